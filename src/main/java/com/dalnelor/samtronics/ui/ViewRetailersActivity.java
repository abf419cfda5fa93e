package com.dalnelor.samtronics.ui;

import android.os.Bundle;

import com.dalnelor.samtronics.R;
import com.dalnelor.samtronics.utils.BaseActivity;

/**
 * Retailers list screen, opened from the Home card: its toolbar title and back arrow.
 */
public class ViewRetailersActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toolbar);
        setToolbar(findViewById(R.id.toolbar), true, "Stock", false, false);
        setToolbarColor(getResources().getColor(R.color.app_button_blue));
    }
}
