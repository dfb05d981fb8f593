/*
 * processLogic parses the JSON asset with Gson into rows. It takes every row of itemType 2 as a
 * category and records that row's index in the full list. Both adapters then get their rows, and
 * the state layout switches to the content. If the file can't be read, the empty state is shown
 * instead. The tap listener, set earlier in initClick, reads the recorded indexes only when a tap
 * happens, so category k scrolls to list row mTitlePos.get(k).
 */
package com.gardavex.android.dida.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardavex.android.dida.R;
import com.gardavex.android.dida.base.BaseActivity;
import com.gardavex.android.dida.manager.MyLinearLayoutManager;
import com.gardavex.android.dida.model.bean.CommonProblemBean;
import com.gardavex.android.dida.ui.adapter.CommonProblemAdapter;
import com.gardavex.android.dida.ui.adapter.CommonProblemNavAdapter;
import com.gardavex.android.dida.utils.FastClickUtil;
import com.gardavex.android.dida.utils.ScreenUtil;
import com.gardavex.android.dida.utils.SystemBarUtil;
import com.gardavex.android.dida.widget.MyStateLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * FAQ: the categories on top, their titles and questions below, from assets/common_problem.json.
 * A category tap selects it and scrolls the list to its title.
 */
@SuppressLint("NonConstantResourceId")
public class CommonProblemActivity extends BaseActivity {

    @BindView(R.id.system_bar)
    RelativeLayout mSystemBar;
    @BindView(R.id.back_btn)
    ImageView mBackBtn;
    @BindView(R.id.problem_state_layout)
    MyStateLayout mStateLayout;
    @BindView(R.id.problem_nav_rv)
    RecyclerView mNavRv;
    @BindView(R.id.problem_list_rv)
    RecyclerView mListRv;
    @BindView(R.id.problem_contact_us)
    LinearLayout mContactUsBtn;

    private CommonProblemNavAdapter mNavAdapter;
    private CommonProblemAdapter mListAdapter;
    /**
     * List position of each category's title, in category order.
     */
    private final List<Integer> mTitlePos = new ArrayList<>();

    public static void intentTo(Context context) {
        Intent intent = new Intent(context, CommonProblemActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddrlm_activity_common_problem;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        SystemBarUtil.transparentStatusBar(this);
        // ButterKnife binds fields in BaseActivity.onCreate before initData runs, so mSystemBar
        // can be used here.
        mSystemBar.getLayoutParams().height = ScreenUtil.getStatusBarHeight();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mNavAdapter = new CommonProblemNavAdapter();
        // The category row scrolls sideways, and the question list uses a vertical manager.
        mNavRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mNavRv.setAdapter(mNavAdapter);
        mListAdapter = new CommonProblemAdapter();
        mListRv.setLayoutManager(new MyLinearLayoutManager(this));
        mListRv.setAdapter(mListAdapter);
    }

    @Override
    protected void initClick() {
        super.initClick();
        // The tap index is the category's index in navList. That is also its index in mTitlePos,
        // because the same loop fills both.
        mNavAdapter.setOnItemClickListener((view, pos) -> {
            mNavAdapter.setNavPos(pos);
            ((LinearLayoutManager) mListRv.getLayoutManager()).scrollToPositionWithOffset(mTitlePos.get(pos), 0);
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        List<CommonProblemBean> list;
        // Reading as UTF-8 keeps the file's non-ASCII text intact, and try-with-resources closes
        // the reader on both paths.
        try (Reader reader = new InputStreamReader(getAssets().open("common_problem.json"), "UTF-8")) {
            list = new Gson().fromJson(reader, new TypeToken<List<CommonProblemBean>>() {
            }.getType());
        } catch (IOException e) {
            // After a read error nothing is filled, so both lists and mTitlePos stay empty.
            mStateLayout.showEmpty();
            return;
        }
        List<CommonProblemBean> navList = new ArrayList<>();
        // Indexes are taken from the full list, the same one the list adapter shows, so each
        // stored index is that title's adapter position.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getItemType() == 2) {
                navList.add(list.get(i));
                mTitlePos.add(i);
            }
        }
        mNavAdapter.refreshItems(navList);
        mListAdapter.refreshItems(list);
        mStateLayout.showContent();
    }

    @OnClick({R.id.back_btn, R.id.problem_contact_us})
    public void OnClick(View v) {
        // Taps that FastClickUtil flags as too quick are ignored, so one burst of taps can't both
        // finish and open a page.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.problem_contact_us:
                // The contact button hands a web address to whichever app handles ACTION_VIEW.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://feedback.example/msg/index")));
                break;
            default:
                break;
        }
    }
}
