package com.dallavan.hcn.pub.activity.app.appoint.history;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.app.tanklib.model.ResultModel;
import com.app.tanklib.util.AsyncTaskUtil;
import com.dallavan.hcn.pub.activity.app.appoint.AppointDetailActivity;
import com.dallavan.hcn.pub.activity.app.appoint.SimplePageActivity;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.model.app.appoint.AppointHistoryVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 历史预约: the signed-in user's bookings; a tap opens AppointDetailActivity. Reloads when a detail
 * screen sends AppointDetailActivity.RELOAD_ACTION.
 */
public class AppointHistroyActivity extends SimplePageActivity {
    private static final List<String> STATUS = Arrays.asList("", "预约申请中", "预约申请成功", "预约申请失败",
            "取消预约中", "取消预约成功", "取消预约失败", "", "", "", "待支付");
    private List<AppointHistoryVo> bookings;
    private GetHistoryTask task;
    private final BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            load();
        }
    };

    @Override
    protected String title() {
        return "历史预约";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(baseContext, AppointDetailActivity.class).putExtra("vo", bookings.get(position)));
            }
        });
        registerReceiver(reloadReceiver, new IntentFilter(AppointDetailActivity.RELOAD_ACTION));
        load();
    }

    private void load() {
        AsyncTaskUtil.cancelTask(task);
        task = new GetHistoryTask();
        task.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(reloadReceiver);
        AsyncTaskUtil.cancelTask(task);
    }

    private String status(AppointHistoryVo vo) {
        if ("1".equals(vo.clinicFlag))
            return vo.evaluationFlag ? "已评价" : "已就诊";
        if ("1".equals(vo.failFlag))
            return "预约未就诊";
        int i = vo.status == null ? 0 : Integer.parseInt(vo.status);
        return i < STATUS.size() ? STATUS.get(i) : "";
    }

    private class GetHistoryTask extends AsyncTask<Void, Void, ResultModel<List<AppointHistoryVo>>> {
        @Override
        protected ResultModel<List<AppointHistoryVo>> doInBackground(Void... params) {
            return HttpApi.parserArray(AppointHistoryVo.class, "*.jsonRequest", "hcn.registration",
                    "getRegprepareList", new ArrayList<Object>());
        }

        @Override
        protected void onPostExecute(ResultModel<List<AppointHistoryVo>> result) {
            if (result.statue != 1 || result.list == null) {
                result.showToast(baseContext);
                return;
            }
            bookings = result.list;
            List<String> rows = new ArrayList<>();
            for (AppointHistoryVo vo : bookings)
                rows.add(vo.organizationName + "  " + vo.regDeptName + "  " + vo.doctorName + "\n"
                        + vo.startDt + "  " + status(vo));
            tv_content.setText(rows.isEmpty() ? "暂无预约记录" : "");
            list.setAdapter(new ArrayAdapter<>(baseContext, android.R.layout.simple_list_item_1, rows));
        }
    }
}
