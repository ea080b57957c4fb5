package com.bellaren.shortly.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.lyricalvideomaker.vidmax.R;

/**
 * Splash screen that plays a Lottie animation and, once it ends, routes by the launch intent's
 * extras to PreviewTemplate, SearchActivity or MainActivity.
 */
public class SplashActivity extends AppCompatActivity {

    private LottieAnimationView lottieView;
    private Activity activity;


    private void initViews() {
        lottieView = findViewById(R.id.lottiAnimation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        initViews();

        // Kept in a field because inside the anonymous listener below "this" is the listener, not
        // the Activity.
        activity = this;

        lottieView.playAnimation();

        // All navigation runs from onAnimationEnd, so nothing leaves this screen until that
        // callback fires.
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                Intent intent = getIntent();
                // Only the presence of "template1" is checked, and it wins over "category" when
                // both are present.
                if (intent.hasExtra("template1")) {

                    String videoTitle = intent.getStringExtra("videoTitle");
                    String id = intent.getStringExtra("id");
                    String userName = intent.getStringExtra("userName");
                    String zip_link = getIntent().getStringExtra("zip_link");
                    String thumb_link = getIntent().getStringExtra("thumb_link");
                    String video_link = getIntent().getStringExtra("video_link");
                    String template = getIntent().getStringExtra("template");
                    String numbers_of_images = getIntent().getStringExtra("numbers_of_images");
                    String code = getIntent().getStringExtra("code");
                    String views = getIntent().getStringExtra("views");
                    String creates = getIntent().getStringExtra("creates");

                    Intent intent1 = new Intent(activity, PreviewTemplate.class);
                    // The "" + x form turns a missing extra into the text "null", while template,
                    // zip_link, thumbLink, views and creates pass null through unchanged.
                    intent1.putExtra("code", "" + code);
                    intent1.putExtra("id", "" + id);
                    intent1.putExtra("userName", "" + userName);
                    intent1.putExtra("videoTitle", "" + videoTitle);
                    intent1.putExtra("numbers_of_images", "" + numbers_of_images);
                    intent1.putExtra("video_link", "" + video_link);
                    intent1.putExtra("template", template);
                    intent1.putExtra("zip_link", zip_link);
                    // The incoming key "thumb_link" is forwarded under "thumbLink".
                    intent1.putExtra("thumbLink", thumb_link);
                    intent1.putExtra("views", views);
                    intent1.putExtra("templateType", getIntent().getStringExtra("templateType"));
                    intent1.putExtra("creates", creates);

                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Both notification-style routes set "notify" to true; the plain MainActivity
                    // route sends no extras.
                    intent1.putExtra("notify", true);
                    startActivity(intent1);
                    finish();
                } else if (intent.hasExtra("category")) {

                    Intent intent2 = new Intent(getApplicationContext(), SearchActivity.class);
                    // This branch is chosen by "category", but only "tag_search" is forwarded.
                    intent2.putExtra("tag_search", getIntent().getStringExtra("tag_search"));
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.putExtra("notify", true);
                    startActivity(intent2);
                    finish();
                } else {

                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }
}
