/*
 * Shows a fixed text saying the envelope was already emptied, with an OK button that dismisses it.
 * When the enter type is 3, each show also logs a Buffer event with the value Fail; other types
 * log nothing.
 */
package com.gardavex.android.dida.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.gardavex.android.dida.R;
import com.gardavex.android.dida.base.BaseDialog;
import com.valrera.android.xsbusi.XSSdk;

/**
 * Tells that an envelope opened in the buffer zone holds nothing.
 */
public class PkgBufferFailDialog extends BaseDialog {

    /**
     * Must be set through setEnterType before show, because show is the only place that reads it.
     */
    private int mEnterType = 0;//3: Buffer_Chai_Task events

    public PkgBufferFailDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddrlm_dialog_pkg_buffer_fail;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        TextView contentTv = findViewById(R.id.main_fail_content_tv);
        contentTv.setText("这个红包已被抢光，继续答题可获得新红包");
    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.main_fail_ok_btn).setOnClickListener(v -> dismiss());
    }

    @Override
    public void show() {
        super.show();
        // The check runs on every show, so showing the same instance twice logs the event twice.
        if (mEnterType == 3) {
            XSSdk.onEvent("Buffer", "{\"Buffer_Chai_Task\":\"Fail\"}");
        }
    }

    public void setEnterType(int eType) {
        mEnterType = eType;
    }
}
