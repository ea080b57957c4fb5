/*
 * Exposes the five required child views of the activity_state layout as typed final fields.
 * Inflating goes through bind, which checks each child in order and either builds the binding or
 * throws a NullPointerException naming the first id not found. getRoot hands back the root
 * RelativeLayout.
 */
package com.wp.girls.number.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wp.girls.number.R;
import com.wp.girls.number.adsManager.BannerAdHelper;

public final class ActivityStateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backPress;

  @NonNull
  public final BannerAdHelper banner;

  @NonNull
  public final RecyclerView recData;

  @NonNull
  public final TextView titleHome;

  @NonNull
  public final RelativeLayout toolbar;

  private ActivityStateBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backPress,
      @NonNull BannerAdHelper banner, @NonNull RecyclerView recData,
      @NonNull TextView titleHome, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.backPress = backPress;
    this.banner = banner;
    this.recData = recData;
    this.titleHome = titleHome;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the inflated root has no parent and no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. The root is attached by addView below, and
    // a true flag with a null parent fails there with NullPointerException.
    View root = inflater.inflate(R.layout.activity_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is assigned before every lookup, the break leaves it on the failed id. With
    // toolbar missing and the other four present, it holds R.id.toolbar.
    missingId: {
      id = R.id.backPress;
      ImageView backPress = ViewBindings.findChildViewById(rootView, id);
      if (backPress == null) {
        break missingId;
      }

      id = R.id.banner;
      // A view found under this id with a class other than BannerAdHelper throws
      // ClassCastException on assignment instead of being reported missing.
      BannerAdHelper banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.rec_data;
      RecyclerView recData = ViewBindings.findChildViewById(rootView, id);
      if (recData == null) {
        break missingId;
      }

      id = R.id.title_home;
      TextView titleHome = ViewBindings.findChildViewById(rootView, id);
      if (titleHome == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityStateBinding((RelativeLayout) rootView, backPress, banner, recData,
          titleHome, toolbar);
    }
    // The name comes back as package:id/entry, ending in id/toolbar for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
