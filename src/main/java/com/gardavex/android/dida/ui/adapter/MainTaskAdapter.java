/*
 * Shows a list of TaskBean quiz tasks, picking one of three row layouts from each task's type:
 * types 1 and 2 get rows with progress and a claim button, any other type gets a title-only row.
 * getItemViewType maps positions in the data range to private view-type codes, and
 * createViewHolder turns those codes back into holders. The progress holders share the adapter's
 * QuizValueUtil, fetched lazily in their initView, to ask whether a finished task was claimed, and
 * hand an unclaimed finished task to the registered OnClickListener with its total progress and
 * task id.
 */
package com.gardavex.android.dida.ui.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardavex.android.dida.R;
import com.gardavex.android.dida.base.BaseRecyclerAdapter;
import com.gardavex.android.dida.base.IViewHolder;
import com.gardavex.android.dida.base.ViewHolderImp;
import com.gardavex.android.dida.model.bean.TaskBean;
import com.gardavex.android.dida.utils.FastClickUtil;
import com.gardavex.android.dida.utils.QuizValueUtil;
import com.gardavex.android.dida.utils.ToastUtil;

public class MainTaskAdapter extends BaseRecyclerAdapter<TaskBean> {


    /**
     * View-type codes returned by getItemViewType and matched in createViewHolder; they must stay
     * distinct from each other so each task type gets its own holder.
     */
    private final  int TYPE_STYLE1 = 3;
    private final  int TYPE_STYLE2 = 4;
    private final  int TYPE_STYLE3 = 5;

    /**
     * Shared by all holders of this adapter; the first Type1Holder or Type2Holder to run initView
     * fills it, and their onBind and click code read it.
     */
    private QuizValueUtil mValueUtil;
    private OnClickListener mClickListener;

    @Override
    protected IViewHolder<TaskBean> createViewHolder(int viewType) {
       // Only the two progress codes get their own holders; every other view type, including
       // whatever super.getItemViewType returns outside the data range, falls through to
       // Type3Holder.
       if(viewType == TYPE_STYLE1){
           return new Type1Holder();
       }

       if(viewType == TYPE_STYLE2){
           return new Type2Holder();
       }

        return new Type3Holder();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions split into header, data and trailing ranges: with 1 header and 3 items,
        // positions 0 and 4 go to super, while positions 1 to 3 read items 0 to 2 and map task
        // type 1 to 3, type 2 to 4 and anything else to 5.
        if (position < getHeaderSize()) {
            return super.getItemViewType(position);
        } else if (position < getHeaderSize() + getItemSize()) {
            TaskBean data = getItem(position - getHeaderSize());

            if(data.getTaskType() == 1){
                return TYPE_STYLE1;
            }
            if(data.getTaskType() == 2){
                return TYPE_STYLE2;
            }

            return TYPE_STYLE3;
        } else {

            return super.getItemViewType(position);
        }
    }

    public class Type1Holder extends ViewHolderImp<TaskBean>{

        @BindView(R.id.item_task_title_tv)
        TextView mTitleTv;
        @BindView(R.id.item_task_pb)
        ProgressBar mTaskPb;
        @BindView(R.id.item_current_progress_tv)
        TextView mProgressTv;
        @BindView(R.id.item_task_reward_tv)
        TextView mRewardTv;
        @BindView(R.id.item_confirm_btn)
        ImageView mConfirmBtn;


        @Override
        public void initView() {
            ButterKnife.bind(this,getItemView());
            if(mValueUtil == null){
                mValueUtil = QuizValueUtil.getInstance();
            }
        }

        @Override
        public void onBind(TaskBean data, int position) {
            // The title is fixed text for this row style; the span from 4 to 7 colours the
            // characters 1, 0, 0 at indexes 4 to 6.
            SpannableStringBuilder style=new SpannableStringBuilder("答题瓜分100万现金");
            style.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_FFED4D33)),4,7,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            mTitleTv.setText(style);

            // Max is set before progress; a current value above total shows as a full bar, while
            // the text beside it still shows the raw current count.
            mTaskPb.setMax(data.getTotalProgress());
            mTaskPb.setProgress(data.getCurretnProgress());
            mProgressTv.setText(""+data.getCurretnProgress());

            mRewardTv.setText("x100万");


            // The button image has three states: unfinished gives btn1, finished with
            // checkTaskState true for this total gives btn4, finished otherwise gives btn2; total
            // 10 with current 10 already counts as finished.
            if(data.getCurretnProgress() >= data.getTotalProgress()){
                boolean state = mValueUtil.checkTaskState(data.getTotalProgress());
                if(state){//已领取过了
                    mConfirmBtn.setImageResource(R.mipmap.ddrl_reward_img_withdrawal_btn4);
                }else{
                    mConfirmBtn.setImageResource(R.mipmap.ddrl_reward_img_withdrawal_btn2);
                }

            }else{
                mConfirmBtn.setImageResource(R.mipmap.ddrl_reward_img_withdrawal_btn1);
            }


