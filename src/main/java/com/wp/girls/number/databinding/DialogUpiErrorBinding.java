/*
 * Binds the dialog_upi_error layout, exposing its RelativeLayout root, a title TextView and a
 * continue LinearLayout. The two inflate overloads funnel into bind. The same child checks
 * therefore apply whether the tree is inflated here or built elsewhere and passed to bind
 * directly.
 */
package com.wp.girls.number.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wp.girls.number.R;

public final class DialogUpiErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adcoinTitle;

  @NonNull
  public final LinearLayout btnContinue;

  private DialogUpiErrorBinding(@NonNull RelativeLayout rootView, @NonNull TextView adcoinTitle,
      @NonNull LinearLayout btnContinue) {
    this.rootView = rootView;
    this.adcoinTitle = adcoinTitle;
    this.btnContinue = btnContinue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpiErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpiErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here. Attaching, when asked, is done by addView below, which throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.dialog_upi_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpiErrorBinding bind(@NonNull View rootView) {
    // id holds the last looked-up child, so a missing one can be named in the error.
    int id;
    // The title is checked before the continue button, so when both are missing the error names
    // adcoin_title.
    missingId: {
      id = R.id.adcoin_title;
      TextView adcoinTitle = ViewBindings.findChildViewById(rootView, id);
      if (adcoinTitle == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      LinearLayout btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      return new DialogUpiErrorBinding((RelativeLayout) rootView, adcoinTitle, btnContinue);
    }
    // Runs only after a break. The resource name of the missing id becomes the exception message,
    // such as one ending in id/btn_continue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
