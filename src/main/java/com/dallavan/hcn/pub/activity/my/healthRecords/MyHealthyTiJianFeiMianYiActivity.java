/*
 * Fetches a list of MyHealthFeiMianYiVo rows for the check number passed in the launching intent
 * and shows them in a ListView. onCreate reads the number and calls findView, which sets up the
 * action bar, binds the adapter to an empty list and then starts GetDataTask. The task calls
 * HttpApi2.parserArray on a worker thread and hands the rows to the adapter back on the main
 * thread.
 */
package com.dallavan.hcn.pub.activity.my.healthRecords;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.app.tanklib.model.ResultModel;
import com.app.tanklib.view.BsoftActionBar;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.dallavan.hcn.pub.adapter.my.HealthFeiMianYiAdapter;
import com.dallavan.hcn.pub.api.HttpApi2;
import com.dallavan.hcn.pub.model.my.healthRecords.MyHealthFeiMianYiVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 非免疫规划预防接种史
 *
 */
public class MyHealthyTiJianFeiMianYiActivity extends BaseActivity {
    ListView listview;
    HealthFeiMianYiAdapter adapter;
    /**
     * Sent as the only request argument. onCreate overwrites this empty default with the
     * "healthcheck" extra, which is null if the intent lacks it.
     */
    private String checkNo = "";
    /**
     * Starts empty so the list view has nothing to draw until the task's rows arrive through
     * adapter.setData.
     */
    List<MyHealthFeiMianYiVo> list = new ArrayList<>();
    GetDataTask getDataTask;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthy_check_data_feimianyi);
        checkNo = getIntent().getStringExtra("healthcheck");
        findView();
    }
    @Override
    public void findView(){
        findActionBar();
        actionBar.setTitle("非免疫规划预防接种史");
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
        listview= (ListView)findViewById(R.id.list);
        adapter=new HealthFeiMianYiAdapter(this,list);
        listview.setAdapter(adapter);
        // The task reads checkNo, so this start must stay after onCreate assigns it. An AsyncTask
        // instance can be executed only once, so a fresh one is made each time.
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
    private class GetDataTask extends AsyncTask<Void,Void,ResultModel<List<MyHealthFeiMianYiVo>>>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        @Override
        protected ResultModel<List<MyHealthFeiMianYiVo>> doInBackground(Void... params) {
            // The single argument list holds just the check number.
            ArrayList<Object> strings=new ArrayList<>();
            strings.add(checkNo);
            return HttpApi2.parserArray(MyHealthFeiMianYiVo.class,"*.jsonRequest","pcn.archiveService","getNonimmuneInoculation",strings);
        }

        @Override
        protected void onPostExecute(ResultModel<List<MyHealthFeiMianYiVo>> listResultModel) {
            super.onPostExecute(listResultModel);
            // Runs on the main thread. A null result shows the error view. A statue other than 1,
            // or a missing or empty list, leaves the adapter's current rows in place.
            if(listResultModel!=null){
                if(listResultModel.statue==1){
                    if(listResultModel.list!=null&&listResultModel.list.size()>0){
                        adapter.setData(listResultModel.list);
                        adapter.notifyDataSetChanged();
                    }
                }
            }else{
                showErrorView();
            }
        }
    }
}
