/*
 * Binds the dialog_install_ad layout, whose RelativeLayout root holds a title TextView and an OK
 * LinearLayout. Both inflate overloads end in bind, so every instance comes through one path. That
 * path fails with NullPointerException when either child is absent.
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

public final class DialogInstallAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adcoinTitle;

  @NonNull
  public final LinearLayout btnOk;

  private DialogInstallAdBinding(@NonNull RelativeLayout rootView, @NonNull TextView adcoinTitle,
      @NonNull LinearLayout btnOk) {
    this.rootView = rootView;
    this.adcoinTitle = adcoinTitle;
    this.btnOk = btnOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInstallAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInstallAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root that parent's layout params. The
    // attach below happens only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_install_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInstallAdBinding bind(@NonNull View rootView) {
    // id holds the last looked-up child, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.adcoin_title;
      TextView adcoinTitle = ViewBindings.findChildViewById(rootView, id);
      if (adcoinTitle == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      LinearLayout btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The cast throws ClassCastException if the root is
      // not a RelativeLayout.
      return new DialogInstallAdBinding((RelativeLayout) rootView, adcoinTitle, btnOk);
    }
    // getResourceName turns the saved id into its package:type/entry name. For example, a missing
    // btn_ok yields a message ending in id/btn_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
