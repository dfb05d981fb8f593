package com.valrera.stubs.ad;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad network's full-screen ad (interstitial or rewarded video): a plain screen
 * with one close control (id android.R.id.button1). It reports onShow when shown and onClose when closed.
 */
public class AdActivity extends Activity {

    public static final String EXTRA_AD_ID = "ad_id";

    public interface Listener {
        void onShow();

        void onClose();
    }

    public static Listener listener;

    private Listener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListener = listener;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView text = new TextView(this);
        text.setText("广告 " + getIntent().getStringExtra(EXTRA_AD_ID));
        root.addView(text);
        Button close = new Button(this);
        close.setId(android.R.id.button1);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close);
        setContentView(root);
        if (mListener != null) {
            mListener.onShow();
        }
    }

    @Override
    public void finish() {
        super.finish();
        Listener l = mListener;
        mListener = null;
        if (l != null) {
            l.onClose();
        }
    }
}
