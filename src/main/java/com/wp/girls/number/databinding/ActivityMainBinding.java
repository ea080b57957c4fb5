/*
 * Binds the activity_main layout's eleven required views, two of which are included native-ad
 * layouts, into typed final fields. The inflate overloads build the layout and pass its root to
 * bind. bind looks up each id in a fixed order and wraps the two included roots in
 * NativeAdsLayoutBinding objects. It builds the binding only if every lookup succeeds, otherwise
 * throwing with the first absent id's resource name.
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
import com.wp.girls.number.adsManager.BannerAdHelper;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BannerAdHelper banner;

  @NonNull
  public final LinearLayout btnStart;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final LinearLayout llQuestion;

  @NonNull
  public final LinearLayout llWhatsapp;

  /**
   * The type is a nested binding, built in bind from the view found at native_ads_1, not the View
   * itself.
   */
  @NonNull
  public final NativeAdsLayoutBinding nativeAds1;

  @NonNull
  public final NativeAdsLayoutBinding nativeAds2;

  @NonNull
  public final TextView option1;

  @NonNull
  public final TextView option2;

  @NonNull
  public final TextView question;

  @NonNull
  public final RelativeLayout rlQuiz;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull BannerAdHelper banner,
      @NonNull LinearLayout btnStart, @NonNull TextView headerTitle,
      @NonNull LinearLayout llQuestion, @NonNull LinearLayout llWhatsapp,
      @NonNull NativeAdsLayoutBinding nativeAds1, @NonNull NativeAdsLayoutBinding nativeAds2,
      @NonNull TextView option1, @NonNull TextView option2, @NonNull TextView question,
      @NonNull RelativeLayout rlQuiz) {
    this.rootView = rootView;
    this.banner = banner;
    this.btnStart = btnStart;
    this.headerTitle = headerTitle;
    this.llQuestion = llQuestion;
    this.llWhatsapp = llWhatsapp;
    this.nativeAds1 = nativeAds1;
    this.nativeAds2 = nativeAds2;
    this.option1 = option1;
    this.option2 = option2;
    this.question = question;
    this.rlQuiz = rlQuiz;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always names the last lookup attempted, which is the failed one when a break leaves this
    // block.
    missingId: {
      id = R.id.banner;
      BannerAdHelper banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btn_start;
      LinearLayout btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.llQuestion;
      LinearLayout llQuestion = ViewBindings.findChildViewById(rootView, id);
      if (llQuestion == null) {
        break missingId;
      }

      id = R.id.ll_whatsapp;
      LinearLayout llWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (llWhatsapp == null) {
        break missingId;
      }

      id = R.id.native_ads_1;
      // Looked up as a plain View because only its presence is checked here; the binding that the
      // field holds comes from the next line.
      View nativeAds1 = ViewBindings.findChildViewById(rootView, id);
      if (nativeAds1 == null) {
        break missingId;
      }
      // Reached only after the null check, so NativeAdsLayoutBinding.bind always receives a
      // non-null view. Any exception it raises propagates out of this bind, since nothing here
      // catches it.
      NativeAdsLayoutBinding binding_nativeAds1 = NativeAdsLayoutBinding.bind(nativeAds1);

      id = R.id.native_ads_2;
      View nativeAds2 = ViewBindings.findChildViewById(rootView, id);
      if (nativeAds2 == null) {
        break missingId;
      }
      // Same pattern for the second included ad layout; the two are independent bindings over the
      // views found under two different ids.
      NativeAdsLayoutBinding binding_nativeAds2 = NativeAdsLayoutBinding.bind(nativeAds2);

      id = R.id.option_1;
      TextView option1 = ViewBindings.findChildViewById(rootView, id);
      if (option1 == null) {
        break missingId;
      }

      id = R.id.option_2;
      TextView option2 = ViewBindings.findChildViewById(rootView, id);
      if (option2 == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.rl_quiz;
      RelativeLayout rlQuiz = ViewBindings.findChildViewById(rootView, id);
      if (rlQuiz == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. The root is cast to
      // RelativeLayout, throwing ClassCastException for any other root type.
      return new ActivityMainBinding((RelativeLayout) rootView, banner, btnStart, headerTitle,
          llQuestion, llWhatsapp, binding_nativeAds1, binding_nativeAds2, option1, option2, question,
          rlQuiz);
    }
    // For example, with rl_quiz absent after all earlier lookups succeed, the message ends with
    // id/rl_quiz.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
