/*
 * Runs the app's main screen: a ViewPager with three fragment pages (quiz, task, mine) under a
 * title bar that shows the account balance, a red-packet entry, a withdraw hint, a top tip strip
 * and a notification banner that slides down. initData builds the fragments or restores them from
 * saved state, and initWidget then uses the list and singletons it fills. When getBuisOpen() is
 * true, initWidget also sets up the tab navigator, the animators and the RxBus subscription. That
 * subscription handles each UserAmountMsg by type, and type 1 animates the balance, stores it,
 * fires one-shot threshold events and rebuilds the tip text. Reward and exit dialogs are created
 * on first use and reused; two of them are deferred to onResume through boolean flags.
 */
package com.gardavex.android.dida.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.gardavex.android.dida.R;
import com.gardavex.android.dida.base.BaseFragmentAdapter;
import com.gardavex.android.dida.base.BaseMVPActivity;
import com.gardavex.android.dida.event.RxBus;
import com.gardavex.android.dida.event.UserAmountMsg;
import com.gardavex.android.dida.model.bean.DailyTaskRecordBean;
import com.gardavex.android.dida.model.bean.QuizRecordBean;
import com.gardavex.android.dida.model.local.DBManager;
import com.gardavex.android.dida.presenter.MainActivityPresenter;
import com.gardavex.android.dida.presenter.contract.MainActivityContract;
import com.gardavex.android.dida.ui.dialog.ChaiRewardDialog;
import com.gardavex.android.dida.ui.dialog.DoubleRewardDialog;
import com.gardavex.android.dida.ui.dialog.EnvelopesDialog;
import com.gardavex.android.dida.ui.dialog.LoginDialog;
import com.gardavex.android.dida.ui.dialog.LoginPolicyDialog;
import com.gardavex.android.dida.ui.dialog.PkgBufferFailDialog;
import com.gardavex.android.dida.ui.dialog.WithdrawRedTaskDialog;
import com.gardavex.android.dida.ui.fragment.MainMineFragment;
import com.gardavex.android.dida.ui.fragment.MainQuizFragment;
import com.gardavex.android.dida.ui.fragment.MainTaskFragment;
import com.gardavex.android.dida.ui.vivo.GuideActivity;
import com.gardavex.android.dida.utils.FastClickUtil;
import com.gardavex.android.dida.utils.LogUtil;
import com.gardavex.android.dida.utils.NotifiUtil;
import com.gardavex.android.dida.utils.QuizValueUtil;
import com.gardavex.android.dida.utils.ScreenUtil;
import com.gardavex.android.dida.utils.SharedPreferencesUtil;
import com.gardavex.android.dida.utils.SystemBarUtil;
import com.gardavex.android.dida.utils.TimeUtil;
import com.gardavex.android.dida.utils.ToastUtil;
import com.gardavex.android.dida.utils.UMengStatisticsUtil;
import com.google.gson.Gson;
import com.valrera.android.xsbusi.XSAdSdk;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.bridge.android.GDTPopCallback;
import com.valrera.android.xsbusi.bridge.android.RewardCallback;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.WithdrawItemV3;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NonConstantResourceId")
public class MainActivity extends BaseMVPActivity<MainActivityContract.Presenter> implements MainActivityContract.View {

    /**
     * 当下一次发放奖励的时回答题目个数
     */
    public static int mNextLuckDrawNum = 5;

    public static int mProgressAnswerNum = 1;

    public static boolean isAvailable;

    /**
     * Read only by setTipView. When this is true and XSBusiSdk.getOptimizePop() is also true, the
     * tip strip shows the anti-addiction message instead of any price text.
     */
    public static boolean isAntiMode = false;

    /**
     * Bottom tab container. In review mode it is hidden when the user jumps to the mine page, and
     * scollToHome shows it again.
     */
    @BindView(R.id.main_tab_layout)
    RelativeLayout mTabLayout;

