/*
 * Shows the guide layout; its start button finishes the activity.
 */
package com.gardavex.android.dida.ui.vivo;

import android.app.Activity;
import android.os.Bundle;

import com.gardavex.android.dida.R;

/**
 * The review-mode guide: one page whose button closes it.
 */
public class GuideActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ddrlm_activity_guide);
        findViewById(R.id.main_guide_start_btn).setOnClickListener(v -> finish());
    }
}
