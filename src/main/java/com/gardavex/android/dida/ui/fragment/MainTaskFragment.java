/*
 * Builds the task list from XSBusiSdk.getTaskList and gives every task today's answer count from
 * the daily record as its progress. A tap on a row finds the task by id, builds a
 * RedPacketRewardConfig from its configId and reward, and opens PkgBufferDialog with enter type 2.
 * When that dialog calls OnRewardClose, the reward is claimed through getRedPacketReward. On
 * success the task state is stored and type 1 and type 3 messages are posted on RxBus; the type 1
 * post makes this page rebuild its rows.
 */
package com.gardavex.android.dida.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardavex.android.dida.R;
import com.gardavex.android.dida.event.RxBus;
import com.gardavex.android.dida.event.UserAmountMsg;
import com.gardavex.android.dida.model.bean.DailyTaskRecordBean;
import com.gardavex.android.dida.model.bean.TaskBean;
import com.gardavex.android.dida.model.local.DBManager;
import com.gardavex.android.dida.ui.adapter.MainTaskAdapter;
import com.gardavex.android.dida.ui.dialog.PkgBufferDialog;
import com.gardavex.android.dida.utils.QuizValueUtil;
import com.gardavex.android.dida.utils.TimeUtil;
import com.gardavex.android.dida.utils.ToastUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.AppTask;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The task page: the SDK's task list with today's answers as progress. A finished task is claimed
 * through PkgBufferDialog and the SDK's red-packet reward under the task's config id.
 */
public class MainTaskFragment extends Fragment {

    private RecyclerView mTaskRv;
    private MainTaskAdapter mTaskAdapter;
    /**
     * Starts empty and is replaced on each refresh; showPkgDialog looks up tapped ids in the
     * latest list.
     */
    private List<AppTask> mTaskList = new ArrayList<>();
    /**
     * Disposed in onDestroyView so messages stop reaching the adapter of a view that is gone.
     */
    private Disposable mAmountDisposable;

    public static MainTaskFragment getInstance() {
        return new MainTaskFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ddrlm_fragment_task, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTaskRv = view.findViewById(R.id.task_rv);
        mTaskAdapter = new MainTaskAdapter();
        mTaskRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mTaskRv.setAdapter(mTaskAdapter);
        // The adapter reports the row's progress and task id; the id is looked up in mTaskList.
        mTaskAdapter.setOnClickListener((totalProgress, taskId) -> showPkgDialog(totalProgress, taskId));
        // A new balance (type 1) comes after every reward, and a claim changes the rows.
        mAmountDisposable = RxBus.getInstance().toObservable(UserAmountMsg.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(msg -> {
                    if (msg.getType() == 1) {
                        refreshTask();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTask();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager keeps every page resumed, so a page change is the moment the page shows.
        if (isVisibleToUser && mTaskAdapter != null) {
            refreshTask();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAmountDisposable != null) {
            mAmountDisposable.dispose();
        }
    }

    private void refreshTask() {
        DailyTaskRecordBean record = DBManager.getInstance().getDailyTaskRecord(
                TimeUtil.getDateFormat().format(new Date(QuizValueUtil.getSystemTime())));
        // No record for today means zero answers, so every task shows no progress.
        int todayNum = record == null ? 0 : record.getTodayAnswerNum();
        mTaskList = XSBusiSdk.getTaskList();
        List<TaskBean> list = new ArrayList<>();
        for (AppTask task : mTaskList) {
            // Every row gets the same todayNum; rows differ in their own total and reward.
            list.add(new TaskBean(task.taskId, task.taskType, task.taskName, task.total, todayNum, task.reward));
        }
        mTaskAdapter.refreshItems(list);
    }

    private void showPkgDialog(int totalProgress, int taskId) {
        for (AppTask task : mTaskList) {
            // Ids are matched in list order; an id not in the list opens no dialog.
            if (task.taskId != taskId) continue;
            RedPacketRewardConfig config = new RedPacketRewardConfig();
            config.configId = task.configId;
            config.value = task.reward;
            PkgBufferDialog dialog = new PkgBufferDialog(getActivity());
            dialog.setEnterType(2);
            dialog.setTaskNumOrBean(totalProgress);
            dialog.setPkgConfig(config);
            dialog.setOnListener(new PkgBufferDialog.OnListener() {
                @Override
                public void OnRewardClose(String configId, int taskNum) {
                    // configId and taskNum come from the dialog's callback arguments, not from
                    // this loop's task.
                    XSBusiSdk.getRedPacketReward(configId, false, result -> {
                        if (result.code == 0) {
                            // setTaskState runs only on a zero code; any other code shows the
                            // server's message and changes nothing.
                            QuizValueUtil.getInstance().setTaskState(taskNum);
                            // The type 1 post also reaches this page's subscription, which calls
                            // refreshTask; type 3 is not handled in this class.
                            RxBus.getInstance().post(new UserAmountMsg().setType(1).setAmount(XSBusiSdk.getUserAmount()));
                            RxBus.getInstance().post(new UserAmountMsg().setType(3));
                        } else {
                            ToastUtil.showShort(result.msg);
                        }
                    });
                }

                @Override
                public void OnDirectClose(RedPacketRewardConfig pkgConfig) {
                }
            });
            dialog.show();
            // Returns after the first match, so at most one dialog opens per tap.
            return;
        }
    }
}
