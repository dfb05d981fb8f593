/*
 * Connects MainActivity's view fields to views found by id under a root view. These include a
 * ViewPager, a MagicIndicator tab bar and a Lottie animation view. Clicks on four views (the total
 * price icon, the to-mine layout, the envelopes button and the feedback button) all go to the
 * activity's single OnClick. Each of those four views is also kept in a field here so that unbind
 * can remove its listener. unbind nulls every bound field and may run only once; a second call
 * throws.
 */
package com.gardavex.android.dida.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.gardavex.android.dida.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it as its already-cleared flag.
     */
    private MainActivity target;

    /**
     * This field and the three below hold the clickable views only so that unbind can remove their
     * listeners. The constructor assigns them in a different order than they are declared.
     */
    private View view7f08052d;

    private View view7f0804ba;

    private View view7f080561;

    private View view7f0804b1;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the decor view as the root, so setContentView must already have run. Any id missing
        // from the layout makes a required lookup throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // Each required id must exist in the layout with the expected type. Otherwise the lookup
        // throws, and its message names the field given in the string argument.
        target.mSystemBar = Utils.findRequiredViewAsType(source, R.id.system_bar, "field 'mSystemBar'", RelativeLayout.class);
        target.mTopTipsRl = Utils.findRequiredViewAsType(source, R.id.quiz_top_tips_rl, "field 'mTopTipsRl'", LinearLayout.class);
        target.mTopTipsPrice1Tv = Utils.findRequiredViewAsType(source, R.id.main_top_tips_price1_tv, "field 'mTopTipsPrice1Tv'", TextView.class);
        target.mTopTipsPrice2Tv = Utils.findRequiredViewAsType(source, R.id.main_top_tips_price2_tv, "field 'mTopTipsPrice2Tv'", TextView.class);
        target.mTitleWithdrawTipsIv = Utils.findRequiredViewAsType(source, R.id.main_withdraw_tips_iv, "field 'mTitleWithdrawTipsIv'", ImageView.class);
        target.mNotifiLayout = Utils.findRequiredViewAsType(source, R.id.quiz_notifi_layout, "field 'mNotifiLayout'", LinearLayout.class);
        target.mNotifiContent = Utils.findRequiredViewAsType(source, R.id.quiz_notifi_content, "field 'mNotifiContent'", TextView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
        // A view that is both a field and a click target is found once, cast for the field, stored
        // for unbind, and then given its listener.
        view = Utils.findRequiredView(source, R.id.quiz_total_price_iv, "field 'mTotalPriceIv' and method 'OnClick'");
        target.mTotalPriceIv = Utils.castView(view, R.id.quiz_total_price_iv, "field 'mTotalPriceIv'", ImageView.class);
        view7f080561 = view;
        // All four listeners forward to the same OnClick, so the activity tells them apart by the
        // view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_to_mine_layout, "field 'mToMineLayout' and method 'OnClick'");
        target.mToMineLayout = Utils.castView(view, R.id.main_to_mine_layout, "field 'mToMineLayout'", LinearLayout.class);
        view7f0804ba = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.quiz_total_price_tv, "field 'mTotalPriceTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.qize_envelopes_btn, "field 'mEnvelopesBtn' and method 'OnClick'");
        target.mEnvelopesBtn = Utils.castView(view, R.id.qize_envelopes_btn, "field 'mEnvelopesBtn'", ImageView.class);
        view7f08052d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.mPkgDotTv = Utils.findRequiredViewAsType(source, R.id.main_pkg_dot, "field 'mPkgDotTv'", TextView.class);
        target.mTitleBarGreen = Utils.findRequiredViewAsType(source, R.id.title_bar_green, "field 'mTitleBarGreen'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.main_geen_feedback, "field 'mFeedbackBtn' and method 'OnClick'");
        target.mFeedbackBtn = Utils.castView(view, R.id.main_geen_feedback, "field 'mFeedbackBtn'", ImageView.class);
        view7f0804b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The remaining fields are plain lookups without listeners, so unbind only nulls them.
        target.mVp = Utils.findRequiredViewAsType(source, R.id.main_vp, "field 'mVp'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.main_tab_layout, "field 'mTabLayout'", RelativeLayout.class);
        target.mTab = Utils.findRequiredViewAsType(source, R.id.main_tab, "field 'mTab'", MagicIndicator.class);
        target.mTaskDot = Utils.findRequiredViewAsType(source, R.id.main_task_dot, "field 'mTaskDot'", TextView.class);
        target.mMineDot = Utils.findRequiredViewAsType(source, R.id.main_mine_dot, "field 'mMineDot'", TextView.class);
        target.mRewardPkgAnim = Utils.findRequiredViewAsType(source, R.id.quiz_reward_pkg_anim, "field 'mRewardPkgAnim'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws, because the first one nulls target below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every field lets the activity drop its references to the views once unbinding is
        // done.
        target.mSystemBar = null;
        target.mTopTipsRl = null;
        target.mTopTipsPrice1Tv = null;
        target.mTopTipsPrice2Tv = null;
        target.mTitleWithdrawTipsIv = null;
        target.mNotifiLayout = null;
        target.mNotifiContent = null;
        target.mTitleBar = null;
        target.mTotalPriceIv = null;
        target.mToMineLayout = null;
        target.mTotalPriceTv = null;
        target.mEnvelopesBtn = null;
        target.mPkgDotTv = null;
        target.mTitleBarGreen = null;
        target.mFeedbackBtn = null;
        target.mVp = null;
        target.mTabLayout = null;
        target.mTab = null;
        target.mTaskDot = null;
        target.mMineDot = null;
        target.mRewardPkgAnim = null;

        // Removing each listener detaches the inner class that captures the activity from its
        // view. The stored view fields are then cleared.
        view7f080561.setOnClickListener(null);
        view7f080561 = null;
        view7f0804ba.setOnClickListener(null);
        view7f0804ba = null;
        view7f08052d.setOnClickListener(null);
        view7f08052d = null;
        view7f0804b1.setOnClickListener(null);
        view7f0804b1 = null;
    }
}
