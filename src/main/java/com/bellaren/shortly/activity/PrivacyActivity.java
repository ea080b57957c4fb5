/*
 * Shows one web page in a WebView, picking its URL and toolbar title from the launching intent's
 * extras. A progress bar stays visible while a page loads, and the back arrow acts as the back
 * key.
 */
package com.bellaren.shortly.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lyricalvideomaker.vidmax.R;

public class PrivacyActivity extends AppCompatActivity {
    private WebView webView;
    private ProgressBar loadingBar;
    private TextView titleText;
    private ImageView backButton;

    private void bindViews() {
        backButton=findViewById(R.id.back);
        webView = findViewById(R.id.webview);
        titleText = findViewById(R.id.toolarTitle);
        loadingBar = findViewById(R.id.progressBar);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        bindViews();
        // JavaScript is enabled for the loaded pages; PageLoadClient drives loadingBar and keeps
        // link navigation inside this WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PageLoadClient());
        // Extras are checked in order, so 'tc' wins over 'dmca'. With neither, the 'privacy' extra
        // is loaded and the title keeps the layout's text.
        if (getIntent().hasExtra("tc")) {
            titleText.setText("Term & Conditions");
            webView.loadUrl(getIntent().getStringExtra("tc"));
        } else if (getIntent().hasExtra("dmca")) {
            titleText.setText("DMCA");
            webView.loadUrl(getIntent().getStringExtra("dmca"));
        } else {
            webView.loadUrl(getIntent().getStringExtra("privacy"));
        }
        backButton.setOnClickListener(this::onBackClicked);
    }

    /**
     * Shows loadingBar at each page start and hides it at each page finish.
     */
    private class PageLoadClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadingBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loadingBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The default returns false, so every link loads inside this WebView rather than
            // leaving the app.
            return super.shouldOverrideUrlLoading(view, request);
        }
    }


}
