/*
 * Shows the image paths held in the static list VideoEditorActivity.imagePaths in a three-column
 * grid whose items can be dragged into a new order. The ReorderAdapter is wrapped by a
 * ReorderTouchCallback, and an ItemTouchHelper attached to the RecyclerView sends drag gestures
 * through that callback. The done button closes the screen with RESULT_OK, and the back path sets
 * RESULT_CANCELED.
 */
package com.bellaren.shortly.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lyricalvideomaker.vidmax.R;
import com.bellaren.shortly.AppUtils;
import com.bellaren.shortly.ReorderTouchCallback;
import com.bellaren.shortly.adapter.ReorderAdapter;

public class ArrangeOrderingActivity extends AppCompatActivity {

    private ImageView backButton;
    ReorderAdapter adapter;
    RecyclerView recyclerView;
    CardView doneButton;
    private void initViews() {
        backButton = findViewById(R.id.back);
        doneButton = findViewById(R.id.done_arrange);
        recyclerView = findViewById(R.id.rv_reordering);
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void onDoneClicked(View v) {
        // The result is set before finish() so that it is delivered to the caller when this
        // activity closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrange_ordering);
        initViews();

        backButton.setOnClickListener(v -> onBackClicked(v));
        AppUtils.applyWindowSettings(this);
        // The adapter is built on the list held in the static field
        // VideoEditorActivity.imagePaths, not on data passed through the intent.
        adapter = new ReorderAdapter(this, VideoEditorActivity.imagePaths);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        ReorderTouchCallback callback = new ReorderTouchCallback(adapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        // Attaching the helper to the RecyclerView is what lets drags on grid cells reach the
        // callback and, through it, the adapter.
        helper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);

        doneButton.setOnClickListener(v -> onDoneClicked(v));
    }
}
