/*
 * Shows the account settings screen: the user's head image, nickname and uid, plus rows for
 * agreements, feedback, account binding, logout and account removal. Views are bound from
 * annotations. initWidget depends on mSpUtil, which initData sets, because it hides the bind
 * button when a WX binding exists and then draws the user block through initUser. All clicks pass
 * through one OnClick that drops rapid repeats and then switches on the view id. Binding, logout
 * and removal each end by redrawing the user block from the SDK binding state and the profile
 * cached in SharedPreferencesUtil.
 */
package com.gardavex.android.dida.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardavex.android.dida.R;
import com.gardavex.android.dida.base.BaseActivity;
import com.gardavex.android.dida.utils.FastClickUtil;
import com.gardavex.android.dida.utils.ScreenUtil;
import com.gardavex.android.dida.utils.SharedPreferencesUtil;
import com.gardavex.android.dida.utils.SystemBarUtil;
import com.gardavex.android.dida.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.valrera.android.sdk.utils.ChannelTools;
import com.valrera.android.sdk.utils.SafeToast;
import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NonConstantResourceId")
public class SettingActivity extends BaseActivity {
    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start the screen from a context that is not an activity,
     * such as the application context.
     */
    public static void intentTo(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Each field is filled from the id in its annotation. An id missing from the layout makes the
     * binding fail.
     */
    @BindView(R.id.system_bar)
    RelativeLayout mSystemBar;
    @BindView(R.id.back_btn)
    ImageView mBackBtn;
    @BindView(R.id.setting_login_btn)
    ImageView mLoginBtn;
    @BindView(R.id.setting_userid_tv)
    TextView mUserIdTv;
    @BindView(R.id.setting_nickname_tv)
    TextView mNicknameTv;
    @BindView(R.id.setting_head_img_iv)
    ImageView mHeadImgIv;
    @BindView(R.id.setting_feedback_btn)
    RelativeLayout mFeedbackBtn;
    @BindView(R.id.setting_user_agreement)
    RelativeLayout mUserAgreement;
    @BindView(R.id.setting_privacy_policy)
    RelativeLayout mPrivacypolicy;
    @BindView(R.id.setting_userid_rl)
    RelativeLayout mUserIdLayout;

    /**
     * Profile cache. The keys user_is_login, user_nike_name and user_head_img are written after a
     * successful bind and read by initUser.
     */
    private SharedPreferencesUtil mSpUtil;

    @Override
    protected void initData(Bundle mBundle) {
        super.initData(mBundle);
        // Makes the status bar transparent and sizes the system bar view to the status bar height,
        // so content below it starts under the status bar.
        SystemBarUtil.transparentStatusBar(this);
        mSystemBar.getLayoutParams().height = ScreenUtil.getStatusBarHeight();
        // Must be set here, before initWidget, because initUser reads from it.
        mSpUtil = SharedPreferencesUtil.getInstance();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The bind button shows only while no WX binding exists. onLogOut reruns this method, so
        // the button's visibility follows the binding state again.
        mLoginBtn.setVisibility(XSBusiSdk.isWXBind() ? View.GONE : View.VISIBLE);
        initUser();
        // The account rows are forced visible only for channels whose name contains MARKET.
        // Otherwise they keep whatever visibility the layout gives them.
        if(ChannelTools.getChannel().contains("MARKET")){
            findViewById(R.id.accountSpan).setVisibility(View.VISIBLE);
        }

    }

    /**
     * One handler covers every listed id. setting_feedback2_btn, setting_unregister and
     * setting_unlogin have no fields, so they are bound only here.
     */
    @OnClick({R.id.back_btn,
            R.id.setting_login_btn,
            R.id.setting_userid_rl,
            R.id.setting_feedback_btn,
            R.id.setting_feedback2_btn,
            R.id.setting_user_agreement,
            R.id.setting_privacy_policy,
            R.id.setting_unregister,
            R.id.setting_unlogin})
    public void OnClick(View v) {
        // Returns before checking the id when FastClickUtil reports this click as too soon after
        // the previous one.
        if (FastClickUtil.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.setting_user_agreement:
                BrowserActivity.intentTo(this, "用户协议", "http://terms.example/services/8/pservice.html");
                break;
            case R.id.setting_privacy_policy:
                BrowserActivity.intentTo(this, "隐私政策", "http://terms.example/services/8/pprivacy.html");
                break;
            case R.id.setting_feedback_btn:
                CommonProblemActivity.intentTo(this);
                break;
            case R.id.setting_feedback2_btn:
                openFeedback();
                break;
            case R.id.setting_unregister:
                showUnRegisterDialog();
                break;
            case R.id.setting_unlogin:
                showUnLoginDialog();
                break;
            case R.id.setting_login_btn:
                // The result arrives through the callback. On success the button is hidden, the
                // profile is read from the SDK's user info JSON and cached, and then the user
                // block is redrawn.
                XSBusiSdk.wxBind(new WxHandler.WXLoginResultCallback() {
                    @Override
                    public void onWxBindSuccess() {
                        XSSdk.onEvent("WX_BIND");
                        mLoginBtn.setVisibility(View.GONE);
                        ToastUtil.showLong("绑定成功");
                        try {
                            // optString returns an empty string for a missing key, so partial user
                            // info is still cached. Only unparsable JSON skips both the caching
                            // and the redraw.
                            JSONObject userInfo = new JSONObject(XSSdk.getUserInfo());
                            mSpUtil.putBoolean("user_is_login", true);
                            mSpUtil.putString("user_nike_name", userInfo.optString("wx_uname"));
                            mSpUtil.putString("user_head_img", userInfo.optString("wx_uavatar"));
                            initUser();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onWxBindError(String msg) {
                        ToastUtil.showLong( msg);
                    }
                });
                break;
            case R.id.setting_userid_rl:
                // Concatenating with an empty string turns the uid into text, so a null uid would
                // be copied as the word null.
                copyContentToClipboard(XSSdk.getUid()+"");
                ToastUtil.showShort("已复制到剪贴板");
                break;
            default:
                break;
        }
    }

    /**
     * Opens the feedback address in an external app chosen for ACTION_VIEW, unlike the feedback
     * row, which opens CommonProblemActivity.
     */
    private void openFeedback() {
        Uri uri = Uri.parse("http://feedback.example/msg/index");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * Layout resource that the base class uses for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.ddrlm_activity_setting;
    }

    /**
     * Logout is offered only when a WX binding exists; without one, a short message is shown and
     * no dialog opens. Confirming calls unbindWX, closes the dialog and redraws the screen through
     * onLogOut. Cancelling only closes the dialog.
     */
    private void showUnLoginDialog() {
        if (!XSBusiSdk.isWXBind()) {
            SafeToast.show(this, "还未进行登录", Toast.LENGTH_SHORT);
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage("是否退出登录").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                XSBusiSdk.unbindWX();
                dialog.dismiss();
                onLogOut();
                SafeToast.show(SettingActivity.this, "您已退出登录", Toast.LENGTH_SHORT);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        dialog.show();
    }

    /**
     * Same check and steps as showUnLoginDialog: the confirm button calls unbindWX and onLogOut.
     * Only the messages differ.
     */
    private void showUnRegisterDialog() {
        if (!XSBusiSdk.isWXBind()) {
            SafeToast.show(this, "还未注册账号", Toast.LENGTH_SHORT);
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage("是否注销账号").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                XSBusiSdk.unbindWX();
                dialog.dismiss();
                onLogOut();
                SafeToast.show(SettingActivity.this, "您的账号已成功注销", Toast.LENGTH_SHORT);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        dialog.show();
    }

    /**
     * Reruns initWidget. If isWXBind reports false after unbinding, the bind button reappears and
     * initUser shows the guest block.
     */
    private void onLogOut() {
        initWidget();
    }

    /**
     * Shows the cached profile only when a WX binding exists and the login flag was stored. In
     * every other case it shows the default head image and the guest name.
     */
    private void initUser() {
        if (XSBusiSdk.isWXBind() && mSpUtil.getBoolean("user_is_login", false)) {
            String imgPath = mSpUtil.getString("user_head_img");
            // An empty cached image path is refilled from the SDK user info, which also rewrites
            // the login flag and the nickname. A JSON error leaves imgPath as it was before Glide
            // loads it.
            if (imgPath == null || imgPath.equals("")) {
                try {
                    JSONObject userInfo = new JSONObject(XSSdk.getUserInfo());
                    imgPath = userInfo.optString("wx_uavatar");
                    mSpUtil.putBoolean("user_is_login", true);
                    mSpUtil.putString("user_nike_name", userInfo.optString("wx_uname"));
                    mSpUtil.putString("user_head_img", imgPath);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Glide crops the image to a circle and shows the default head image until the load
            // finishes.
            Glide.with(this)
                    .load(imgPath)
                    .apply(new RequestOptions().transform(new CircleCrop()))
                    .placeholder(R.mipmap.ddrl_setting_img_default_head)
                    .into(mHeadImgIv);
            // The nickname is read from the cache, including the value that may have just been
            // written above.
            mNicknameTv.setText(mSpUtil.getString("user_nike_name"));
        } else {
            mHeadImgIv.setImageResource(R.mipmap.ddrl_setting_img_default_head);
            mNicknameTv.setText("游客");
        }
        // The uid is set in both branches, so a guest still sees an id.
        if (mUserIdTv != null) {
            mUserIdTv.setText(XSSdk.getUid());
        }

    }

    /**
     * Replaces the clipboard's current primary clip with the given text as plain text under a
     * fixed label.
     */
    public void copyContentToClipboard(String content) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", content));
    }
}