           // The listener is replaced on every bind, so a recycled row's click uses the data
           // captured here; quick repeat taps are dropped, the finish check is repeated at click
           // time, and with total 10 and current 7 the toast reports 3 questions left.
           mConfirmBtn.setOnClickListener(view->{
               if(FastClickUtil.isFastClick()){
                   return;
               }
               //判断任务完成情况
               if(data.getTotalProgress() <= data.getCurretnProgress()){
                   //检测是否领取完
                   boolean state = mValueUtil.checkTaskState(data.getTotalProgress());
                   if(state){//已领取过了
                       ToastUtil.showShort("任务已经领取过了");
                   }else{
                       //执行领取任务
                       if(mClickListener != null){
                           mClickListener.OnClick(data.getTotalProgress(),data.getTaskId());
                       }
                   }
               }else{
                   ToastUtil.showShort("还差"+(data.getTotalProgress()-data.getCurretnProgress())+"道题即可提现");
               }
           });
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.ddrlm_item_task_style1_holder;
        }
    }

    public class Type2Holder extends ViewHolderImp<TaskBean>{

        @BindView(R.id.item_task_title_tv)
        TextView mTitleTv;
        @BindView(R.id.item_task_pb)
        ProgressBar mTaskPb;
        @BindView(R.id.item_current_progress_tv)
        TextView mProgressTv;
        @BindView(R.id.item_total_progress_tv)
        TextView mTotalProgTv;
        @BindView(R.id.item_task_reward_tv)
        TextView mRewardTv;
        @BindView(R.id.item_confirm_btn)
        ImageView mConfirmBtn;
        @BindView(R.id.item_task_reward_tips_iv)
        ImageView mRewardTipsIv;

        @Override
        public void initView() {
            ButterKnife.bind(this,getItemView());
            if(mValueUtil == null){
                mValueUtil = QuizValueUtil.getInstance();
            }
        }

        @Override
        public void onBind(TaskBean data, int position) {
            SpannableStringBuilder style=new SpannableStringBuilder(data.getTaskName());
            // Colours the title from index 4 for as many characters as total progress has digits;
            // total 50 colours indexes 4 and 5.
            style.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_FFED4D33)),4,
                    (4+String.valueOf(data.getTotalProgress()).length()),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            mTitleTv.setText(style);

            mTaskPb.setMax(data.getTotalProgress());
            mTaskPb.setProgress(data.getCurretnProgress());
            mProgressTv.setText(""+data.getCurretnProgress());
            mTotalProgTv.setText("/"+data.getTotalProgress());

            // A zero reward shows generic red-envelope text instead of an amount; otherwise
            // getFormatValue formats the reward and the yuan suffix is appended.
            if(data.getTaskReward() != 0){
                mRewardTv.setText("x"+mValueUtil.getFormatValue(data.getTaskReward())+"元");
            }else{
                mRewardTv.setText("红包奖励");
            }


            if(data.getCurretnProgress() >= data.getTotalProgress()){
                boolean state = mValueUtil.checkTaskState(data.getTotalProgress());
                if(state){//已领取过了
                    mConfirmBtn.setImageResource(R.mipmap.ddrl_reward_img_withdrawal_btn4);
                }else{
                    mConfirmBtn.setImageResource(R.mipmap.ddrl_reward_img_withdrawal_btn2);
                }

            }else{
                mConfirmBtn.setImageResource(R.mipmap.ddrl_reward_img_withdrawal_btn1);
            }

            //判断红点显示
            if(position > 2){
                if(position % 3 == 0){
                    mRewardTipsIv.setVisibility(View.VISIBLE);
                }else{
                    mRewardTipsIv.setVisibility(View.GONE);
                }

            }else{
                mRewardTipsIv.setVisibility(View.GONE);
            }


            // Same claim flow as the first style: debounce, re-check the finish state, then toast
            // if already claimed or forward total progress and task id when a listener is set.
            mConfirmBtn.setOnClickListener(view->{
                if(FastClickUtil.isFastClick()){
                    return;
                }
                //判断任务完成情况
                if(data.getTotalProgress() <= data.getCurretnProgress()){
                    //检测是否领取完
                    boolean state = mValueUtil.checkTaskState(data.getTotalProgress());
                    if(state){//已领取过了
                        ToastUtil.showShort("任务已经领取过了");
                    }else{
                        //执行领取任务
                        if(mClickListener != null){
                            mClickListener.OnClick(data.getTotalProgress(),data.getTaskId());
                        }
                    }
                }else{
                    ToastUtil.showShort("还差"+(data.getTotalProgress()-data.getCurretnProgress())+"道题即可提现");
                }
            });
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.ddrlm_item_task_style2_holder;
        }
    }

    /**
     * Title-only row using the footer layout; it never reads mValueUtil and so does not set it.
     */
    public class Type3Holder extends ViewHolderImp<TaskBean>{
        @BindView(R.id.item_task_title_tv)
        TextView mTitleTv;

        @Override
        public void initView() {
            ButterKnife.bind(this,getItemView());
        }

        @Override
        public void onBind(TaskBean data, int position) {
            mTitleTv.setText(data.getTaskName());
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.ddrlm_item_task_footer_holder;
        }
    }

    /**
     * With no listener set, tapping an unclaimed finished task does nothing.
     */
    public void setOnClickListener(OnClickListener listener){
        mClickListener = listener;
    }

    public interface OnClickListener{
        /**
         * Receives the task's total progress, the same value passed to checkTaskState, and its
         * task id.
         */
        void OnClick(int totalProgress,int taskId);
    }
}
