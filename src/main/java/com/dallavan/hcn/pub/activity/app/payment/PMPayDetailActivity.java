/*
 * Shows the fee breakdown for one bill. initData reads hospitalId, patientId, feeTypeCode and
 * feeNo from the Intent and starts PMPayDetailTask, which calls getFeeDetail on the
 * hcn.diagnosisPayTrade service off the UI thread. On success the result fills the department,
 * doctor, total and fee-name texts, puts its details list into a PMDetailAdapter, and reveals
 * all_layout. onCreate binds every view before starting the task, so the views exist when the
 * result arrives.
 */
package com.dallavan.hcn.pub.activity.app.payment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tanklib.model.ResultModel;
import com.app.tanklib.util.AsyncTaskUtil;
import com.app.tanklib.view.BsoftActionBar;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.dallavan.hcn.pub.adapter.payment.PMDetailAdapter;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.model.app.payment.PMHerbalMedicineVo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PMPayDetailActivity extends BaseActivity {
    /**
     * Service and method names for the detail request; doInBackground sends the arguments as a
     * positional list.
     */
    private String service_id = "hcn.diagnosisPayTrade"; // 服务名
    private String service_method = "getFeeDetail"; // 方法名
    private String hospitalId;
    private String patientId;
    private String feeNo;
    private String feeTypeCode;
    private TextView tv_deptName;
    private TextView tv_doctorName;
    private TextView tv_total_mony;
    private TextView tv_feeName;
    private ListView lv_listview;
    private PMDetailAdapter pmDetailAdapter;
    private PMPayDetailTask pmPayDetailTask;
    private LinearLayout all_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pmpaydetail);
        findView();
        initID();
        initData();

    }


    @Override
    public void findView() {
        findActionBar();
        actionBar.setTitle("支付明细");
        actionBar.setBackAction(new BsoftActionBar.Action() {
            @Override
            public int getDrawable() {
                return R.drawable.back_n;
            }

            @Override
            public void performAction(View view) {
                PMPayDetailActivity.this.back();
            }
        });

    }

    private void initID() {
        all_layout = (LinearLayout) findViewById(R.id.all_layout);
        lv_listview = (ListView) findViewById(R.id.lv_listview);
        tv_deptName = (TextView) findViewById(R.id.tv_deptName);
        tv_doctorName = (TextView) findViewById(R.id.tv_doctorName);
        // The field is named tv_total_mony, but it binds the view id tv_total_money.
        tv_total_mony = (TextView) findViewById(R.id.tv_total_money);
        tv_feeName = (TextView) findViewById(R.id.tv_feeName);
    }

    private void initData() {
        Intent intent = getIntent();
        // With no Intent the task is never created, so pmPayDetailTask stays null and nothing is
        // loaded.
        if (intent != null) {
            hospitalId = intent.getStringExtra("hospitalId");
            patientId = intent.getStringExtra("patientId");
            feeTypeCode = intent.getStringExtra("feeTypeCode");
            feeNo = intent.getStringExtra("feeNo");
            pmPayDetailTask = new PMPayDetailTask();
            pmPayDetailTask.execute();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // pmPayDetailTask is null here when the Intent was null.
        AsyncTaskUtil.cancelTask(pmPayDetailTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name matches the one passed to onPageEnd in onPause, so the analytics start and
        // end calls pair up.
        MobclickAgent.onPageStart("PMPayDetailActivity"); //统计页面
        MobclickAgent.onResume(baseContext); //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PMPayDetailActivity");
        MobclickAgent.onPause(baseContext);
    }

    class PMPayDetailTask extends AsyncTask<Void, Void, ResultModel<PMHerbalMedicineVo>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog();
        }

        @Override
        protected ResultModel<PMHerbalMedicineVo> doInBackground(Void... params) {
            // Arguments go in a fixed positional order: hospitalId, patientId, feeTypeCode, feeNo.
            // Any of them is null if its extra was missing.
            List<Object> list = new ArrayList<Object>();
            list.add(hospitalId);
            list.add(patientId);
            list.add(feeTypeCode);
            list.add(feeNo);
            return HttpApi.parserData(PMHerbalMedicineVo.class, "*.jsonRequest", service_id, service_method, list);
        }

        @Override
        protected void onPostExecute(ResultModel<PMHerbalMedicineVo> pmHerbalMedicineVoResultModel) {
            // A successful result needs statue 1 and non-null data. Otherwise no field is filled,
            // all_layout is not made visible, and no message is shown. The loading dialog is
            // closed in both cases.
            if (pmHerbalMedicineVoResultModel.statue == 1 && pmHerbalMedicineVoResultModel.data != null) {
                all_layout.setVisibility(View.VISIBLE);
                PMHerbalMedicineVo pmHerbalMedicineVo = pmHerbalMedicineVoResultModel.data;
                // The adapter wraps the returned details list directly and is created anew for
                // each result.
                pmDetailAdapter = new PMDetailAdapter(PMPayDetailActivity.this, pmHerbalMedicineVo.details);
                tv_deptName.setText(pmHerbalMedicineVo.deptName);
                tv_doctorName.setText(pmHerbalMedicineVo.doctorName);
                tv_total_mony.setText(pmHerbalMedicineVo.totalFee);
                tv_feeName.setText(pmHerbalMedicineVo.feeName);
                lv_listview.setAdapter(pmDetailAdapter);
            }
            closeLoadingDialog();


        }
    }
}
