/*
 * Binds the item_country layout, whose root is a LinearLayout rather than a RelativeLayout. The
 * root holds a CircleImageView from the hdodenhof library and a TextView. inflate feeds bind,
 * which finds both children and keeps them, with the root, in final fields.
 */
package com.wp.girls.number.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wp.girls.number.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemCountryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView image;

  @NonNull
  public final TextView taskTitle;

  private ItemCountryBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView image,
      @NonNull TextView taskTitle) {
    this.rootView = rootView;
    this.image = image;
    this.taskTitle = taskTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root that parent's layout params
    // without adding it. Pass attachToParent true only with a non-null parent.
    View root = inflater.inflate(R.layout.item_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up child, so a missing one can be named in the error.
    int id;
    // image is looked up before task_title. The first null jumps past the return to the exception,
    // with id naming that view.
    missingId: {
      id = R.id.image;
      CircleImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.task_title;
      TextView taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, or it throws ClassCastException.
      return new ItemCountryBinding((LinearLayout) rootView, image, taskTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
