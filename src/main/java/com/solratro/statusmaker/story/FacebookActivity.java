package com.solratro.statusmaker.story;

import com.lyricalvideomaker.vidmax.R;

/**
 * Facebook saver: saves the picture or video a pasted link points to.
 */
public class FacebookActivity extends LinkSaverActivity {

    public FacebookActivity() {
        super(R.string.saver_facebook_title);
    }
}
