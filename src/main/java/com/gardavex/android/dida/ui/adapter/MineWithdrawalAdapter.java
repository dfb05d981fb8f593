/*
 * Lists WithdrawItemV3 withdrawal options with one selectable row, tracked as an index in the
 * adapter. setSelectItem moves the highlight and redraws every row, and getSelectItem returns the
 * chosen item. Each row's tag image and amount text depend on the item's residue and type, and for
 * other types on the stored quiz record and XSBusiSdk.hasRealAttr.
 */
package com.gardavex.android.dida.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardavex.android.dida.R;
import com.gardavex.android.dida.base.BaseRecyclerAdapter;
import com.gardavex.android.dida.base.IViewHolder;
import com.gardavex.android.dida.base.ViewHolderImp;
import com.gardavex.android.dida.model.bean.QuizRecordBean;
import com.gardavex.android.dida.model.local.DBManager;
import com.gardavex.android.dida.utils.LogUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.WithdrawItemV3;

public class MineWithdrawalAdapter extends BaseRecyclerAdapter<WithdrawItemV3> {

    /**
     * Index of the highlighted row, compared with each row's bind position; the first row counts
     * as selected until setSelectItem is called.
     */
    private int mCurrentPos = 0;
    private DBManager mDBManager;


    @Override
    protected IViewHolder<WithdrawItemV3> createViewHolder(int viewType) {
        return new WithdrawalHolder();
    }


    public MineWithdrawalAdapter() {
    }

    public void setSelectItem(int pos){
        mCurrentPos = pos;
        // A full refresh is used so both the old and the new selected row redraw.
        notifyDataSetChanged();
    }

    public WithdrawItemV3 getSelectItem(){
        return getItem(mCurrentPos);
    }

    public int getCurrentSelectItem(){
        return mCurrentPos;
    }



    public class WithdrawalHolder extends ViewHolderImp<WithdrawItemV3>{
        @BindView(R.id.item_mine_withdrawal_bg)
        RelativeLayout mBg;
        @BindView(R.id.item_mine_withdrawal_tag)
        ImageView mTag;
        @BindView(R.id.item_mine_withdrawal_tv)
        TextView mTextTv;

        @Override
        public void initView() {
            ButterKnife.bind(this,getItemView());
            // Each new holder assigns this shared adapter field; onBind reads it only for items
            // whose type needs the quiz record.
            mDBManager = DBManager.getInstance();
        }

        @Override
        public void onBind(WithdrawItemV3 data, int position) {
            if(mCurrentPos == position){
                mBg.setBackgroundResource(R.mipmap.ddrl_mine_ic_withdrawal_bg_select);
                mTextTv.setTextColor(getContext().getResources().getColor(R.color.color_FFed4d33));
            }else{
                mBg.setBackgroundResource(R.mipmap.ddrl_mine_ic_withdrawal_bg_unselect);
                mTextTv.setTextColor(getContext().getResources().getColor(R.color.color_FF1C1C1C));
            }

            // Decision order: residue 0 gives tag6 with the amount; otherwise type 1 gives the
            // plain tag with the amount; any other type consults the quiz record.
            if(data.residue == 0){
                mTag.setImageResource(R.mipmap.ddrl_mine_ic_withdrawal_bg_tag6);
                mTextTv.setText(data.balance+"元");
            }else{
                LogUtil.e(data.balance+"\t"+"ata.type="+data.type);
                if (data.type == 1){
                    mTag.setImageResource(R.mipmap.ddrl_mine_ic_withdrawal_bg_tag);
                    mTextTv.setText(data.balance+"元");
                }else{
                    QuizRecordBean bean = mDBManager.getQuizRecord();

                    // Without a quiz record the amount is hidden as ???; with one, tag3 and the
                    // amount appear unless hasRealAttr is true and fewer than 20 answers are
                    // correct, so 19 correct keeps it hidden while 20 reveals it.
                    if(bean == null){
                        mTag.setImageResource(R.mipmap.ddrl_mine_ic_withdrawal_bg_tag2);
                        mTextTv.setText("???元");
                    }else{
                        if (XSBusiSdk.hasRealAttr()){
                            if(bean.getTotalTrueAnswer() >= 20){
                                mTag.setImageResource(R.mipmap.ddrl_mine_ic_withdrawal_bg_tag3);
                                mTextTv.setText(data.balance+"元");
                            }else{
                                mTag.setImageResource(R.mipmap.ddrl_mine_ic_withdrawal_bg_tag2);
                                mTextTv.setText("???元");
                            }
                        }else{
                            mTag.setImageResource(R.mipmap.ddrl_mine_ic_withdrawal_bg_tag3);
                            mTextTv.setText(data.balance+"元");
                        }

                    }
                }
            }
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.ddrlm_item_mine_withdrawal;
        }
    }
}
