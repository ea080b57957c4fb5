/*
 * Binds the activity_user_details layout's seventeen required views, one of them an included
 * native-ad layout, to typed final fields. Both inflate overloads build the layout and pass its
 * root to bind. bind resolves every id in a fixed order, wraps native_ads_1 in a
 * NativeAdsLayoutBinding and builds the binding only when nothing is missing. Otherwise it throws
 * a NullPointerException naming the first absent id. getRoot returns the root RelativeLayout.
 */
package com.wp.girls.number.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wp.girls.number.R;
import com.wp.girls.number.adsManager.BannerAdHelper;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityUserDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backPress;

  @NonNull
  public final BannerAdHelper banner;

  @NonNull
  public final TextView btnShow;

  @NonNull
  public final LinearLayout btnWhatsapp;

  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final LinearLayout llNumber;

  @NonNull
  public final LinearLayout llWhatsapp;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView mobileNumber;

  @NonNull
  public final TextView name;

  /**
   * Holds a nested binding built in bind from the view with id native_ads_1, not that View itself.
   */
  @NonNull
  public final NativeAdsLayoutBinding nativeAds1;

  /**
   * Typed as CircleImageView from the de.hdodenhof library, so the layout must use that class for
   * profile_img or bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView profileImg;

  @NonNull
  public final RelativeLayout rlData;

  @NonNull
  public final TextView star;

  @NonNull
  public final TextView titleHome;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView wpMessage;

  /**
   * Several TextView and LinearLayout parameters sit next to each other, so a swapped argument
   * still compiles. The call in bind must keep this exact order.
   */
  private ActivityUserDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backPress, @NonNull BannerAdHelper banner, @NonNull TextView btnShow,
      @NonNull LinearLayout btnWhatsapp, @NonNull LinearLayout llButton,
      @NonNull LinearLayout llNumber, @NonNull LinearLayout llWhatsapp, @NonNull TextView message,
      @NonNull TextView mobileNumber, @NonNull TextView name,
      @NonNull NativeAdsLayoutBinding nativeAds1, @NonNull CircleImageView profileImg,
      @NonNull RelativeLayout rlData, @NonNull TextView star, @NonNull TextView titleHome,
      @NonNull RelativeLayout toolbar, @NonNull TextView wpMessage) {
    this.rootView = rootView;
    this.backPress = backPress;
    this.banner = banner;
    this.btnShow = btnShow;
    this.btnWhatsapp = btnWhatsapp;
    this.llButton = llButton;
    this.llNumber = llNumber;
    this.llWhatsapp = llWhatsapp;
    this.message = message;
    this.mobileNumber = mobileNumber;
    this.name = name;
    this.nativeAds1 = nativeAds1;
    this.profileImg = profileImg;
    this.rlData = rlData;
    this.star = star;
    this.titleHome = titleHome;
    this.toolbar = toolbar;
    this.wpMessage = wpMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root comes back detached, without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below; when attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_user_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in this order and stop at the first null, so only one missing id is reported
    // even if several are absent. id keeps that failed id when a break leaves the block.
    missingId: {
      id = R.id.backPress;
      ImageView backPress = ViewBindings.findChildViewById(rootView, id);
      if (backPress == null) {
        break missingId;
      }

      id = R.id.banner;
      BannerAdHelper banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btn_show;
      // btn_show is bound as a TextView, so a view of another class under that id throws
      // ClassCastException here.
      TextView btnShow = ViewBindings.findChildViewById(rootView, id);
      if (btnShow == null) {
        break missingId;
      }

      id = R.id.btn_whatsapp;
      LinearLayout btnWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsapp == null) {
        break missingId;
      }

      id = R.id.ll_button;
      LinearLayout llButton = ViewBindings.findChildViewById(rootView, id);
      if (llButton == null) {
        break missingId;
      }

      id = R.id.ll_number;
      LinearLayout llNumber = ViewBindings.findChildViewById(rootView, id);
      if (llNumber == null) {
        break missingId;
      }

      id = R.id.ll_whatsapp;
      LinearLayout llWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (llWhatsapp == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.mobile_number;
      TextView mobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumber == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.native_ads_1;
      // Only presence is checked on the plain View; the typed binding is made on the next line.
      View nativeAds1 = ViewBindings.findChildViewById(rootView, id);
      if (nativeAds1 == null) {
        break missingId;
      }
      // Runs only after the null check above. Exceptions from NativeAdsLayoutBinding.bind leave
      // this method unchanged, since nothing here catches them.
      NativeAdsLayoutBinding binding_nativeAds1 = NativeAdsLayoutBinding.bind(nativeAds1);

      id = R.id.profile_img;
      CircleImageView profileImg = ViewBindings.findChildViewById(rootView, id);
      if (profileImg == null) {
        break missingId;
      }

      id = R.id.rl_data;
      RelativeLayout rlData = ViewBindings.findChildViewById(rootView, id);
      if (rlData == null) {
        break missingId;
      }

      id = R.id.star;
      TextView star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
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

      id = R.id.wpMessage;
      TextView wpMessage = ViewBindings.findChildViewById(rootView, id);
      if (wpMessage == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the top view is not a RelativeLayout. The
      // arguments follow the constructor's parameter order.
      return new ActivityUserDetailsBinding((RelativeLayout) rootView, backPress, banner, btnShow,
          btnWhatsapp, llButton, llNumber, llWhatsapp, message, mobileNumber, name,
          binding_nativeAds1, profileImg, rlData, star, titleHome, toolbar, wpMessage);
    }
    // If every view but wpMessage exists, id is R.id.wpMessage and the message ends with
    // id/wpMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
