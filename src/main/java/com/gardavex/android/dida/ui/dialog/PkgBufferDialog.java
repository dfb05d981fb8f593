/*
 * Shows a full-screen reward prompt with a rotating background, a pulsing second button and a
 * cancel text. Callers set the config, task count, enter type and listener before show.
 * processLogic then logs a show event for the enter type, starts both animations and hides cancel
 * when the task count is positive. Each button logs its event, reports to the listener and
 * dismisses: both reward buttons pass the config id and task count to OnRewardClose, and cancel
 * passes the whole config to OnDirectClose. dismiss pauses the pulse and resets the task count to
 * 0, so each show needs setTaskNumOrBean again.
 */
package com.gardavex.android.dida.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gardavex.android.dida.R;
import com.gardavex.android.dida.base.BaseDialog;
import com.gardavex.android.dida.utils.FastClickUtil;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

public class PkgBufferDialog extends BaseDialog {

    @BindView(R.id.quiz_reward_bg)
    ImageView mAnimBg;

    @BindView(R.id.quiz_reward_btn1)
    ImageView mRewardBtn1;
    @BindView(R.id.quiz_reward_btn2)
    ImageView mRewardBtn2;
    @BindView(R.id.quiz_cancle_btn)
    TextView mCancleBtn;

    /**
     * Loaded in initWidget and started on mAnimBg in processLogic.
     */
    private Animation mRotateAnim;

    private AnimatorSet mRewardBtnAnim;
    private OnListener mListener;
    private RedPacketRewardConfig mPkgConfig;
    /**
     * Reset to 0 by every dismiss; a positive value hides the cancel text.
     */
    private int mTaskNum = 0;
    private int mEnterType = 0;//1: Buffer_Quiz_Pkg events, 2: Buffer_Quiz_Task events
    public PkgBufferDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Touching outside is disabled, so only the three buttons are handled here.
        setWindowLocation();
        setCanceledOnTouchOutside(false);
    }

    private void setWindowLocation(){
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The linear interpolator keeps the background turning at a constant rate.
        mRotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_round_image);
        LinearInterpolator lin = new LinearInterpolator();
        mRotateAnim.setInterpolator(lin);

        mRewardBtnAnim = new AnimatorSet();
        // Pulses the second button through scales 1, 1.05, 0.95, 1.1, 0.9 and back to 1 over 2000
        // ms, repeated forever.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(mRewardBtn2, "scaleX", 1, 1.05f, 0.95f, 1.1f, 0.9f, 1);
        anim1.setRepeatCount(ObjectAnimator.INFINITE);
        anim1.setDuration(2000);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(mRewardBtn2, "scaleY", 1, 1.05f, 0.95f, 1.1f, 0.9f, 1);
        anim2.setRepeatCount(ObjectAnimator.INFINITE);
        anim2.setDuration(2000);
        mRewardBtnAnim.playTogether(anim1, anim2);
    }

    @Override
    protected void initClick() {
        super.initClick();
        // When a listener is set, mPkgConfig must be set too, because its configId is read here.
        // The listener receives mTaskNum before dismiss resets it.
        mRewardBtn1.setOnClickListener(v->{
            if(FastClickUtil.isFastClick()){
                return;
            }
            if(mEnterType == 1){
                XSSdk.onEvent("Buffer","{\"Buffer_Quiz_Pkg\":\"Click\"}");
            }else if(mEnterType == 2){
                XSSdk.onEvent("Buffer","{\"Buffer_Quiz_Task\":\"Click\"}");
            }
            if(mListener != null){
                mListener.OnRewardClose(mPkgConfig.configId,mTaskNum);
            }
            dismiss();
        });
        // Same flow as the first reward button; only the logged event value differs.
        mRewardBtn2.setOnClickListener(v->{
            if(FastClickUtil.isFastClick()){
                return;
            }
            if(mEnterType == 1){
                XSSdk.onEvent("Buffer","{\"Buffer_Quiz_Pkg\":\"Chai\"}");
            }else if(mEnterType == 2){
                XSSdk.onEvent("Buffer","{\"Buffer_Quiz_Task\":\"Chai\"}");
            }
            if(mListener != null){
                mListener.OnRewardClose(mPkgConfig.configId,mTaskNum);
            }
           dismiss();
        });

        // Reports the whole config rather than its id, then dismisses.
        mCancleBtn.setOnClickListener(v->{
            if(FastClickUtil.isFastClick()){
                return;
            }
            if(mEnterType == 1){
                XSSdk.onEvent("Buffer","{\"Buffer_Quiz_Pkg\":\"Next\"}");
            }else if(mEnterType == 2){
                XSSdk.onEvent("Buffer","{\"Buffer_Quiz_Task\":\"Next\"}");
            }
            if(mListener!=null){
                mListener.OnDirectClose(mPkgConfig);
            }
            dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // An enter type other than 1 or 2 logs no event.
        if(mEnterType == 1){
            XSSdk.onEvent("Buffer","{\"Buffer_Quiz_Pkg\":\"Show\"}");
        }else if(mEnterType == 2){
            XSSdk.onEvent("Buffer","{\"Buffer_Quiz_Task\":\"Show\"}");
        }
        mAnimBg.startAnimation(mRotateAnim);
        mRewardBtnAnim.start();
        // A count of 0 or less shows cancel; any positive count leaves only the reward buttons.
        if(mTaskNum > 0){
            mCancleBtn.setVisibility(View.GONE);
        }else {
            mCancleBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Read in processLogic, so set it before show; dismiss clears it.
     */
    public void setTaskNumOrBean(int taskNum){
        mTaskNum = taskNum;
    }

    public void setPkgConfig(RedPacketRewardConfig pkgConfig){
        mPkgConfig = pkgConfig;
    }

    public void setOnListener(OnListener listener){
        mListener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The null check covers a dismiss before initWidget has built the animator; processLogic
        // starts it again on the next show.
        if(mRewardBtnAnim != null){
            mRewardBtnAnim.pause();
        }
        mTaskNum = 0;
    }

    /**
     * Only 1 and 2 select event keys; other values log nothing.
     */
    public void setEnterType(int eType){
        mEnterType = eType;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddrlm_dialog_pkg_buffer;
    }


    /**
     * OnRewardClose gets the config id and task count from either reward button; OnDirectClose
     * gets the full config from cancel.
     */
    public interface OnListener{
        void OnRewardClose(String configId, int taskNum);
        void OnDirectClose(RedPacketRewardConfig pkgConfig);
    }
}
