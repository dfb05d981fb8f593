/*
 * Lists common questions with two row kinds. Items whose getItemType() is 2 become category
 * headings (TitleHolder), and all others become expandable question rows (ProblemHolder).
 * getItemViewType maps each data item to TYPE_STYLE1 or TYPE_STYLE2, and createViewHolder turns
 * that value back into a holder. The adapter keeps one shared mProblemSelectPos: the question row
 * bound at that position shows its answer and an up arrow, and tapping a row changes the index and
 * redraws the whole list.
 */
package com.gardavex.android.dida.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardavex.android.dida.R;
import com.gardavex.android.dida.base.BaseRecyclerAdapter;
import com.gardavex.android.dida.base.IViewHolder;
import com.gardavex.android.dida.base.ViewHolderImp;
import com.gardavex.android.dida.model.bean.CommonProblemBean;
import com.gardavex.android.dida.utils.FastClickUtil;

public class CommonProblemAdapter extends BaseRecyclerAdapter<CommonProblemBean> {

    /**
     * These are the values returned for data positions; header and other positions keep the base
     * class's type.
     */
    private final int TYPE_STYLE1 = 3;
    private final int TYPE_STYLE2 = 4;
    /**
     * Starts at 0, so the row bound with position 0 starts expanded if it is a question row.
     */
    private int mProblemSelectPos = 0;

    @Override
    public int getItemViewType(int position) {
        // Example: with 1 header and 5 items, position 0 goes to the base class, positions 1 to 5
        // read items 0 to 4, and position 6 falls through to the base class again.
        if (position < getHeaderSize()) {
            return super.getItemViewType(position);
        } else if (position < getHeaderSize() + getItemSize()) {
            //对于普通的数据项，减去header数量
            int itemViewType = getItem(position - getHeaderSize()).getItemType();
            if (itemViewType == 2) {
                return TYPE_STYLE1;
            } else {
                return TYPE_STYLE2;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    protected IViewHolder<CommonProblemBean> createViewHolder(int viewType) {
        // Any other viewType, including values the base class returns for non-data positions, gets
        // a ProblemHolder.
        if (viewType == TYPE_STYLE1) {
            return new TitleHolder();
        } else {
            return new ProblemHolder();
        }
    }


    public class TitleHolder extends ViewHolderImp<CommonProblemBean> {
        @BindView(R.id.problem_title_tv)
        TextView mTitleTv;

        @Override
        public void initView() {
            ButterKnife.bind(this, getItemView());
        }

        @Override
        public void onBind(CommonProblemBean bean, int pos) {
            mTitleTv.setText(bean.getCategoryName());
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.ddrlm_item_common_problem_title;
        }
    }

    public class ProblemHolder extends ViewHolderImp<CommonProblemBean> {
        @BindView(R.id.problem_title_tv)
        TextView mTitleTv;
        @BindView(R.id.problem_content_tv)
        TextView mContentTv;
        @BindView(R.id.problem_state_iv)
        ImageView mStateIv;
        @BindView(R.id.problem_layout_rl)
        RelativeLayout mLayout;

        @Override
        public void initView() {
            ButterKnife.bind(this, getItemView());
        }

        @Override
        public void onBind(CommonProblemBean bean, int pos) {
            mTitleTv.setText(bean.getQuestion());
            mContentTv.setText(bean.getContent());

            // The comparison uses the adapter-wide index, so at most one question row is open at a
            // time.
            if (mProblemSelectPos == pos) {
                mContentTv.setVisibility(View.VISIBLE);
                mStateIv.setImageResource(R.mipmap.ddrl_problem_img_up);
            } else {
                mContentTv.setVisibility(View.GONE);
                mStateIv.setImageResource(R.mipmap.ddrl_problem_img_down);
            }
            // A new listener is set on each bind so it captures the current pos of a recycled
            // holder.
            mLayout.setOnClickListener(v -> {
                if (FastClickUtil.isFastClick()) {//避免重复点击
                    return;
                }

                // Tapping the open row resets the index to 0; tapping another row moves the index
                // to it. notifyDataSetChanged then rebinds every row so the previously open one
                // collapses.
                if (mProblemSelectPos == pos) {
                    mProblemSelectPos = 0;
                } else {
                    mProblemSelectPos = pos;
                }
                notifyDataSetChanged();
            });
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.ddrlm_item_common_problem;
        }
    }


}
