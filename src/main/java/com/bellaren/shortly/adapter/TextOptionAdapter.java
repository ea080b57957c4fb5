/*
 * Gives each original template text its own EditText row, filled from an edited copy. The edited
 * copy keeps what the user typed at each position, so recycled rows come back with the right text.
 * The original texts stay untouched so they can serve as TextDelegate keys. Each keystroke updates
 * the copy, maps original to new text in the delegate and redraws the Lottie view. A per-holder
 * binding flag keeps programmatic setText calls from counting as edits.
 */
package com.bellaren.shortly.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.TextDelegate;
import com.lyricalvideomaker.vidmax.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One field per text of the template (text.txt). Typing replaces that text in the preview, and so
 * in the export, through the animation's TextDelegate.
 */
public class TextOptionAdapter extends RecyclerView.Adapter<TextOptionAdapter.Holder> {
    private final Activity activity;
    private final List<String> textOptions;
    private final List<String> editedTexts;
    private final LottieAnimationView lottieView;
    private final TextDelegate textDelegate;

    public TextOptionAdapter(Activity activity, List<String> textOptions, LottieAnimationView lottieView, TextDelegate textDelegate) {
        this.activity = activity;
        this.textOptions = textOptions;
        // For example, from ["Happy", "Day"], typing "Hi" in row 0 gives ["Hi", "Day"] here, and
        // the delegate maps "Happy" to "Hi".
        this.editedTexts = new ArrayList<>(textOptions);
        this.lottieView = lottieView;
        this.textDelegate = textDelegate;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_text_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Without the flag, the setText below would fire the watcher and write this row's text
        // through the delegate as if typed.
        holder.binding = true;
        holder.text.setText(editedTexts.get(position));
        holder.binding = false;
    }

    @Override
    public int getItemCount() {
        return textOptions.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        final EditText text;
        boolean binding;

        Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.et_text_option);
            // The watcher is added once per holder rather than per bind. It looks up the holder's
            // position each time it fires.
            text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is not currently tied to a row, so there is no
                    // entry to update.
                    if (binding || position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    editedTexts.set(position, s.toString());
                    // The key is always the original text, not the previous edit, so later edits
                    // replace the mapping rather than chain from it.
                    textDelegate.setText(textOptions.get(position), s.toString());
                    lottieView.invalidate();
                }
            });
        }
    }
}
