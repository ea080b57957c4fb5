/*
 * Binds the dialog_plan layout: a RelativeLayout root with a title TextView and three LinearLayout
 * choices, btn20Scan, btn5Scan and btnUnlimited. inflate builds the tree and passes it to bind,
 * which finds the four children under the root and stores them in final public fields. The binding
 * holds these references and keeps no other state.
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

public final class DialogPlanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adcoinTitle;

  @NonNull
  public final LinearLayout btn20Scan;

  @NonNull
  public final LinearLayout btn5Scan;

  @NonNull
  public final LinearLayout btnUnlimited;

  private DialogPlanBinding(@NonNull RelativeLayout rootView, @NonNull TextView adcoinTitle,
      @NonNull LinearLayout btn20Scan, @NonNull LinearLayout btn5Scan,
      @NonNull LinearLayout btnUnlimited) {
    this.rootView = rootView;
    this.adcoinTitle = adcoinTitle;
    this.btn20Scan = btn20Scan;
    this.btn5Scan = btn5Scan;
    this.btnUnlimited = btnUnlimited;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout params without attaching.
    // addView then attaches on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlanBinding bind(@NonNull View rootView) {
    // id holds the last looked-up child, so a missing one can be named in the error.
    int id;
    // Four lookups run in declaration order, and the first missing view ends the block with id
    // still set to it. For example, if btn_20_scan is present but btn_5_scan is absent, id is
    // R.id.btn_5_scan and btn_unlimited is never looked up.
    missingId: {
      id = R.id.adcoin_title;
      TextView adcoinTitle = ViewBindings.findChildViewById(rootView, id);
      if (adcoinTitle == null) {
        break missingId;
      }

      id = R.id.btn_20_scan;
      LinearLayout btn20Scan = ViewBindings.findChildViewById(rootView, id);
      if (btn20Scan == null) {
        break missingId;
      }

      id = R.id.btn_5_scan;
      LinearLayout btn5Scan = ViewBindings.findChildViewById(rootView, id);
      if (btn5Scan == null) {
        break missingId;
      }

      id = R.id.btn_unlimited;
      LinearLayout btnUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlimited == null) {
        break missingId;
      }

      // Reached only when all four views are non-null, which is what lets the fields be marked
      // @NonNull.
      return new DialogPlanBinding((RelativeLayout) rootView, adcoinTitle, btn20Scan, btn5Scan,
          btnUnlimited);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
