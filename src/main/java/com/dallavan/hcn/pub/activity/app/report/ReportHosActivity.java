package com.dallavan.hcn.pub.activity.app.report;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.tanklib.model.ResultModel;
import com.app.tanklib.util.AsyncTaskUtil;
import com.app.tanklib.view.BsoftActionBar;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.model.HosVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the hospitals that publish reports. The chosen one goes back as the broadcast named by the
 * "action" extra, with the HosVo under "result".
 */
public class ReportHosActivity extends BaseActivity {
    ListView listView;
    List<HosVo> hosVos = new ArrayList<>();
    GetDataTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_choose);
        findView();
        task = new GetDataTask();
        task.execute();
    }

    @Override
    public void findView() {
        findActionBar();
        actionBar.setTitle("选择医院");
        actionBar.setBackAction(new BsoftActionBar.Action() {
            @Override
            public int getDrawable() {
                return R.drawable.btn_back;
            }

            @Override
            public void performAction(View view) {
                back();
            }
        });
        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sendBroadcast(new Intent(getIntent().getStringExtra("action")).putExtra("result", hosVos.get(position)));
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AsyncTaskUtil.cancelTask(task);
    }

    private class GetDataTask extends AsyncTask<Void, Void, ResultModel<List<HosVo>>> {
        @Override
        protected ResultModel<List<HosVo>> doInBackground(Void... params) {
            return HttpApi.parserArray(HosVo.class, "*.jsonRequest", "hcn.report", "getReportOrgs", new ArrayList<Object>());
        }

        @Override
        protected void onPostExecute(ResultModel<List<HosVo>> result) {
            if (result.statue == 1 && result.list != null) {
                hosVos = result.list;
                List<String> names = new ArrayList<>();
                for (HosVo vo : hosVos) {
                    names.add(vo.fullName);
                }
                listView.setAdapter(new ArrayAdapter<>(baseContext, android.R.layout.simple_list_item_1, names));
            } else {
                result.showToast(baseContext);
            }
        }
    }
}
