/*
 * Plays a Lottie animation on launch and, once it ends, opens one of three screens depending on
 * the extras in the launching intent. A "template1" extra sends the template details on to
 * PreviewTemplate. A "category" extra sends the search tag to SearchActivity. Otherwise
 * MainActivity opens. Each branch calls finish(), so going back does not return to this splash
 * screen.
 */
package com.bellaren.shortly.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.lyricalvideomaker.vidmax.R;

public class SplashActivity extends AppCompatActivity {

    private LottieAnimationView lottieView;
    /**
     * Set to this in onCreate and used as the context for the preview intent.
     */
    private Activity activity;


    /**
     * Must run after setContentView, because findViewById searches the inflated layout.
     */
    private void initViews() {
        lottieView = findViewById(R.id.lottiAnimation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        initViews();

        activity = this;

        lottieView.playAnimation();

        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            // Only the end of the animation leads anywhere; the cancel and repeat callbacks are
            // empty, so a cancelled animation leaves the user on this screen.
            @Override
            public void onAnimationEnd(Animator animator) {

                Intent intent = getIntent();
                // The "template1" extra only selects this branch; its value is never read, and the
                // data comes from the other extras.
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

                    Intent previewIntent = new Intent(activity, PreviewTemplate.class);
                    // Prefixing "" turns a missing (null) extra into the text "null", as for code,
                    // id, userName, videoTitle, numbers_of_images and video_link; the later
                    // putExtra calls without the prefix pass a null through unchanged.
                    previewIntent.putExtra("code", "" + code);
                    previewIntent.putExtra("id", "" + id);
                    previewIntent.putExtra("userName", "" + userName);
                    previewIntent.putExtra("videoTitle", "" + videoTitle);
                    previewIntent.putExtra("numbers_of_images", "" + numbers_of_images);
                    previewIntent.putExtra("video_link", "" + video_link);
                    previewIntent.putExtra("template", template);
                    previewIntent.putExtra("zip_link", zip_link);
                    // Read under the key "thumb_link" but forwarded under "thumbLink".
                    previewIntent.putExtra("thumbLink", thumb_link);
                    previewIntent.putExtra("views", views);
                    previewIntent.putExtra("templateType", getIntent().getStringExtra("templateType"));
                    previewIntent.putExtra("creates", creates);

                    previewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The notify flag is set on the preview and search routes only; the
                    // MainActivity route passes no extras.
                    previewIntent.putExtra("notify", true);
                    startActivity(previewIntent);
                    finish();
                } else if (intent.hasExtra("category")) {

                    Intent searchIntent = new Intent(getApplicationContext(), SearchActivity.class);
                    // Only "tag_search" is forwarded; the "category" extra just selects this
                    // branch.
                    searchIntent.putExtra("tag_search", getIntent().getStringExtra("tag_search"));
                    searchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    searchIntent.putExtra("notify", true);
                    startActivity(searchIntent);
                    finish();
                } else {

                    // Used when neither "template1" nor "category" is present; no flags or extras
                    // are added.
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
