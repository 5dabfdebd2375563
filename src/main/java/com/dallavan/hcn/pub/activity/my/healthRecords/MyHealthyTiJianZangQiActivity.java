/*
 * Shows the organ findings of one health-check record in nine text views. onCreate reads the
 * record number from the "healthcheck" intent extra, binds the views in findView and only then
 * starts GetDataTask. The task sends the number to the archive service's getAccessoryExamination
 * method on a background thread. On the UI thread, setData copies each field of the returned
 * MyHealthZangQiVo into its view.
 */
package com.dallavan.hcn.pub.activity.my.healthRecords;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.tanklib.model.ResultModel;
import com.app.tanklib.view.BsoftActionBar;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.dallavan.hcn.pub.api.HttpApi2;
import com.dallavan.hcn.pub.model.my.healthRecords.MyHealthZangQiVo;
import com.dallavan.hcn.pub.util.StringUtils;

import java.util.ArrayList;

public class MyHealthyTiJianZangQiActivity extends BaseActivity {
    TextView kouchun, chilie, yanbu, zuoyan, youyan, jiaozheng_left,
            jiaozheng_right, tingli, yudonggongneng;
    GetDataTask getDataTask;
    /**
     * Replaced in onCreate by the intent extra, which is null rather than "" when the caller did
     * not put "healthcheck".
     */
    private String checkNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthy_check_data_zangqi);
        checkNo = getIntent().getStringExtra("healthcheck");
        // The views must be bound before the task starts, because onPostExecute writes into them
        // through setData.
        findView();

        getDataTask = new GetDataTask();
        getDataTask.execute();
    }

    @Override
    public void findView() {
        findActionBar();
        actionBar.setTitle("脏器");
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
        kouchun = (TextView) findViewById(R.id.kouchun);
        chilie = (TextView) findViewById(R.id.chilie);
        yanbu = (TextView) findViewById(R.id.yanbu);
        zuoyan = (TextView) findViewById(R.id.zuoyan);
        youyan = (TextView) findViewById(R.id.youyan);
        jiaozheng_left = (TextView) findViewById(R.id.jiaozheng_left);
        jiaozheng_right = (TextView) findViewById(R.id.jiaozheng_right);
        tingli = (TextView) findViewById(R.id.tingli);
        yudonggongneng = (TextView) findViewById(R.id.yudonggongneng);
    }

    /**
     * Each field falls back to "", so a value StringUtils.isEmpty rejects blanks its view instead
     * of setting that value.
     */
    private void setData(MyHealthZangQiVo vo) {
        kouchun.setText(!StringUtils.isEmpty(vo.getLip()) ? vo.getLip() : "");
        chilie.setText(!StringUtils.isEmpty(vo.getDenture()) ? vo.getDenture() : "");
        yanbu.setText(!StringUtils.isEmpty(vo.getPharyngeal()) ? vo.getPharyngeal() : "");
        zuoyan.setText(!StringUtils.isEmpty(vo.getLefteye()) ? vo.getLefteye() : "");
        youyan.setText(!StringUtils.isEmpty(vo.getRighteye()) ? vo.getRighteye() : "");
        jiaozheng_left.setText(!StringUtils.isEmpty(vo.getReclefteye()) ? vo.getReclefteye() : "");
        jiaozheng_right.setText(!StringUtils.isEmpty(vo.getRecrighteye()) ? vo.getRecrighteye() : "");
        tingli.setText(!StringUtils.isEmpty(vo.getHearing()) ? vo.getHearing() : "");
        yudonggongneng.setText(!StringUtils.isEmpty(vo.getMotion()) ? vo.getMotion() : "");

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private class GetDataTask extends AsyncTask<Void, Void, ResultModel<MyHealthZangQiVo>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ResultModel<MyHealthZangQiVo> doInBackground(Void... params) {
            // The remote method takes positional arguments, and this list holds only the record
            // number.
            ArrayList<Object> list = new ArrayList<Object>();

            list.add(checkNo);

            return HttpApi2.parserData(MyHealthZangQiVo.class,
                    "*.jsonRequest",
                    "pcn.archiveService",
                    "getAccessoryExamination",
                    list
            );


        }

        @Override
        protected void onPostExecute(ResultModel<MyHealthZangQiVo> result) {
            super.onPostExecute(result);
            // A null result shows the error view. A status other than 1, or null data, changes
            // nothing, so the views keep their layout defaults.
            if (result != null) {
                if (result.statue == 1 && result.data != null) {
                    setData(result.data);
                }
            } else {
                showErrorView();
            }
        }
    }
}
