/*
 * Shows a plain settings screen without a base class or annotation binding. The back button
 * finishes the activity, and the agreement and privacy rows open titled pages through
 * BrowserActivity. The feedback row hands a web address to whichever app handles a VIEW intent.
 */
package com.gardavex.android.dida.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.gardavex.android.dida.R;

public class Setting2Activity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ddrlm_activity_setting2);
        // Must run after setContentView, because findViewById returns null before the layout is
        // inflated and the setOnClickListener calls below would then fail.
        initView();
    }

    private void initView() {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Each row passes a title and a page address to BrowserActivity.intentTo, with this
        // activity as the context.
        findViewById(R.id.setting_user_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserActivity.intentTo(Setting2Activity.this,"用户协议","http://terms.example/services/8/service.html");
            }
        });

        findViewById(R.id.setting_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserActivity.intentTo(Setting2Activity.this, "隐私政策", "http://terms.example/services/8/privacy.html");
            }
        });

        findViewById(R.id.setting_feedback1_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the address to whatever app the system resolves for ACTION_VIEW, not to
                // the in-app BrowserActivity used by the rows above.
                Uri uri = Uri.parse("http://feedback.example/msg/index");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }
}
