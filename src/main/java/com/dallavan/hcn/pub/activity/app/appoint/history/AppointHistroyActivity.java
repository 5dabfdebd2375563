/*
 * Fetches the user's bookings from getRegprepareList with no arguments and turns each into a row
 * that ends in a status label worked out from its flags. The reload receiver lives from onCreate
 * to onDestroy. Those two calls must stay paired, since unregisterReceiver throws for a receiver
 * that was never registered.
 */
package com.dallavan.hcn.pub.activity.app.appoint.history;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.app.tanklib.model.ResultModel;
import com.dallavan.hcn.pub.activity.app.appoint.AppointDetailActivity;
import com.dallavan.hcn.pub.activity.app.appoint.SimplePickerActivity;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.model.app.appoint.AppointHistoryVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 历史预约: the signed-in user's bookings; a tap opens AppointDetailActivity. Reloads when a detail
 * screen sends AppointDetailActivity.RELOAD_ACTION.
 */
public class AppointHistroyActivity extends SimplePickerActivity<AppointHistoryVo> {
    /**
     * Status labels indexed by the numeric status code; empty entries are codes with no label of
     * their own, and code 10, for example, maps to 待支付.
     */
    private static final List<String> STATUS = Arrays.asList("", "预约申请中", "预约申请成功", "预约申请失败",
            "取消预约中", "取消预约成功", "取消预约失败", "", "", "", "待支付");
    private final BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reload();
        }
    };

    @Override
    protected String title() {
        return "历史预约";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(reloadReceiver, new IntentFilter(AppointDetailActivity.RELOAD_ACTION));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(reloadReceiver);
    }

    @Override
    protected ResultModel<List<AppointHistoryVo>> load() {
        return HttpApi.parserArray(AppointHistoryVo.class, "*.jsonRequest", "hcn.registration",
                "getRegprepareList", new ArrayList<Object>());
    }

    @Override
    protected String row(AppointHistoryVo vo) {
        return vo.organizationName + "  " + vo.regDeptName + "  " + vo.doctorName + "\n"
                + vo.startDt + "  " + status(vo);
    }

    @Override
    protected String emptyText() {
        return "暂无预约记录";
    }

    @Override
    protected String resultKey() {
        return "vo";
    }

    @Override
    protected void picked(AppointHistoryVo item) {
        startActivity(new Intent(baseContext, AppointDetailActivity.class).putExtra(resultKey(), item));
    }

    private String status(AppointHistoryVo vo) {
        // Precedence: a visited booking (clinicFlag "1") wins over a failed one, and either of
        // them wins over the status code.
        if ("1".equals(vo.clinicFlag))
            return vo.evaluationFlag ? "已评价" : "已就诊";
        if ("1".equals(vo.failFlag))
            return "预约未就诊";
        // A missing status counts as 0, which maps to an empty label; a code past the end of the
        // table, such as 11, also gives an empty label.
        int i = vo.status == null ? 0 : Integer.parseInt(vo.status);
        return i < STATUS.size() ? STATUS.get(i) : "";
    }
}
