/*
 * Lists the hospital stays and the in-hospital medication of one health-check record. onCreate
 * reads the record number from the "healthcheck" intent extra and calls findView. findView binds
 * two row containers and starts GetDataTask as its last step. The task asks the archive service's
 * getinhospitalsituation method for the data on a background thread. On the UI thread it inflates
 * one row per stay into zhuyuan_layout and one row per medication into yongyao_layout.
 */
package com.dallavan.hcn.pub.activity.my.healthRecords;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.tanklib.model.ResultModel;
import com.app.tanklib.view.BsoftActionBar;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.dallavan.hcn.pub.api.HttpApi2;
import com.dallavan.hcn.pub.model.my.healthRecords.MyHealthZhuYuanZhiLiaoVo;

import java.util.ArrayList;

public class MyHealthyTiJianZhuYuanQingKuangActivity extends BaseActivity {

    LinearLayout zhuyuan_layout, yongyao_layout;
    GetDataTask getDataTask;
    private String checkNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthy_check_data_zhuyuanzhiliao);
        checkNo = getIntent().getStringExtra("healthcheck");
        findView();
    }

    @Override
    public void findView() {
        findActionBar();
        actionBar.setTitle("住院治疗情况");
        actionBar.setBackAction(new BsoftActionBar.Action() {
            @Override
            public void performAction(View view) {
                back();
            }

            @Override
            public int getDrawable() {
                return R.drawable.btn_back;
            }
        });
        zhuyuan_layout = (LinearLayout) findViewById(R.id.zhuyuan_layout);
        yongyao_layout = (LinearLayout) findViewById(R.id.yongyao_layout);

        // The task starts only after both containers are bound, since onPostExecute adds rows to
        // them. findView runs once per onCreate, so the task runs once per activity instance.
        getDataTask = new GetDataTask();
        getDataTask.execute();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private class GetDataTask extends AsyncTask<Void, Void, ResultModel<MyHealthZhuYuanZhiLiaoVo>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ResultModel<MyHealthZhuYuanZhiLiaoVo> doInBackground(Void... params) {
            ArrayList<Object> list = new ArrayList<Object>();
            // The only positional argument sent to the remote method is the record number.
            list.add(checkNo);

            return HttpApi2.parserData(
                    MyHealthZhuYuanZhiLiaoVo.class,
                    "*.jsonRequest",
                    "pcn.archiveService",
                    "getinhospitalsituation",
                    list
            );


        }

        @Override
        protected void onPostExecute(ResultModel<MyHealthZhuYuanZhiLiaoVo> result) {
            super.onPostExecute(result);

            // A null result shows the error view and a status other than 1 the result's message.
            // Null data adds no rows and shows no error.
            if (result != null) {
                if (result.statue == 1) {
                    if (result.data != null) {
                        // Each element of getZys() becomes one row in list order, with its date,
                        // reason, unit name and record number. Two stays give two rows stacked in
                        // zhuyuan_layout.
                        if (result.data.getZys().size() > 0) {
                            for (int i = 0; i < result.data.getZys().size(); i++) {
                                // The row is inflated without a parent and attached afterwards by
                                // addView. Every row is a separate view with its own four
                                // TextViews.
                                View inflate = LayoutInflater.from(baseContext).inflate(R.layout.activity_healthy_check_data_zhuyuanzhiliao_zhuyuan, null);
                                TextView ruchudate = (TextView) inflate.findViewById(R.id.ruchudate);
                                TextView yuanyin = (TextView) inflate.findViewById(R.id.yuanyin);
                                TextView yiliaojigou = (TextView) inflate.findViewById(R.id.yiliaojigou);
                                TextView binganhao = (TextView) inflate.findViewById(R.id.binganhao);

                                ruchudate.setText((result.data.getZys().get(i)).getInoutdate());
                                yuanyin.setText((result.data.getZys().get(i)).getReason());
                                yiliaojigou.setText((result.data.getZys().get(i)).getUnitname());
                                binganhao.setText((result.data.getZys().get(i)).getBah());

                                zhuyuan_layout.addView(inflate);
                            }


                        }

                        // The medication list is handled on its own. Its rows go to yongyao_layout
                        // whether or not any stay rows were added.
                        if (result.data.getZyyyqk().size() > 0) {
                            for (int i = 0; i < result.data.getZyyyqk().size(); i++) {
                                // Each medication row carries five fields: name, use, dose per
                                // use, date and adherence.
                                View inflate = LayoutInflater.from(baseContext).inflate(R.layout.activity_healthy_check_data_zhuyuanzhiliao_yongyao, null);
                                TextView medicine_name = (TextView) inflate.findViewById(R.id.medicine_name);
                                TextView use = (TextView) inflate.findViewById(R.id.use);
                                TextView yongliang = (TextView) inflate.findViewById(R.id.yongliang);
                                TextView yongyao_time = (TextView) inflate.findViewById(R.id.yongyao_time);
                                TextView fuyaoyicong = (TextView) inflate.findViewById(R.id.fuyaoyicong);

                                medicine_name.setText((result.data.getZyyyqk().get(i)).getMedicine());
                                use.setText((result.data.getZyyyqk().get(i)).getUse());
                                yongliang.setText((result.data.getZyyyqk().get(i)).getEachdose());
                                yongyao_time.setText((result.data.getZyyyqk().get(i)).getUsedate());
                                fuyaoyicong.setText((result.data.getZyyyqk().get(i)).getMedicineyield());
                                // Rows are only appended here and no container is cleared. Running
                                // the task again on the same instance would duplicate the rows.
                                yongyao_layout.addView(inflate);
                            }
                        }

                    }
                } else {
                    result.showToast(baseContext);
                }
            } else {
                showErrorView();
            }
        }

    }
}
