/*
 * Shows a menu screen with a banner ad and buttons that open the WhatsApp, Instagram and Facebook
 * status saver screens or go back. onCreate inflates the layout, looks up the views, and wires
 * each button to a handler that starts the matching activity.
 */
package com.bellaren.shortly.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lyricalvideomaker.vidmax.R;
import com.solratro.statusmaker.story.FacebookActivity;
import com.solratro.statusmaker.story.InstagramActivity;
import com.solratro.statusmaker.story.WhatsappActivity;
import com.bellaren.shortly.AppUtils;

public class StatusSaverActivity extends AppCompatActivity {

    /**
     * statusSaverButton opens WhatsappActivity, as wired in onCreate.
     */
    private ImageView backButton,statusSaverButton,instaSaverButton, fbSaverButton;
    private FrameLayout adContainer;
    private Activity activity;

    private void initViews(){

        backButton  = findViewById(R.id.back);
        statusSaverButton  = findViewById(R.id.statusSaver);
        instaSaverButton  = findViewById(R.id.instaSaver);
        adContainer  = findViewById(R.id.frame_ad_container);
        fbSaverButton  = findViewById(R.id.fbSaver);
    }

    private void onBackClicked(View view){
        onBackPressed();
    }

    private void onWhatsappClicked(View view){
        startActivity(new Intent(activity, WhatsappActivity.class));
    }

    private void onInstagramClicked(View view){
        startActivity(new Intent(activity, InstagramActivity.class));
    }

    private void onFacebookClicked(View view){
        startActivity(new Intent(activity, FacebookActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_status_saver);
        initViews();
        // Assigned before the listeners are attached, since every start handler uses it as the
        // intent context.
        activity = this;

        backButton.setOnClickListener(v -> onBackClicked(v));

        statusSaverButton.setOnClickListener(v -> onWhatsappClicked(v));

        instaSaverButton.setOnClickListener(v -> onInstagramClicked(v));

        fbSaverButton.setOnClickListener(v -> onFacebookClicked(v));

        // Depends on initViews having run, as adContainer is looked up there.
        AppUtils.showBannerAd(activity, adContainer);
    }

}
