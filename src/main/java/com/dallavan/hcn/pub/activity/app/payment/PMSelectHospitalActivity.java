package com.dallavan.hcn.pub.activity.app.payment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.app.tanklib.model.ResultModel;
import com.app.tanklib.util.AsyncTaskUtil;
import com.dallavan.hcn.pub.activity.app.appoint.SimplePageActivity;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.model.app.payment.PMSelectHospitalVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择医院: the hospitals that offer the service "type"; the tapped one is returned as "vo".
 */
public class PMSelectHospitalActivity extends SimplePageActivity {
    private List<PMSelectHospitalVo> hospitals;
    private GetHospitalTask task;

    @Override
    protected String title() {
        return "选择医院";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("vo", hospitals.get(position)));
                finish();
            }
        });
        task = new GetHospitalTask();
        task.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AsyncTaskUtil.cancelTask(task);
    }

    private class GetHospitalTask extends AsyncTask<Void, Void, ResultModel<List<PMSelectHospitalVo>>> {
        @Override
        protected ResultModel<List<PMSelectHospitalVo>> doInBackground(Void... params) {
            List<Object> list = new ArrayList<Object>();
            list.add("hcn.lishui");
            list.add(getIntent().getStringExtra("type"));
            list.add(null);
            list.add(null);
            return HttpApi.parserArray(PMSelectHospitalVo.class, "*.jsonRequest", "hcn.serviceOpen", "getOrgByServiceCode", list);
        }

        @Override
        protected void onPostExecute(ResultModel<List<PMSelectHospitalVo>> result) {
            if (result.statue != 1 || result.list == null) {
                result.showToast(baseContext);
                return;
            }
            hospitals = result.list;
            List<String> rows = new ArrayList<>();
            for (PMSelectHospitalVo vo : hospitals)
                rows.add(vo.fullName);
            tv_content.setText(rows.isEmpty() ? "暂无医院" : "");
            list.setAdapter(new ArrayAdapter<>(baseContext, android.R.layout.simple_list_item_1, rows));
        }
    }
}
