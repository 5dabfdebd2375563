/*
 * Shows a hospital's detail screen for the HotHospitalVo that the caller puts under the "vo"
 * extra. initData reads that object and starts GetHosDetailTask, which fetches the detail record
 * by the hospital's orgId. On success onPostExecute stores the HospitalDetailVo and calls
 * showHosDetail to fill the labels and the rating bar. The address row opens the map screen with
 * the fetched detail, and the evaluate button opens the evaluation screen with the original
 * hospital object. onDestroy cancels the task, and onResume/onPause report page timing to the
 * analytics agent.
 */
package com.dallavan.hcn.pub.activity.app.map;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tanklib.model.ResultModel;
import com.app.tanklib.util.AsyncTaskUtil;
import com.app.tanklib.view.BsoftActionBar;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.cache.ModelCache;
import com.dallavan.hcn.pub.model.app.map.HospitalDetailVo;
import com.dallavan.hcn.pub.model.app.map.HotHospitalVo;
import com.dallavan.hcn.pub.view.CustomRatingBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HospitalIntroduceActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_address;
    private TextView tv_hospital_name;//医院名字
    private TextView tv_grade;//等级
    private TextView tv_hos_nature;//性质
    private TextView tv_address;//住址
    private TextView tv_phone_1;//急诊电话
    private TextView tv_phone_2;//咨询电话
    private TextView tv_phone_3;//传真
    private TextView tv_phone_4;//网站

    private TextView tv_traffic;//交通状况
    private TextView tv_hospital_introduce;//医院简介
    private CustomRatingBar ratingBar;
    private Button btn_evaluate;

    /**
     * Kept as a field so onDestroy can cancel the request if it is still running.
     */
    private GetHosDetailTask getHosDetailTask;

    /**
     * Stays null until the detail request succeeds and onPostExecute assigns it.
     */
    private HospitalDetailVo hospitalDetailVo;
    /**
     * The caller must put a HotHospitalVo under "vo"; its orgId keys the request and its fullName
     * is the name shown on screen.
     */
    private HotHospitalVo hotHospitalVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_introduce);
        // initData starts the request before initIDListenr binds the views. This still works
        // because onPostExecute is delivered on the main thread only after onCreate has returned,
        // so the views are bound by the time showHosDetail runs.
        findView();
        initData();
        initIDListenr();
    }

    private void initIDListenr() {
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        ll_address.setOnClickListener(this);

        tv_hospital_name = (TextView) findViewById(R.id.tv_hospital_name);
        tv_grade = (TextView) findViewById(R.id.tv_grade);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_phone_1 = (TextView) findViewById(R.id.tv_phone_1);
        tv_phone_2 = (TextView) findViewById(R.id.tv_phone_2);
        tv_phone_3 = (TextView) findViewById(R.id.tv_phone_3);
        tv_phone_4 = (TextView) findViewById(R.id.tv_phone_4);

        tv_traffic = (TextView) findViewById(R.id.tv_traffic);
        tv_hospital_introduce = (TextView) findViewById(R.id.tv_hospital_introduce);
        tv_hos_nature = (TextView) findViewById(R.id.tv_hos_nature);
        ratingBar = (CustomRatingBar) findViewById(R.id.ratingBar);
        btn_evaluate = (Button) findViewById(R.id.btn_evaluate);
        // 跳转到医院评比列表界面
        btn_evaluate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both gates come from BaseActivity; the evaluation screen opens only when the
                // user is logged in and their information is complete.
                if (isLogin(v)) {
                    if (isCompleteInfo()) {
                        Intent intent = new Intent(HospitalIntroduceActivity.this, HospitalEvaluateActivity.class);
                        // This sends the hospital object received by intent, not the fetched
                        // detail.
                        intent.putExtra("vo", hotHospitalVo);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void initData() {
        hotHospitalVo = (HotHospitalVo) getIntent().getSerializableExtra("vo");
        getHosDetailTask = new GetHosDetailTask();
        getHosDetailTask.execute();
    }

    @Override
    public void findView() {
        findActionBar();
        actionBar.setTitle("医院详情");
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
    }

    @Override
    public void onClick(View v) {
        // Only the address row uses this listener; the evaluate button has its own anonymous one.
        switch (v.getId()) {
            case R.id.ll_address:
                Intent intent = new Intent(baseContext, HospitalMapActivity.class);
                // hospitalDetailVo is set only after the request has succeeded.
                intent.putExtra("vo", hospitalDetailVo);
                startActivity(intent);
                break;
        }
    }

    /**
     * 显示医院详细信息
     */
    public void showHosDetail() {
        // The name comes from the intent's object and the other fields from the fetched detail;
        // level and nature codes are turned into display text through ModelCache.
        tv_hospital_name.setText(hotHospitalVo.fullName);
        tv_grade.setText(ModelCache.getInstance().getHosLevelStr(hospitalDetailVo.level));
        tv_hos_nature.setText(ModelCache.getInstance().getHosNatureStr(hospitalDetailVo.nature));
        tv_address.setText(hospitalDetailVo.address);
        tv_phone_1.setText(hospitalDetailVo.emergencyNo);//急诊电话
        tv_phone_2.setText(hospitalDetailVo.consultNo);//咨询电话
        tv_phone_3.setText(hospitalDetailVo.fax);//传真
        tv_phone_4.setText(hospitalDetailVo.homepage);//网页地址
        tv_traffic.setText(hospitalDetailVo.trafficDesc);
        tv_hospital_introduce.setText(hospitalDetailVo.description);
        // avglevel is a string. A null or empty value shows 5 stars, "3.5" shows 3.5, and "0" or a
        // negative value falls back to 5.
        if (hospitalDetailVo.avglevel == null || hospitalDetailVo.avglevel.equals("")) {
            ratingBar.ratingBarSrc. setRating(5);
            return;
        }
        float f = Float.parseFloat(hospitalDetailVo.avglevel);
        if (f > 0)
            ratingBar.ratingBarSrc. setRating(f);
        else
            ratingBar.ratingBarSrc. setRating(5);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the task to AsyncTaskUtil so an in-flight request is cancelled with the screen.
        AsyncTaskUtil.cancelTask(getHosDetailTask);
    }

    /**
     * Shows the loading dialog on the main thread, runs the request in the background, then closes
     * the dialog and branches on the result.
     */
    class GetHosDetailTask extends AsyncTask<Void, Void, ResultModel<HospitalDetailVo>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog();
        }

        @Override
        protected void onPostExecute(ResultModel<HospitalDetailVo> result) {
            super.onPostExecute(result);
            closeLoadingDialog();
            // A statue of 1 means success. With no data it toasts "no hospital details"; any other
            // statue lets the result display its own message.
            if (result.statue == 1) {
                if (result.data != null) {
                    hospitalDetailVo = result.data;
                    showHosDetail();
                }
                else {
                    Toast.makeText(baseContext, "暂无医院详情", Toast.LENGTH_SHORT).show();
                }
            }
            else {
                result.showToast(baseContext);
            }
        }

        @Override
        protected ResultModel<HospitalDetailVo> doInBackground(Void... params) {
            List<Object> urlParams = new ArrayList<>();
            // The orgId is the request's only positional parameter.
            urlParams.add(hotHospitalVo.orgId);
            return HttpApi.parserData(HospitalDetailVo.class,
                                      "*.jsonRequest", "hcn.easyDoctor", "getHospitalDetail", urlParams);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here pairs with page end in onPause under the same page name, so the
        // analytics agent can time the visit.
        MobclickAgent.onPageStart("HospitalIntroduceActivity");
        //用于友盟计算使用时长
        MobclickAgent.onResume(baseContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HospitalIntroduceActivity");
        //用于友盟计算使用时长
        MobclickAgent.onPause(baseContext);
    }
}
