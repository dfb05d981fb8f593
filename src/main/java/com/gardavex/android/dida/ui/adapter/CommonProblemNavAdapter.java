/*
 * Shows category names as navigation tabs with one highlighted. setNavPos stores the selected
 * index and redraws all rows, and each NavHolder compares its bind position with that index to
 * choose white text on one background or grey text on another. Every item uses the same holder
 * type.
 */
package com.gardavex.android.dida.ui.adapter;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardavex.android.dida.R;
import com.gardavex.android.dida.base.BaseRecyclerAdapter;
import com.gardavex.android.dida.base.IViewHolder;
import com.gardavex.android.dida.base.ViewHolderImp;
import com.gardavex.android.dida.model.bean.CommonProblemBean;

public class CommonProblemNavAdapter extends BaseRecyclerAdapter<CommonProblemBean> {

    /**
     * Defaults to 0, so the row bound at position 0 is highlighted until setNavPos is called.
     */
    private int mNavSelectPos;

    @Override
    protected IViewHolder<CommonProblemBean> createViewHolder(int viewType) {
        return new NavHolder();
    }

    public void setNavPos(int navPos) {
        mNavSelectPos = navPos;
        // A full refresh rebinds both the old and the new tab so their colours swap.
        notifyDataSetChanged();
    }

    public class NavHolder extends ViewHolderImp<CommonProblemBean> {
        @BindView(R.id.problem_nav_tv)
        TextView mNavTv;

        @Override
        public void initView() {
            ButterKnife.bind(this, getItemView());
        }

        @Override
        public void onBind(CommonProblemBean bean, int pos) {
            mNavTv.setText(bean.getCategoryName());
            // Both branches set the text colour and the background, so a recycled holder never
            // keeps the other state's look.
            if (mNavSelectPos == pos) {
                mNavTv.setTextColor(getContext().getResources().getColor(R.color.color_FFFFFFFF));
                mNavTv.setBackgroundResource(R.drawable.bg_333dce_corner_20dp);
            } else {
                mNavTv.setTextColor(getContext().getResources().getColor(R.color.color_FF666666));
                mNavTv.setBackgroundResource(R.drawable.bg_efefef_corner_20dp);
            }
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.ddrlm_item_common_problem_nav;
        }
    }

}
