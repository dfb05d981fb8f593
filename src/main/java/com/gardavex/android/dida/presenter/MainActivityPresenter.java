/*
 * Serves the main screen: it plays a sound resource, builds the reward notice and reports how many
 * envelopes are waiting. attachView sets the view and detachView clears it. The calls that report
 * to the view return without effect while it is null.
 */
package com.gardavex.android.dida.presenter;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.Html;

import com.gardavex.android.dida.presenter.contract.MainActivityContract;
import com.gardavex.android.dida.utils.QuizValueUtil;
import com.valrera.android.xsbusi.XSBusiSdk;

public class MainActivityPresenter implements MainActivityContract.Presenter {

    private MainActivityContract.View mView;

    @Override
    public void attachView(MainActivityContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void playRawFile(Context context, int rawId) {
        // create() answers null when the sound can't be prepared; the reward then plays silently.
        MediaPlayer player = MediaPlayer.create(context, rawId);
        if (player == null)
            return;
        // Each player releases itself when playback ends, so no reference to it has to be kept.
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }

    @Override
    public void prepareNotifi(int moneyNum) {
        if (mView == null)
            return;
        // The amount arrives in fen and is divided by 100f, so 150 becomes 1.5 before formatting.
        // Float division keeps the fraction that int division would drop.
        mView.showNotifi(Html.fromHtml("<font color='#243853'>恭喜获得 </font>" +
                "<font color='#D46251'>" + QuizValueUtil.getInstance().getFormatValue(moneyNum / 100f) + "</font>" +
                "<font color='#243853'> 元红包，已存入余额</font>"));
    }

    @Override
    public void checkChaiPkgNum() {
        if (mView == null)
            return;
        // The list's size becomes a String for the view.
        mView.updateChaiPkgNum(XSBusiSdk.getLuckDrawRewardList().size() + "");
    }
}