    /**
     * Normal title bar. initWidget shows either this one or mTitleBarGreen, never both, depending
     * on getBuisOpen().
     */
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.title_bar_green)
    RelativeLayout mTitleBarGreen;

    /**
     * Placeholder under the transparent status bar. initData sets its height to the status bar
     * height so the content starts below it.
     */
    @BindView(R.id.system_bar)
    RelativeLayout mSystemBar;

    /**
     * Red-packet count badge. updateChaiPkgNum sets its text, and it is hidden on page 2 and in
     * review mode.
     */
    @BindView(R.id.main_pkg_dot)
    TextView mPkgDotTv;

    @BindView(R.id.main_tab)
    MagicIndicator mTab;

    /**
     * Pages follow the order of mFragment: 0 quiz, 1 task, 2 mine. Index 2 is hard-coded in
     * several places as the mine page.
     */
    @BindView(R.id.main_vp)
    ViewPager mVp;

    /**
     * Balance text, redrawn with the "元" suffix on every frame of the count-up animation.
     */
    @BindView(R.id.quiz_total_price_tv)
    TextView mTotalPriceTv;

    /**
     * Shows how many tasks can be claimed, from checkTaskCanReceive(). It is hidden when the count
     * is 0 or in review mode.
     */
    @BindView(R.id.main_task_dot)
    TextView mTaskDot;

    @BindView(R.id.main_mine_dot)
    TextView mMineDot;

    @BindView(R.id.qize_envelopes_btn)
    ImageView mEnvelopesBtn;
    /**
     * Despite its id, initWidget gives it the settings icon, and a click opens Setting2Activity.
     */
    @BindView(R.id.main_geen_feedback)
    ImageView mFeedbackBtn;

    /**
     * Banner that mNotifiAnim slides in from 150dp above and back out again. The animator's
     * listener switches its visibility.
     */
    @BindView(R.id.quiz_notifi_layout)
    LinearLayout mNotifiLayout;

    @BindView(R.id.quiz_notifi_content)
    TextView mNotifiContent;

    /**
     * Withdraw hint icon. Its visibility follows the last type-5 message, and while shown it
     * pulses through mWithdrawTipsAnim.
     */
    @BindView(R.id.main_withdraw_tips_iv)
    ImageView mTitleWithdrawTipsIv;

    /**
     * Two-line tip strip filled by setTipView. It is only made visible when the current page is
     * not 2.
     */
    @BindView(R.id.quiz_top_tips_rl)
    LinearLayout mTopTipsRl;
    @BindView(R.id.main_top_tips_price1_tv)
    TextView mTopTipsPrice1Tv;
    @BindView(R.id.main_top_tips_price2_tv)
    TextView mTopTipsPrice2Tv;

    /**
     * This view and mTotalPriceIv share one click case that switches to the mine page.
     */
    @BindView(R.id.main_to_mine_layout)
    LinearLayout mToMineLayout;
    @BindView(R.id.quiz_total_price_iv)
    ImageView mTotalPriceIv;


    /**
     * Lottie reward animation. Its start listener re-reads the balance from the SDK, so every play
     * also refreshes the title balance.
     */
    @BindView(R.id.quiz_reward_pkg_anim)
    LottieAnimationView mRewardPkgAnim;

    private QuizValueUtil mValueUtil;
    private SharedPreferencesUtil mSpUtil;
    private MainQuizFragment mQuizFragment;
    private MainTaskFragment mMainTaskFragment;
    private MainMineFragment mMainMineFragment;
    /**
     * The order of additions defines the page index, and initData keeps exactly three entries.
     */
    private List<Fragment> mFragment = new ArrayList<>();
    private EnvelopesDialog mEnvelopesDialog;
    private ChaiRewardDialog mChaiDialog;
    /**
     * Replaced on each type-1 message, and cancelled in onDestroy.
     */
    private ValueAnimator mAmountGrowthAnim;
    private DBManager mDBManager;
    private AnimatorSet mWithdrawTipsAnim;
    private AnimatorSet mNotifiAnim;
    private FloatEvaluator mFloatEvalutor;
    /**
     * Bound to the main looper, so the delayed tip and login runnables run on the UI thread.
     */
    private Handler mHandler;
    /**
     * Time of the last back press that showed the toast. onBackPressed compares against it with a
     * 2000 ms window.
     */
    private long mExitTime;
    private DoubleRewardDialog mDoubleRewardDialog;
    private PkgBufferFailDialog mBufferFailDialog;
    private WithdrawRedTaskDialog mRedTaskDialog;

    /**
     * mPresenter, returned here, receives playRawFile, prepareNotifi and checkChaiPkgNum from this
     * activity.
     */
    @Override
    protected MainActivityContract.Presenter bindPresenter() {
        return new MainActivityPresenter();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ddrlm_activity_main;
    }

    /**
     * Prepares the status bar, the singletons, the main-thread handler and the three page
     * fragments before initWidget attaches them to the pager.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        SystemBarUtil.transparentStatusBar(this);
        mSystemBar.getLayoutParams().height = ScreenUtil.getStatusBarHeight();

        mSpUtil = SharedPreferencesUtil.getInstance();
        mDBManager = DBManager.getInstance();
        mValueUtil = QuizValueUtil.getInstance();
        mFloatEvalutor = new FloatEvaluator();
        mHandler = new Handler(Looper.getMainLooper());
        // A fresh start creates new instances. A restore reuses those the FragmentManager
        // reattached, so no duplicate pages are stacked.
        if (savedInstanceState == null) {
            mQuizFragment = MainQuizFragment.getInstance();
            mMainTaskFragment = MainTaskFragment.getInstance();
            mMainMineFragment = MainMineFragment.getInstance();
        } else {
            FragmentManager fm = getSupportFragmentManager();
            mQuizFragment = (MainQuizFragment) fm.getFragment(savedInstanceState, "mQuizFragment");
            mMainTaskFragment = (MainTaskFragment) fm.getFragment(savedInstanceState, "mMainTaskFragment");
            mMainMineFragment = (MainMineFragment) fm.getFragment(savedInstanceState, "mMainMineFragment");
            // Restoring is all-or-nothing: if any of the three keys is missing, all three
            // fragments are recreated so the page set stays consistent.
            if (mQuizFragment == null || mMainTaskFragment == null || mMainMineFragment == null) {
                mQuizFragment = MainQuizFragment.getInstance();
                mMainTaskFragment = MainTaskFragment.getInstance();
                mMainMineFragment = MainMineFragment.getInstance();
            }
        }
        // Clearing first keeps the list at exactly three fragments, in index order quiz, task,
        // mine.
        mFragment.clear();
        mFragment.add(mQuizFragment);
        mFragment.add(mMainTaskFragment);
        mFragment.add(mMainMineFragment);

        // The guide opens at most once. The "vivo_guide" flag defaults to true and is set to false
        // right after GuideActivity starts.
        if (XSBusiSdk.isVIVOReview()) {
            if (SharedPreferencesUtil.getInstance().getBoolean("vivo_guide", true)) {
                startActivity(new Intent(this, GuideActivity.class));
                SharedPreferencesUtil.getInstance().putBoolean("vivo_guide", false);
            }
        }
    }


    /**
     * Writes the three fragments under the keys initData reads. They are written only when all
     * three are added; otherwise nothing is stored and initData creates new ones.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FragmentManager fm = getSupportFragmentManager();
        if (mQuizFragment != null && mQuizFragment.isAdded()) {
            if (mMainTaskFragment != null && mMainTaskFragment.isAdded()) {
                if (mMainMineFragment != null && mMainMineFragment.isAdded()) {
                    fm.putFragment(outState, "mQuizFragment", mQuizFragment);
                    fm.putFragment(outState, "mMainTaskFragment", mMainTaskFragment);
                    fm.putFragment(outState, "mMainMineFragment", mMainMineFragment);
                }
            }
        }
    }

    /**
     * Attaches the pages, then picks between the full business layout and the green-only layout.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        mVp.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager()).setList(mFragment));
        // With three pages, a limit of 2 keeps every page alive from any position, so switching
        // tabs does not recreate fragments.
        mVp.setOffscreenPageLimit(2);
        // The tab navigator, the animators and the balance subscription are only set up in this
        // branch. In the green layout none of them exist.
        if (mValueUtil.getBuisOpen()) {
            //正常业务流程
            initTabNav();
            intAnimView();
            initUserAmountMsg();
            mTitleBar.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.VISIBLE);
            mTitleBarGreen.setVisibility(View.GONE);
        } else {
            //绿色背景
            mTitleBar.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.GONE);
            mTitleBarGreen.setVisibility(View.VISIBLE);
        }

        if (XSBusiSdk.isVIVOReview()) {
            mEnvelopesBtn.setVisibility(View.GONE);
            mPkgDotTv.setVisibility(View.GONE);
        }
        mFeedbackBtn.setImageResource(R.mipmap.ddrl_mine_ic_setting);
    }

    /**
     * setIntent makes later getIntent() calls see this intent. A launch from the notification,
     * marked by the "NoticeLaunch" extra, reports two click events.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        if (getIntent().getBooleanExtra("NoticeLaunch", false)) {
            XSSdk.onEvent("clickopen");
            UMengStatisticsUtil.getInstance().reportOnEvent("NotifiClick");
        }
    }

    /**
     * Clicks are dropped while FastClickUtil reports a fast click, which debounces all four views
     * together.
     */
    @OnClick({
            R.id.quiz_total_price_iv, R.id.qize_envelopes_btn, R.id.main_to_mine_layout, R.id.main_geen_feedback
    })
    public void OnClick(View view) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.qize_envelopes_btn:
                getEnvelopesDialog().setOwnerActivity(this);
                getEnvelopesDialog().show();
                break;
            case R.id.main_to_mine_layout:
            case R.id.quiz_total_price_iv:
                // In review mode the tab bar is hidden and the pager's bottom margin set to 0, so
                // the mine page fills that space. scollToHome puts back the 60dp margin.
                if (XSBusiSdk.isVIVOReview()) {
                    mTabLayout.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVp.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);//4个参数按顺序分别是左上右下
                    mVp.setLayoutParams(params);
                }
                // false switches pages without the smooth scroll.
                if (mVp != null)
                    mVp.setCurrentItem(2, false);
                break;
            case R.id.main_geen_feedback:
                startActivity(new Intent(this, Setting2Activity.class));
                break;
        }
    }

    /**
     * Registers the page and quiz-fragment listeners, publishes the current SDK balance and
     * requests the red-packet count. In review mode it also offers the login dialog.
     */
    @Override
    protected void processLogic() {
        super.processLogic();

        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Title controls only change in business mode. Page 2 hides them all, and other
                // pages restore them.
                if (mValueUtil.getBuisOpen()) {
                    if (position == 2) {
                        mTotalPriceIv.setVisibility(View.GONE);
                        mToMineLayout.setVisibility(View.GONE);
                        mEnvelopesBtn.setVisibility(View.GONE);
                        mPkgDotTv.setVisibility(View.GONE);

                        mTitleWithdrawTipsIv.setVisibility(View.GONE);
                        mTopTipsRl.setVisibility(View.GONE);
                    } else {
                        mTotalPriceIv.setVisibility(View.VISIBLE);
                        mToMineLayout.setVisibility(View.VISIBLE);
                        if (!XSBusiSdk.isVIVOReview()) {
                            mEnvelopesBtn.setVisibility(View.VISIBLE);
                            mPkgDotTv.setVisibility(View.VISIBLE);
                        }
                        // The hint follows the flag from the last type-5 message, and the tip
                        // strip is rebuilt from the stored balance.
                        mTitleWithdrawTipsIv.setVisibility(isShowWithdrawTips ? View.VISIBLE : View.GONE);
                        setTipView(mValueUtil.getAccountBalance());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mQuizFragment.setOnClickListener(new MainQuizFragment.OnClickListener() {
            @Override
            public void OnToMinePageBtn() {
                mVp.setCurrentItem(2, false);
            }

            // Plays the reward sound and the Lottie animation, whose start re-posts the balance,
            // then asks the quiz fragment to load the next question.
            @Override
            public void OnStarRewardAnim(int rewardType) {
                mPresenter.playRawFile(MainActivity.this, R.raw.quiz_answer_reweard);
                if (mRewardPkgAnim != null)
                    mRewardPkgAnim.playAnimation();

                if (mQuizFragment != null)
                    mQuizFragment.OnLoadQuestionView();
            }

            @Override
            public void OnShowNotifiView(int moneyNum) {
                mPresenter.prepareNotifi(moneyNum);
            }
        });


        // The SDK value is stored under "user_amount_count" and posted as type 1. The subscription
        // then animates from the stored balance to this one.
        String accountBalanceStr = XSBusiSdk.getUserAmount();
        mSpUtil.putString("user_amount_count", accountBalanceStr);
        // 发送金额变更信息
        UserAmountMsg userAmountMsg = new UserAmountMsg()
                .setType(1)
                .setAmount(accountBalanceStr);
        RxBus.getInstance().post(userAmountMsg);

        mPresenter.checkChaiPkgNum();
        if (XSBusiSdk.isVIVOReview()) {
            showLoginDialog();
        }
    }


    /**
     * Shows the login dialog at most once per install. The flag is set before showing, so a
     * dismissed dialog does not come back.
     */
    private void showLoginDialog() {
        if (mSpUtil.getBoolean("HAS_VIVOLOGIN_SHOW", false))
            return;

        mSpUtil.putBoolean("HAS_VIVOLOGIN_SHOW", true);

        LoginDialog loginDialog = new LoginDialog(this);
        loginDialog.setOnListener(new LoginDialog.OnListener() {
            @Override
            public void OnSuccess() {
                // Reads the user info 2000 ms after success. The JSON is parsed into the login
                // flag, nickname and avatar preferences; optString yields "" for a missing field,
                // and a parse failure is only logged. The runnable is queued on mHandler, so
                // onDestroy drops it.
                mHandler.postDelayed(() -> {
                    try {
                        JSONObject json = new JSONObject(XSSdk.getUserInfo());
                        mSpUtil.putBoolean("user_is_login", true);
                        mSpUtil.putString("user_nike_name", json.optString("wx_uname"));
                        mSpUtil.putString("user_head_img", json.optString("wx_uavatar"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, 2000);
            }

            @Override
            public void OnShowPolicy() {
                new LoginPolicyDialog(MainActivity.this).show();
            }
        });
        loginDialog.show();
    }

    /**
     * Builds the tab strip on the pager. Adjust mode spreads the titles across the width, and
     * there are 2 tabs in review mode and 3 otherwise.
     */
    private void initTabNav() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return XSBusiSdk.isVIVOReview() ? 2 : 3;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView title = new CommonPagerTitleView(context);
                View layout = LayoutInflater.from(context).inflate(R.layout.ddrlm_tab_main_costom_layout, null);
                ImageView titleImg = layout.findViewById(R.id.main_tab_img);
                // The tab label is an image too, so both views swap between focus and unfocus
                // drawables.
                ImageView titleTv = layout.findViewById(R.id.main_tab_text);
                title.setContentView(layout);
                title.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        switch (index) {
                            case 0:
                                titleImg.setImageResource(R.mipmap.ddrl_main_ic_tab1_img_focus);
                                titleTv.setImageResource(R.mipmap.ddrl_main_ic_tab1_text_img_focus);
                                break;
                            case 1:
                                titleImg.setImageResource(R.mipmap.ddrl_main_ic_tab2_img_focus);
                                titleTv.setImageResource(R.mipmap.ddrl_main_ic_tab2_text_img_focus);
                                break;
                            case 2:
                                // Index 2 only exists when getCount() returns 3. The guard keeps
                                // the third set of drawables out of review mode.
                                if (!XSBusiSdk.isVIVOReview()) {
                                    titleImg.setImageResource(R.mipmap.ddrl_main_ic_tab3_img_focus);
                                    titleTv.setImageResource(R.mipmap.ddrl_main_ic_tab3_text_img_focus);
                                }

                                break;
                        }
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        switch (index) {
                            case 0:
                                titleImg.setImageResource(R.mipmap.ddrl_main_ic_tab1_img_unfocus);
                                titleTv.setImageResource(R.mipmap.ddrl_main_ic_tab1_text_img_unfocus);
                                break;
                            case 1:
                                titleImg.setImageResource(R.mipmap.ddrl_main_ic_tab2_img_unfocus);
                                titleTv.setImageResource(R.mipmap.ddrl_main_ic_tab2_text_img_unfocus);
                                break;
                            case 2:
                                if (!XSBusiSdk.isVIVOReview()) {
                                    titleImg.setImageResource(R.mipmap.ddrl_main_ic_tab3_img_unfocus);
                                    titleTv.setImageResource(R.mipmap.ddrl_main_ic_tab3_text_img_unfocus);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });
                title.setOnClickListener(v -> {
                    // The click counter is never reset. With isTabInsertion() true, clicks 4, 8,
                    // 12 and so on each try an interstitial video, and every ad callback is left
                    // empty.
                    mTabChangeTimes++;
                    if (mTabChangeTimes % 4 == 0 && XSBusiSdk.isTabInsertion()) {
                        XSAdSdk.showInterVideo("answer_insertion_1002", new XSAdSdk.VideoRewardCallback() {
                            @Override
                            public void onAdOver() {

                            }

                            @Override
                            public void onAdPlay() {

                            }

                            @Override
                            public void onAdError() {

                            }

                            @Override
                            public void onAdCD() {

                            }
                        });
                    }

                    // In review mode a click on index 2 leaves the page unchanged. Every other
                    // click switches without animation.
                    if (XSBusiSdk.isVIVOReview() && index == 2) {
                    } else {
                        mVp.setCurrentItem(index, false);
                    }

                });
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator under the tabs; selection shows only through
                // the image swap.
                return null;
            }
        });
        mTab.setNavigator(commonNavigator);
        // Keeps the tab selection in step with pager swipes as well as tab clicks.
        ViewPagerHelper.bind(mTab, mVp);
    }

    /**
     * Only the first type-1 message delays setTipView by 800 ms; later messages update the tip at
     * once.
     */
    private boolean isDelayTips = true;
    /**
     * Set by type-5 messages and read again when the user returns from page 2.
     */
    private boolean isShowWithdrawTips = false;
    /**
     * Set by the red-packet listener; onResume consumes each flag, clearing it and showing the
     * matching dialog once.
     */
    private boolean isShowChaiReward = false;
    private boolean isShowBufferReward = false;

    /**
     * Builds the withdraw-hint pulse and the banner slide, and hooks the Lottie reward animation
     * to a balance refresh.
     */
    private void intAnimView() {
        mWithdrawTipsAnim = new AnimatorSet();
        // Keyframes 1 → 0.85 → 1 → 0.9 → 1 over 2000 ms, repeated forever on both axes, so the
        // icon pulses evenly.
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(mTitleWithdrawTipsIv, "scaleX", 1f, 0.85f, 1f, 0.9f, 1f);
        scaleXAnim.setRepeatCount(ObjectAnimator.INFINITE);
        scaleXAnim.setDuration(2000);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mTitleWithdrawTipsIv, "scaleY", 1f, 0.85f, 1f, 0.9f, 1f);
        scaleYAnim.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYAnim.setDuration(2000);

        mWithdrawTipsAnim.playTogether(scaleXAnim, scaleYAnim);

        mNotifiAnim = new AnimatorSet();
        ObjectAnimator showNotifiAnimator = ObjectAnimator.ofFloat(mNotifiLayout, "translationY", -ScreenUtil.dpToPx(150), 0);
        showNotifiAnimator.setDuration(600);
        ObjectAnimator goneNotifiAnim = ObjectAnimator.ofFloat(mNotifiLayout, "translationY", 0, -ScreenUtil.dpToPx(150));
        // Both animators start together. The banner slides in over 0–600 ms, rests until 3100 ms,
        // then slides out and ends at 3700 ms.
        goneNotifiAnim.setStartDelay(3100);
        goneNotifiAnim.setDuration(600);
        mNotifiAnim.playTogether(showNotifiAnimator, goneNotifiAnim);

        mRewardPkgAnim.setAnimation("data_cash_reward.json");
        mRewardPkgAnim.setImageAssetsFolder("images_cash_reward/");
        mRewardPkgAnim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                String price = XSBusiSdk.getUserAmount();
                LogUtil.e("Quiz", "onAnimationStart price=" + price);
                UserAmountMsg userAmountMsg = new UserAmountMsg()
                        .setType(1)
                        .setAmount(price);
                RxBus.getInstance().post(userAmountMsg);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // Shows the banner only when getOptimizePop() is false, and always hides it at the end.
        // With optimize-pop on, the animation runs on a hidden view.
        mNotifiAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (!XSBusiSdk.getOptimizePop()) {
                    if (mNotifiLayout != null)
                        mNotifiLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (mNotifiLayout != null)
                    mNotifiLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    int mTabChangeTimes = 0;

    /**
     * Handles UserAmountMsg on the main thread by type: 1 balance update, 2 go to mine, 3 reward
     * effects, 5 withdraw hint, 6 go home. Any other type is ignored.
     */
    private void initUserAmountMsg() {
        addDisposable(RxBus.getInstance().toObservable(UserAmountMsg.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userAmountMsg -> {
                    if (userAmountMsg.getType() == 1) {
                        // 1. 显示新的金额
                        float currentValue = mValueUtil.getAccountBalance();
                        float mCurrentPrice = Float.parseFloat(userAmountMsg.getAmount());
                        LogUtil.e("Quiz", "mCurrentPrice=" + mCurrentPrice);
                        // 2. 开启金额递增动画

                        mAmountGrowthAnim = ValueAnimator.ofFloat(currentValue, mCurrentPrice);
                        mAmountGrowthAnim.addUpdateListener(animation -> {
                            // The displayed value comes from the animated fraction between the two
                            // prices. From 1.20 to 1.50, a fraction of 0.5 shows
                            // getFormatValue(1.35) followed by "元".
                            float value = mFloatEvalutor.evaluate(animation.getAnimatedFraction(),
                                    currentValue,
                                    mCurrentPrice);
                            if (mTotalPriceTv != null)
                                mTotalPriceTv.setText(mValueUtil.getFormatValue(value) + "元");
                        });
                        mAmountGrowthAnim.setDuration(2500);
                        mAmountGrowthAnim.start();
                        QuizRecordBean quizRecordBean = mDBManager.getQuizRecord();
                        // A missing record is replaced by a new bean, so the counts below read
                        // that bean's defaults.
                        if (quizRecordBean == null) {
                            quizRecordBean = new QuizRecordBean();
                        }
                        if (mValueUtil.getBuisOpen() &&
                                XSBusiSdk.hasRealAttr() &&
                                mNextLuckDrawNum - quizRecordBean.getTotalTrueAnswer() > 0) {
                            NotifiUtil.getInstance().updataNotifi(mValueUtil.getFormatValue(mCurrentPrice) + "元",
                                    (mNextLuckDrawNum - quizRecordBean.getTotalTrueAnswer()) + "");
                        }

                        // Storing the new balance makes it the start of the next count-up and the
                        // base for the page-switch tip.
                        mValueUtil.setAccountBalance(mCurrentPrice);
                        mSpUtil.putString("user_amount_count", mCurrentPrice + "");

                        // Each milestone flag defaults to true and is cleared on first crossing,
                        // so each event fires once per stored preferences. A jump from 0 to 520
                        // fires the 290, 299, 300 and 500 events in one message.
                        if (mCurrentPrice >= 290 && mSpUtil.getBoolean("arrive_290_time", true)) {
                            mSpUtil.putBoolean("arrive_290_time", false);
                            XSSdk.onEvent("Buffer", "{\"Buffer_290\":\"TotalAnswer=" + quizRecordBean.getTotalTrueAnswer() +
                                    "/Balance=" + mCurrentPrice +
                                    "/Reward=" + mValueUtil.getLastAnswerNum() +
                                    "/Time=" + QuizValueUtil.getSystemTime() + "\"}");
                        }
                        if (mCurrentPrice >= 299 && mSpUtil.getBoolean("arrive_299_time", true)) {
                            mSpUtil.putBoolean("arrive_299_time", false);
                            XSSdk.onEvent("Buffer", "{\"Buffer_299\":\"TotalAnswer=" + quizRecordBean.getTotalTrueAnswer() +
                                    "/Balance=" + mCurrentPrice +
                                    "/Reward=" + mValueUtil.getLastAnswerNum() +
                                    "/Time=" + QuizValueUtil.getSystemTime() + "\"}");
                        }

                        if (mCurrentPrice >= 300 && mSpUtil.getBoolean("arrive_300_time", true)) {
                            mSpUtil.putBoolean("arrive_300_time", false);
                            XSSdk.onEvent("Arrive", "{\"Answer_300\":\"TotalAnswer=" + quizRecordBean.getTotalTrueAnswer() + "/Balance=" + mCurrentPrice + "/Time=" + QuizValueUtil.getSystemTime() + "\"}");
                        }

                        if (mCurrentPrice >= 500 && mSpUtil.getBoolean("arrive_500_time", true)) {
                            mSpUtil.putBoolean("arrive_500_time", false);
                            reportArriveInfo("Arrive_500", quizRecordBean.getTotalTrueAnswer(), quizRecordBean.getAnswerProgress());
                        }
                        if (mCurrentPrice >= 700 && mSpUtil.getBoolean("arrive_700_time", true)) {
                            mSpUtil.putBoolean("arrive_700_time", false);
                            reportArriveInfo("Arrive_700", quizRecordBean.getTotalTrueAnswer(), quizRecordBean.getAnswerProgress());
                        }
                        if (mCurrentPrice >= 1000 && mSpUtil.getBoolean("arrive_1000_time", true)) {
                            mSpUtil.putBoolean("arrive_1000_time", false);
                            reportArriveInfo("Arrive_1000", quizRecordBean.getTotalTrueAnswer(), quizRecordBean.getAnswerProgress());
                        }
                        if (mCurrentPrice >= 2000 && mSpUtil.getBoolean("arrive_2000_time", true)) {
                            mSpUtil.putBoolean("arrive_2000_time", false);
                            reportArriveInfo("Arrive_2000", quizRecordBean.getTotalTrueAnswer(), quizRecordBean.getAnswerProgress());
                        }

                        // The strip is hidden first, and setTipView makes it visible again only if
                        // one of its cases applies.
                        mTopTipsRl.setVisibility(View.GONE);
                        if (isDelayTips) {
                            isDelayTips = false;
                            mHandler.postDelayed(() -> setTipView(mCurrentPrice), 800);
                        } else {
                            setTipView(mCurrentPrice);
                        }

                        // The task badge shows a positive claimable count, for example "3", and is
                        // hidden in review mode or when nothing can be claimed.
                        int num = mValueUtil.checkTaskCanReceive();
                        if (num > 0 && !XSBusiSdk.isVIVOReview()) {
                            mTaskDot.setVisibility(View.VISIBLE);
                            mTaskDot.setText(num + "");
                        } else {
                            mTaskDot.setVisibility(View.GONE);
                        }
                    } else if (userAmountMsg.getType() == 2) {
                        if (mVp != null)
                            mVp.setCurrentItem(2, false);
                    } else if (userAmountMsg.getType() == 3) {
                        mPresenter.playRawFile(MainActivity.this, R.raw.quiz_answer_reweard);
                        if (mRewardPkgAnim != null)
                            mRewardPkgAnim.playAnimation();
                    } else if (userAmountMsg.getType() == 5) {
                        // Stopping uses pause(), not cancel(), and the visibility follows the same
                        // flag.
                        isShowWithdrawTips = userAmountMsg.isShowTips();
                        mTitleWithdrawTipsIv.setVisibility(isShowWithdrawTips ? View.VISIBLE : View.GONE);
                        if (isShowWithdrawTips)
                            mWithdrawTipsAnim.start();
                        else
                            mWithdrawTipsAnim.pause();
                    } else if (userAmountMsg.getType() == 6) {
                        scollToHome();
                    }
                }));
    }

    /**
     * Sends the milestone id with a JSON object of the SDK time and the two answer counts. Gson
     * writes the HashMap keys in no fixed order.
     */
    private void reportArriveInfo(String id, int totalAnswer, int currentAnswer) {
        Map<String, Object> map = new HashMap<>();
        map.put("arriveTime", XSSdk.getCurrentTime());
        map.put("totalAnswer", totalAnswer);
        map.put("currentAnswer", currentAnswer);
        XSSdk.onEvent(id, new Gson().toJson(map));
    }

    /**
     * Chooses the tip text: the anti-addiction notice, the amount still needed for the big price,
     * or a withdraw-config-based hint about levels or today's answers. It returns early for
     * balances not above 1.
     */
    private void setTipView(float mCurrentPrice) {
        if (XSBusiSdk.getOptimizePop() && isAntiMode) {
            Spanned t1 = Html.fromHtml("<font color='#243853'>已进入 </font>" +
                    "<font color='#D46251'>防沉迷</font>");
            mTopTipsPrice1Tv.setText(t1);

            Spanned t2 = Html.fromHtml("<font color='#243853'>明日 </font>" +
                    "<font color='#D46251'>奖励翻倍</font>");
            mTopTipsPrice2Tv.setText(t2);

            if (mVp != null && mVp.getCurrentItem() != 2)
                mTopTipsRl.setVisibility(View.VISIBLE);
            return;
        }

        // The negated comparison also returns for NaN, so a balance of exactly 1 or a NaN shows
        // nothing.
        if (!(mCurrentPrice > 1) || mTopTipsPrice1Tv == null || mTopTipsPrice2Tv == null)
            return;

        //小于大额 显示大额信息
        if (mCurrentPrice < XSBusiSdk.getBigPrice()) {
            //再赚xxx元
            Spanned t1 = Html.fromHtml("<font color='#243853'>再赚 </font>" +
                    "<font color='#D46251'>" + mValueUtil.getFormatValue(XSBusiSdk.getBigPrice() - mCurrentPrice) + "</font>" +
                    "<font color='#243853'> 元</font>");
            mTopTipsPrice1Tv.setText(t1);
            //可提现 xx元
            Spanned t2 = Html.fromHtml("<font color='#243853'>可提现 </font>" +
                    "<font color='#D46251'>" + XSBusiSdk.getBigPrice() + "</font>" +
                    "<font color='#243853'> 元</font>");
            mTopTipsPrice2Tv.setText(t2);
            if (mVp != null && mVp.getCurrentItem() != 2)
                mTopTipsRl.setVisibility(View.VISIBLE);
            return;
        }
        //大于大额可提现 去检查有没有提现提示
        mValueUtil.getWithdrawConfig(withdrawConfigBean -> {
            if (withdrawConfigBean != null &&
                    withdrawConfigBean.withdrawConfigs != null &&
                    withdrawConfigBean.withdrawConfigs.size() > 0) {
                for (WithdrawItemV3 item : withdrawConfigBean.withdrawConfigs) {
                    if (item != null && !TextUtils.isEmpty(item.balance) && item.balance.equals(XSBusiSdk.getBigPrice() + "")) {
                        int days = 0;
                        // With serverLogin true the item's own login days count; otherwise the
                        // config-wide daysLogin does.
                        if (withdrawConfigBean.serverLogin)
                            days = item.daysLogin;
                        else
                            days = withdrawConfigBean.daysLogin;

                        if (days >= item.totalDdays) {
                            //已经可以提现了
                            QuizRecordBean quizRecordBean = mDBManager.getQuizRecord();
                            // The level hint only applies below level 29, and an entry is skipped
                            // when there is no quiz record.
                            if (withdrawConfigBean.level < 29) {
                                //说明可以显示等级提示了
                                if (quizRecordBean == null)
                                    continue;
                                int num = mValueUtil.getmNextLevelAnswer() - quizRecordBean.getTotalTrueAnswer();
                                // The remaining count is never shown below 1: with the next level
                                // at 120 and 125 answers, it shows 1.
                                if (num <= 0) num = 1;
                                Spanned t1 = Html.fromHtml("<font color='#243853'>今日再答</font>" +
                                        "<font color='#D46251'>" + num + "</font>" +
                                        "<font color='#243853'> 题</font>");
                                mTopTipsPrice1Tv.setText(t1);

                                Spanned t2 = Html.fromHtml("<font color='#243853'>可升级 </font>" +
                                        "<font color='#D46251'>" + mValueUtil.getmNextLevel() + "</font>" +
                                        "<font color='#243853'> 级</font>");
                                mTopTipsPrice2Tv.setText(t2);

                                // The strip also stays hidden when getmNextLevel() is 0.
                                if (mVp != null && mVp.getCurrentItem() != 2 && mValueUtil.getmNextLevel() != 0)
                                    mTopTipsRl.setVisibility(View.VISIBLE);
                            }

                        } else {
                            //没有达到提现天数
                            DailyTaskRecordBean dailyTaskRecordBean = mDBManager.getDailyTaskRecord(TimeUtil.getDateFormat().format(new Date(QuizValueUtil.getSystemTime())));
                            if (dailyTaskRecordBean != null) {
                                // Below 80 answers today it shows the rest: 55 answered shows 25.
                                if (dailyTaskRecordBean.getTodayAnswerNum() < 80) {
                                    Spanned t1 = Html.fromHtml("<font color='#243853'>今日再答</font>" +
                                            "<font color='#D46251'>" + (80 - dailyTaskRecordBean.getTodayAnswerNum()) + "</font>" +
                                            "<font color='#243853'> 题</font>");
                                    mTopTipsPrice1Tv.setText(t1);

                                    Spanned t2 = Html.fromHtml("<font color='#243853'>可提现</font>");
                                    mTopTipsPrice2Tv.setText(t2);

                                    if (mVp != null && mVp.getCurrentItem() != 2)
                                        mTopTipsRl.setVisibility(View.VISIBLE);
                                } else {
                                    //再加一天的登录
                                    days++;
                                    if (days >= item.totalDdays) {
                                        mValueUtil.getWithdrawConfig(true);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Shows dialogs the red-packet listener deferred. Each flag is cleared before showing, so
     * every deferred dialog appears once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isShowChaiReward) {
            isShowChaiReward = false;
            getChaiRewardDialog().show();
        }
        if (isShowBufferReward) {
            isShowBufferReward = false;
            getDoubleRewardDialog().show();
        }
    }

    /**
     * Returns to the quiz page. In review mode it first restores the 60dp bottom margin and the
     * tab bar that the mine-page click removed.
     */
    public void scollToHome() {
        if (XSBusiSdk.isVIVOReview()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVp.getLayoutParams();
            params.setMargins(0, 0, 0, ScreenUtil.dpToPx(60));//4个参数按顺序分别是左上右下
            mVp.setLayoutParams(params);
            mTabLayout.setVisibility(View.VISIBLE);
        }
        if (mVp != null)
            mVp.setCurrentItem(0, false);
    }

    @Override
    public void complete() {

    }

    /**
     * Created on first use with enter type 3, then reused.
     */
    private PkgBufferFailDialog getBufferFailDialog() {
        if (mBufferFailDialog == null) {
            mBufferFailDialog = new PkgBufferFailDialog(this);
            mBufferFailDialog.setEnterType(3);
        }
        return mBufferFailDialog;
    }

    /**
     * Created on first use. Its listener dismisses it unless the activity is finishing.
     */
    public DoubleRewardDialog getDoubleRewardDialog() {
        if (mDoubleRewardDialog == null) {
            mDoubleRewardDialog = new DoubleRewardDialog(this);
            mDoubleRewardDialog.setOnListener(() -> {
                if (!isFinishing() && mDoubleRewardDialog != null) {
                    mDoubleRewardDialog.dismiss();
                }
            });
        }
        return mDoubleRewardDialog;
    }

    /**
     * Created on first use. Its listener turns the chosen packet config into either a direct
     * reward with a deferred double-reward dialog or a deferred chai dialog.
     */
    private EnvelopesDialog getEnvelopesDialog() {
        if (mEnvelopesDialog == null) {
            mEnvelopesDialog = new EnvelopesDialog(this);
            mEnvelopesDialog.setOnListener(mPkgConfig -> {
                // Results that arrive after the activity is finishing or destroyed are ignored.
                if (isDestroyed() || isFinishing()) return;
                if (mPkgConfig.huanChongStatus) {
                    // A zero or negative value shows the failure dialog and cancels any deferred
                    // double-reward dialog. In both cases the packet count is rechecked
                    // afterwards.
                    if (mPkgConfig.value <= 0) {
                        isShowBufferReward = false;
                        getBufferFailDialog().show();
                    } else {
                        // The double-reward dialog gets a result built from the config's index and
                        // value now, and onResume shows it.
                        isShowBufferReward = true;
                        XSSdk.onEvent("Buffer", "{\"Buffer_Chai_Task\":\"Reward\"}");
                        RedPacketRewardResult result = new RedPacketRewardResult(mPkgConfig.index, "", "", 0, mPkgConfig.value);
                        getDoubleRewardDialog().setPkgResult(result);
                        //发放
                        XSBusiSdk.getRedPacketReward(mPkgConfig.configId, false, new RewardCallback() {
                            @Override
                            public void onRedPacketReward(RedPacketRewardResult redPacketRewardResult) {
                                // Code 0 plays the sound and the Lottie animation, which refreshes
                                // the balance; any other code shows the SDK message as a toast.
                                if (redPacketRewardResult.code == 0) {
                                    LogUtil.e("111 - 线程：", Thread.currentThread().getName());
                                    mPresenter.playRawFile(MainActivity.this, R.raw.quiz_answer_reweard);
                                    if (mRewardPkgAnim != null)
                                        mRewardPkgAnim.playAnimation();
                                } else {
                                    ToastUtil.showShort(redPacketRewardResult.msg);
                                }
                            }
                        });
                    }
                    mPresenter.checkChaiPkgNum();
                } else {
                    // The chai dialog receives the config now and is shown by onResume.
                    isShowChaiReward = true;
                    getChaiRewardDialog().setPkgConfig(mPkgConfig);
                }
            });
        }
        return mEnvelopesDialog;
    }

    private ChaiRewardDialog getChaiRewardDialog() {
        if (mChaiDialog == null) {
            mChaiDialog = new ChaiRewardDialog(this);
            // Every dismissal plays the reward effects and rechecks the red-packet count.
            mChaiDialog.setOnDismissListener(dialog -> {
                mPresenter.playRawFile(MainActivity.this, R.raw.quiz_answer_reweard);
                if (mRewardPkgAnim != null)
                    mRewardPkgAnim.playAnimation();
                mPresenter.checkChaiPkgNum();
            });
        }
        return mChaiDialog;
    }

    /**
     * Sets the banner text and restarts the slide, whose listener controls visibility.
     */
    @Override
    public void showNotifi(Spanned notifiStr) {
        mNotifiContent.setText(notifiStr);
        mNotifiAnim.start();
    }

    @Override
    public void updateChaiPkgNum(String numSpan) {
        if (mPkgDotTv != null)
            mPkgDotTv.setText(numSpan);
    }

    /**
     * Needs two presses within 2000 ms. Presses at 0 and 1500 ms start the exit flow; presses at 0
     * and 2500 ms just show the toast again.
     */
    @Override
    public void onBackPressed() {
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtil.showShort("再按一次退到后台");
            mExitTime = System.currentTimeMillis();
        } else {
            XSSdk.onEvent("Answer", "{\"Answer\":\"Answer2\"}");
            // A null task runs checkGDTPop and moves the task to the back when it finishes. A task
            // reports an event named by its status, 0 for shown, 1 for started and others for
            // complete, then shows the red-task dialog.
            XSBusiSdk.hookAppExit(task -> {
                if (task == null) {
                    XSBusiSdk.checkGDTPop(new GDTPopCallback() {
                        @Override
                        public void finish() {
                            // moveTaskToBack(false) sends the task to the background instead of
                            // finishing the activity.
                            moveTaskToBack(false);
                        }
                    });
                } else {
                    QuizRecordBean quizRecordBean = mDBManager.getQuizRecord();
                    if (quizRecordBean == null) quizRecordBean = new QuizRecordBean();

                    if (task.status == 0) {
                        XSSdk.onEvent("Seep", "{\"Seep_" + task.id + "\":\"ShowTime=" + QuizValueUtil.getSystemTime() +
                                "/Balance=" + XSBusiSdk.getUserAmount() +
                                "/TotalAnser=" + quizRecordBean.getTotalTrueAnswer() +
                                "/Path=Exit" +
                                "/sid=" + task.sid +
                                "\"}");
                    } else if (task.status == 1) {
                        XSSdk.onEvent("Seep", "{\"Seep_" + task.id + "\":\"StratTime=" + QuizValueUtil.getSystemTime() +
                                "/Balance=" + XSBusiSdk.getUserAmount() +
                                "/TotalAnser=" + quizRecordBean.getTotalTrueAnswer() +
                                "/Path=Exit" +
                                "/sid=" + task.sid +
                                "\"}");
                    } else {
                        XSSdk.onEvent("Seep", "{\"Seep_" + task.id + "\":\"CompleteTime=" + QuizValueUtil.getSystemTime() +
                                "/Balance=" + XSBusiSdk.getUserAmount() +
                                "/TotalAnser=" + quizRecordBean.getTotalTrueAnswer() +
                                "/Path=Exit" +
                                "/sid=" + task.sid +
                                "\"}");
                    }

                    // The dialog is created once with enter type 1 and its close listener. Each
                    // exit then passes it the latest task.
                    if (mRedTaskDialog == null) {
                        mRedTaskDialog = new WithdrawRedTaskDialog(MainActivity.this);
                        mRedTaskDialog.setEnterType(1);
                        mRedTaskDialog.setOnListener(() -> moveTaskToBack(false));
                    }
                    mRedTaskDialog.setRedTask(task);
                    mRedTaskDialog.show();
                    XSSdk.onEvent("Answer", "{\"Answer\":\"Answer3\"}");
                }
            });
        }
    }

    @Override
    public void showError() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending 800 ms tip and 2000 ms login runnables so they do not touch views
        // after destroy, and stops the tip's endless pulse.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        if (mWithdrawTipsAnim != null)
            mWithdrawTipsAnim.cancel();
        // Stops the running count-up so its update listener no longer writes to the balance text,
        // and drops the reference.
        if (mAmountGrowthAnim != null) {
            mAmountGrowthAnim.cancel();
            mAmountGrowthAnim = null;
        }
    }


}
