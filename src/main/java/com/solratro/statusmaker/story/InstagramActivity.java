package com.solratro.statusmaker.story;

import com.lyricalvideomaker.vidmax.R;

/**
 * Instagram saver: saves the picture or video a pasted link points to.
 */
public class InstagramActivity extends LinkSaverActivity {

    public InstagramActivity() {
        super(R.string.saver_instagram_title);
    }
}
