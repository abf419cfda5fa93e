/*
 * Checks that the app's typeface from MyApplication.getFontType reaches a toolbar menu item title
 * through CustomTypefaceSpan, and reaches every TextView of the screen through
 * FontUtils.overrideFonts.
 */
package com.dalnelor.samtronics.utils.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Typeface;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnelor.samtronics.R;
import com.dalnelor.samtronics.app.MyApplication;
import com.dalnelor.samtronics.ui.LeaveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FontUtilsTest {
    private final LeaveActivity activity = Robolectric.buildActivity(LeaveActivity.class).setup().get();

    /**
     * Counts the TextViews under view, itself included, whose typeface is not the very same object
     * as the app's, walking ViewGroup children recursively.
     */
    private static int textViewsWithOtherTypeface(View view) {
        int count = view instanceof TextView && ((TextView) view).getTypeface() != MyApplication.getFontType() ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            count += textViewsWithOtherTypeface(((ViewGroup) view).getChildAt(i));
        return count;
    }

    @Test
    public void toolbarMenuItemTitleIsSpannedWholeInTheAppTypeface() {
        Spanned title = (Spanned) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_submit).getTitle();
        // The span must cover the whole title, from 0 to 6, the length of Submit.
        CustomTypefaceSpan span = title.getSpans(0, title.length(), CustomTypefaceSpan.class)[0];
        assertEquals(0, title.getSpanStart(span));
        assertEquals("Submit".length(), title.getSpanEnd(span));
        TextPaint paint = new TextPaint();
        // Applying the span to a fresh paint must set exactly the app's typeface object.
        span.updateDrawState(paint);
        assertSame(MyApplication.getFontType(), paint.getTypeface());
    }

    @Test
    public void overrideFontsGivesEveryTextViewOfTheScreenTheAppTypeface() {
        View root = activity.findViewById(android.R.id.content);
        // At least one TextView differs before the override, so a count of zero after it shows
        // that overrideFonts made the change.
        assertNotEquals(0, textViewsWithOtherTypeface(root));
        FontUtils.overrideFonts(activity, root);
        assertEquals(0, textViewsWithOtherTypeface(root));
    }
}
