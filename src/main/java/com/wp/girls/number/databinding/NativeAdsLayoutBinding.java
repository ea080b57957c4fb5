/*
 * Binds the native_ads_layout layout, a LinearLayout root holding a FrameLayout found by id. bind
 * requires only the frame. mainLayout is the root itself, so mainLayout and getRoot return the
 * same object.
 */
package com.wp.girls.number.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wp.girls.number.R;

public final class NativeAdsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final LinearLayout mainLayout;

  private NativeAdsLayoutBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frame,
      @NonNull LinearLayout mainLayout) {
    this.rootView = rootView;
    this.frame = frame;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent supply layout params. The optional addView below attaches and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.native_ads_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdsLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up child, so a missing one can be named in the error.
    int id;
    // frame is the only looked-up child, so it is the only id that can appear in the error
    // message.
    missingId: {
      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // No lookup here: mainLayout is taken from the root itself, so it cannot be missing. The
      // cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout mainLayout = (LinearLayout) rootView;

      return new NativeAdsLayoutBinding((LinearLayout) rootView, frame, mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
