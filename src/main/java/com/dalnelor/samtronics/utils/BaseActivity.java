/*
 * Subclasses call setToolbar after setContentView. It installs the toolbar as the action bar and
 * records which items to show, and onCreateOptionsMenu reads those flags when the menu is built,
 * so setToolbar must run before then. Clicks on the home arrow finish the screen. Clicks on submit
 * and refresh go to the listener when one was given.
 */
package com.dalnelor.samtronics.utils;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.dalnelor.samtronics.R;
import com.dalnelor.samtronics.utils.font.FontUtils;

/**
 * Screen with the app toolbar as its action bar: a title, an optional back arrow that closes the
 * screen, and refresh and submit items shown by their flags and reported to the listener.
 */
public class BaseActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private boolean showRefresh;
    private boolean showSubmit;
    private ToolbarItemsListener listener;

    public interface ToolbarItemsListener {
        void onSubmitClick();

        void onRefreshClick();
    }

    public void setToolbar(Toolbar toolbar, boolean back, String title, boolean refresh, boolean submit) {
        // With no listener, submit and refresh, if shown, fall through to the superclass when
        // clicked.
        setToolbar(toolbar, back, title, refresh, submit, null);
    }

    public void setToolbar(Toolbar toolbar, boolean back, String title, boolean refresh, boolean submit,
                           ToolbarItemsListener listener) {
        this.toolbar = toolbar;
        this.showRefresh = refresh;
        this.showSubmit = submit;
        this.listener = listener;
        // setSupportActionBar must come first, because the getSupportActionBar calls below return
        // the bar built from this toolbar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(back);
    }

    /**
     * Call this only after setToolbar, because the toolbar field is null until then.
     */
    public void setToolbarColor(int color) {
        toolbar.setBackgroundColor(color);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        menu.findItem(R.id.action_refresh).setVisible(showRefresh);
        menu.findItem(R.id.action_submit).setVisible(showSubmit);
        // The font is applied to every item, including hidden ones, so an item keeps the font if
        // it is shown later.
        for (int i = 0; i < menu.size(); i++) {
            FontUtils.applyFontToMenuItem(menu.getItem(i), this);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (listener != null && item.getItemId() == R.id.action_submit) {
            listener.onSubmitClick();
        } else if (listener != null && item.getItemId() == R.id.action_refresh) {
            listener.onRefreshClick();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
