/*
 * Each instance inflated from XML takes the typeface that MyApplication caches, so all of these
 * views share one Typeface.
 */
package com.dalnelor.samtronics.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalnelor.samtronics.app.MyApplication;

/**
 * A TextView in the app typeface.
 */
public class FontTextView extends TextView {

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(MyApplication.getFontType());
    }
}
