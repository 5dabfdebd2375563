/*
 * Shows seven text values from a MyHealthZhuYaoVo fetched for the check number in the launching
 * intent. onCreate loads the layout, reads the number and binds the views in findView, then runs
 * GetDataTask, whose HttpApi2.parserData call runs off the main thread. With statue 1 and non-null
 * data, setData writes each getter's text into its view; a null result shows the error view
 * instead.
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
import com.dallavan.hcn.pub.model.my.healthRecords.MyHealthZhuYaoVo;
import com.dallavan.hcn.pub.util.StringUtils;

import java.util.ArrayList;

/**
 * 主要健康问题
 *
 */
public class MyHealthyTiJianJianKangWenTiActivity extends BaseActivity {
    /**
     * Bound in findView and null until then, so setData depends on findView having run first.
     */
    TextView naoxueguan,shengbing,xinzang,xueguan,yanbu,shengjingxitong,qitaxitong;
    GetDataTask getDataTask;
    /**
     * Replaced in onCreate by the "healthcheck" extra, which can be null, and sent as the
     * request's single argument.
     */
    private String checkNo="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthy_check_data_jiankangwenti);
        checkNo=getIntent().getStringExtra("healthcheck");
        findView();
        // Must follow findView, because onPostExecute writes into the views that findView binds.
        // An AsyncTask that has run or is running cannot be executed again, so each start needs a
        // new instance.
        getDataTask = new GetDataTask();
        getDataTask.execute();
    }
    @Override
    public void findView(){
        findActionBar();
        actionBar.setTitle("主要健康问题");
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
        naoxueguan= (TextView) findViewById(R.id.naoxueguan);
        shengbing= (TextView) findViewById(R.id.shengbing);
        xinzang= (TextView) findViewById(R.id.xinzang);
        xueguan= (TextView) findViewById(R.id.xueguan);
        yanbu= (TextView) findViewById(R.id.yanbu);
        shengjingxitong= (TextView) findViewById(R.id.shengjingxitong);
        qitaxitong= (TextView) findViewById(R.id.qitaxitong);
    }
    /**
     * A value that StringUtils.isEmpty reports empty becomes "", so each of the seven views is
     * overwritten even when the server sends nothing for it. The model must be non-null, since
     * every line calls a getter on it.
     */
    private void setData(MyHealthZhuYaoVo model){
        naoxueguan.setText(!StringUtils.isEmpty(model.getCerebrovasculardiSeases())?model.getCerebrovasculardiSeases():"");
        shengbing.setText(!StringUtils.isEmpty(model.getKidneyDiseases())?model.getKidneyDiseases():"");
        xinzang.setText(!StringUtils.isEmpty(model.getHeartDisease())?model.getHeartDisease():"");
        xueguan.setText(!StringUtils.isEmpty(model.getVascularDisease())?model.getVascularDisease():"");
        yanbu.setText(!StringUtils.isEmpty(model.getEyeDiseases())?model.getEyeDiseases():"");
        shengjingxitong.setText(!StringUtils.isEmpty(model.getNeurologicaldiseases())?model.getNeurologicaldiseases():"");
        qitaxitong.setText(!StringUtils.isEmpty(model.getOtherdiseasesone())?model.getOtherdiseasesone():"");
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    private class GetDataTask extends AsyncTask<Void,Void,ResultModel<MyHealthZhuYaoVo>>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        @Override
        protected ResultModel<MyHealthZhuYaoVo> doInBackground(Void... params) {
            // One-element argument list holding the check number.
            ArrayList<Object> strings=new ArrayList<>();
            strings.add(checkNo);
            return HttpApi2.parserData(MyHealthZhuYaoVo.class,"*.jsonRequest","pcn.archiveService","getXczywt",strings);
        }

        @Override
        protected void onPostExecute(ResultModel<MyHealthZhuYaoVo> result) {
            super.onPostExecute(result);
            // A null result shows the error view. A statue other than 1, or no data, leaves the
            // views as the layout defines them.
            if(result!=null){
                if(result.statue==1&&result.data!=null){
                    setData(result.data);
                }
            }else{
                showErrorView();
            }
        }
    }
}
