package com.bellaren.shortly.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The main screen's root: a DrawerLayout holding the screen's content.
 */
public class AdvanceDrawerLayout extends DrawerLayout {

    public AdvanceDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
