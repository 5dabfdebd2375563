/*
 * Loads a department's registration plans in GetNumTask on every onResume and lists them. A tapped
 * row is looked up by its position in appointNum.regplans, so the rows must be built in that
 * list's order. choosePlan offers the plan's time slots in a dialog. confirm then fills in the
 * doctor on deptVo and starts AppointConfirmActivity with the plans, department, slot, plan and
 * area.
 */
package com.dallavan.hcn.pub.activity.app.appoint.area;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.app.tanklib.model.ResultModel;
import com.app.tanklib.util.AsyncTaskUtil;
import com.dallavan.hcn.pub.activity.app.appoint.SimplePageActivity;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.model.DeptModelVo;
import com.dallavan.hcn.pub.model.DoctorVo;
import com.dallavan.hcn.pub.model.app.appoint.AppointNum;
import com.dallavan.hcn.pub.model.app.appoint.AppointNumList;
import com.dallavan.hcn.pub.model.app.appoint.AppointNumVo;
import com.dallavan.hcn.pub.model.region.BaseRegionVo;
import com.dallavan.hcn.pub.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择医生: the plans of the department it is handed ("data"); a plan and then one of its time
 * slots open AppointConfirmActivity, for a signed-in user with complete info.
 */
public class AppointChooseDoctorActivity extends SimplePageActivity {
    /**
     * The department passed in under "data"; confirm writes the chosen doctor's name and local id
     * into it before forwarding it.
     */
    private DeptModelVo deptVo;
    private AppointNum appointNum;
    private GetNumTask task;

    @Override
    protected String title() {
        return deptVo.regDeptName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned ahead of super.onCreate, so title() can read deptVo.regDeptName from the very
        // start of the base setup.
        deptVo = (DeptModelVo) getIntent().getSerializableExtra("data");
        super.onCreate(savedInstanceState);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both checks must pass before the plan at the same position in
                // appointNum.regplans is used; isLogin only toasts, while isCompleteInfo raises a
                // prompt.
                if (isLogin(view) && isCompleteInfo()) {
                    choosePlan(appointNum.regplans.get(position));
                }
            }
        });
    }

    /** The plans are loaded again each time the user comes back, so a slot booked meanwhile is gone. */
    @Override
    protected void onResume() {
        super.onResume();
        // A fresh task each time, because an AsyncTask instance can run only once; the field keeps
        // the latest one so onDestroy can cancel it.
        task = new GetNumTask();
        task.execute();
    }

    private void choosePlan(final AppointNumList plan) {
        // A plan with no slot list, or an empty one, stops here with a toast instead of opening an
        // empty dialog.
        if (plan.list == null || plan.list.isEmpty()) {
            Toast.makeText(baseContext, "该排班已无号源", Toast.LENGTH_SHORT).show();
            return;
        }
        String[] slots = new String[plan.list.size()];
        // Each label reformats the slot's start and end from yyyy-MM-dd HH:mm:ss to HH:mm, so a
        // slot starting at 08:00 and ending at 08:30 reads 08:00 - 08:30.
        for (int i = 0; i < slots.length; i++)
            slots[i] = DateUtil.formatDateStr(plan.list.get(i).startDt, "yyyy-MM-dd HH:mm:ss", "HH:mm") + " - "
                    + DateUtil.formatDateStr(plan.list.get(i).endDt, "yyyy-MM-dd HH:mm:ss", "HH:mm");
        new AlertDialog.Builder(this).setTitle("选择时段").setItems(slots, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                confirm(plan, plan.list.get(which));
            }
        }).show();
    }

    private void confirm(AppointNumList plan, AppointNumVo slot) {
        deptVo.doctor = new DoctorVo();
        deptVo.doctor.name = plan.doctorName;
        deptVo.localDoctorId = plan.localDoctorId;
        Intent intent = new Intent(baseContext, AppointConfirmActivity.class);
        intent.putExtra("appointNum", appointNum);
        intent.putExtra("deptVo", deptVo);
        intent.putExtra("appointNumVo", slot);
        intent.putExtra("currentNumList", plan);
        intent.putExtra("area", (BaseRegionVo) getIntent().getSerializableExtra("area"));
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AsyncTaskUtil.cancelTask(task);
    }

    private class GetNumTask extends AsyncTask<Void, Void, ResultModel<AppointNum>> {
        @Override
        protected void onPreExecute() {
            showLoadingDialog();
        }

        @Override
        protected ResultModel<AppointNum> doInBackground(Void... params) {
            List<Object> list = new ArrayList<Object>();
            list.add(deptVo.orgId);
            list.add(deptVo.regDeptId);
            // Arguments are the organisation id, the department id and a null third value, in that
            // order.
            list.add(null);
            return HttpApi.parserData(AppointNum.class, "*.jsonRequest", "hcn.registration", "getRegPlans", list);
        }

        @Override
        protected void onPostExecute(ResultModel<AppointNum> result) {
            closeLoadingDialog();
            // A status other than 1, or missing data, shows the result's own message and leaves
            // the earlier plans and rows in place.
            if (result.statue != 1 || result.data == null) {
                result.showToast(baseContext);
                return;
            }
            appointNum = result.data;
            List<String> rows = new ArrayList<>();
            // Each row shows the doctor, date, weekday and duty, then the fee and the slot count,
            // so a plan with three slots ends in 余号 3.
            for (AppointNumList plan : appointNum.regplans)
                rows.add(plan.doctorName + "  " + plan.date + " " + plan.week + " " + plan.duty
                        + "\n￥" + plan.charge + "  余号 " + plan.list.size());
            tv_content.setText(rows.isEmpty() ? "暂无排班" : "请选择医生和时段");
            list.setAdapter(new ArrayAdapter<>(baseContext, android.R.layout.simple_list_item_1, rows));
        }
    }
}
