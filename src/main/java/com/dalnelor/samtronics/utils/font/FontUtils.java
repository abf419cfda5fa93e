/*
 * Applies the application-wide typeface from MyApplication.getFontType to menu item titles and to
 * every TextView in a view tree.
 */
package com.dalnelor.samtronics.utils.font;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnelor.samtronics.app.MyApplication;

public class FontUtils {

    public static void applyFontToMenuItem(MenuItem mi, Activity activity) {
        Typeface fonttype = MyApplication.getFontType();
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        // The span runs from 0 to the title length with inclusive ends, so every character takes
        // the typeface.
        mNewTitle.setSpan(new CustomTypefaceSpan("", fonttype), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    /**
     * Walks the tree depth-first, recursing into each ViewGroup child and setting the typeface on
     * TextView leaves. Each call catches its own exceptions, so a failure in one subtree does not
     * stop its siblings.
     */
    public static void overrideFonts(final Activity activity, final View v) {
        Typeface fonttype = MyApplication.getFontType();
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    overrideFonts(activity, child);
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(fonttype);
            }
        } catch (Exception e) {
        }
    }
}
