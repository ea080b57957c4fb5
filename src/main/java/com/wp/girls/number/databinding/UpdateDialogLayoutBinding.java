/*
 * Binds the update_dialog_layout layout: a RelativeLayout root with three TextViews, btnLater,
 * btnOk and updateDescription. inflate creates the tree and passes it to bind, which finds all
 * three under the root. The binding then holds those references and nothing else.
 */
package com.wp.girls.number.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wp.girls.number.R;

public final class UpdateDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnLater;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final TextView updateDescription;

  private UpdateDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnLater, @NonNull TextView btnOk, @NonNull TextView updateDescription) {
    this.rootView = rootView;
    this.btnLater = btnLater;
    this.btnOk = btnOk;
    this.updateDescription = updateDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent gives only layout params. Attaching by addView happens
    // on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.update_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateDialogLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up child, so a missing one can be named in the error.
    int id;
    // Checks run later, then ok, then description. For example, with btn_ok absent, id stays
    // R.id.btn_ok and update_description is never looked up.
    missingId: {
      id = R.id.btn_later;
      TextView btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.update_description;
      TextView updateDescription = ViewBindings.findChildViewById(rootView, id);
      if (updateDescription == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new UpdateDialogLayoutBinding((RelativeLayout) rootView, btnLater, btnOk,
          updateDescription);
    }
    // Maps the numeric id to its resource name so the message names the view, such as one ending
    // in id/btn_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
