/*
 * Shows one hypertension follow-up visit, fetched by the "visitId" passed in the intent. findView
 * binds every view and then starts GetDataTask, whose onPostExecute calls setData only when the
 * service answers with statue 1 and non-null data. setData copies the visit's text fields into the
 * views and inflates one row per medicine into yongyao_layout. A null result shows the error view;
 * any other status shows nothing.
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
import com.dallavan.hcn.pub.model.my.healthRecords.GxyVo;
import com.dallavan.hcn.pub.util.StringUtils;

import java.util.ArrayList;

public class MyHealthySuiFangGxyActivity extends BaseActivity {

    /**
     * Created and started once, at the end of findView.
     */
    GetDataTask getDataTask;
    /**
     * Container that setData fills with one inflated row per medicine.
     */
    private LinearLayout yongyao_layout;
    private TextView suifang_time;
    private TextView suifang_type;
    private TextView suifang_doctor;
    private TextView suifang_zhengzhuang;
    private TextView suifang_next;
    private TextView xueya;
    private TextView weight;
    private TextView tizhi;
    private TextView xinlv;
    private TextView qita;
    private TextView xiyan;
    private TextView yinjiu;
    private TextView yundong;
    private TextView zhushi;
    private TextView tiaozhen;
    private TextView formorder;
    private TextView fuzhujiancha;
    private TextView fuyaoicong;
    private TextView buliangfanying;
    private TextView suifangtype;
    private TextView result;
    private TextView jigou;


    /**
     * Sent unchanged as the only request argument; null when the intent has no "visitId" extra.
     */
    private String visitId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myhealthy_suifang_gxy);
        // Read before findView, because findView starts the request that sends it.
        visitId = getIntent().getStringExtra("visitId");
        findView();
    }

    @Override
    public void findView() {

        findActionBar();
        actionBar.setTitle("高血压随访记录");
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


        suifang_time = (TextView) findViewById(R.id.suifang_time);
        suifang_type = (TextView) findViewById(R.id.suifang_type);
        suifang_doctor = (TextView) findViewById(R.id.suifang_doctor);
        suifang_zhengzhuang = (TextView) findViewById(R.id.suifang_zhengzhuang);
        suifang_next = (TextView) findViewById(R.id.suifang_next);
        xueya = (TextView) findViewById(R.id.xueya);
        weight = (TextView) findViewById(R.id.weight);
        tizhi = (TextView) findViewById(R.id.tizhi);
        xinlv = (TextView) findViewById(R.id.xinlv);
        qita = (TextView) findViewById(R.id.qita);
        xiyan = (TextView) findViewById(R.id.xiyan);
        yinjiu = (TextView) findViewById(R.id.yinjiu);
        yundong = (TextView) findViewById(R.id.yundong);
        zhushi = (TextView) findViewById(R.id.zhushi);
        tiaozhen = (TextView) findViewById(R.id.tiaozhen);
        formorder = (TextView) findViewById(R.id.formorder);
        fuzhujiancha = (TextView) findViewById(R.id.fuzhujiancha);
        fuyaoicong = (TextView) findViewById(R.id.fuyaoicong);
        buliangfanying = (TextView) findViewById(R.id.buliangfanying);
        suifangtype = (TextView) findViewById(R.id.suifangtype);
        result = (TextView) findViewById(R.id.result);
        jigou = (TextView) findViewById(R.id.jigou);
        yongyao_layout = (LinearLayout) findViewById(R.id.yongyao_layout);

        // Started last so every view field is assigned before setData can run on the UI thread.
        getDataTask = new GetDataTask();
        getDataTask.execute();

    }

    private void setData(GxyVo vo) {
        // Each field shows the value when StringUtils.isEmpty is false for it and an empty string
        // otherwise, so a missing value blanks the view.
        suifang_time.setText(!StringUtils.isEmpty(vo.getVisitdate()) ? vo.getVisitdate() : "");
        suifang_type.setText(!StringUtils.isEmpty(vo.getVisitway()) ? vo.getVisitway() : "");
        suifang_doctor.setText(!StringUtils.isEmpty(vo.getVisitdoctor()) ? vo.getVisitdoctor() : "");
        suifang_zhengzhuang.setText(!StringUtils.isEmpty(vo.getCurrentsymptoms()) ? vo.getCurrentsymptoms() : "");
        suifang_next.setText(!StringUtils.isEmpty(vo.getNextdate()) ? vo.getNextdate() : "");
        // Shown as constriction over diastolic only when both parts are present, e.g. "130" and
        // "85" give "130/85"; if either is empty xueya keeps its layout text.
        if (!StringUtils.isEmpty(vo.getConstriction()) && !StringUtils.isEmpty(vo.getDiastolic()))
            xueya.setText(vo.getConstriction() + "/" + vo.getDiastolic());
        weight.setText(!StringUtils.isEmpty(vo.getWeight()) ? vo.getWeight() : "");
        tizhi.setText(!StringUtils.isEmpty(vo.getBmi()) ? vo.getBmi() : "");
        xiyan.setText(!StringUtils.isEmpty(vo.getSmokecount()) ? vo.getSmokecount() : "");
        yinjiu.setText(!StringUtils.isEmpty(vo.getDrinkcount()) ? vo.getDrinkcount() : "");
        yundong.setText(!StringUtils.isEmpty(vo.getTraintimesweek()) ? vo.getTraintimesweek() : "");
        zhushi.setText(!StringUtils.isEmpty(vo.getSalt()) ? vo.getSalt() : "");
        tiaozhen.setText(!StringUtils.isEmpty(vo.getPsychologychange()) ? vo.getPsychologychange() : "");
        formorder.setText(!StringUtils.isEmpty(vo.getObeydoctor()) ? vo.getObeydoctor() : "");
        fuzhujiancha.setText(!StringUtils.isEmpty(vo.getAuxiliarycheck()) ? vo.getAuxiliarycheck() : "");
        fuyaoicong.setText(!StringUtils.isEmpty(vo.getMedicine()) ? vo.getMedicine() : "");
        buliangfanying.setText(!StringUtils.isEmpty(vo.getMedicinebadeffect()) ? vo.getMedicinebadeffect() : "");
        suifangtype.setText(!StringUtils.isEmpty(vo.getVisitevaluate()) ? vo.getVisitevaluate() : "");
        result.setText(!StringUtils.isEmpty(vo.getReferralreason()) ? vo.getReferralreason() : "");
        jigou.setText(!StringUtils.isEmpty(vo.getAgencyanddept()) ? vo.getAgencyanddept() : "");

        // getMedicineway() must return a list; an empty one adds no rows, so the layout keeps only
        // what it already holds.
        if (vo.getMedicineway().size() > 0) {
            for (int i=0; i < vo.getMedicineway().size(); i++) {
                // Inflating with a null parent drops the item's root layout params, so addView
                // gives each row the LinearLayout defaults.
                View view = LayoutInflater.from(baseContext).inflate(R.layout.item_my_dangan_yongyao, null);
                TextView tv_medicineName = view.findViewById(R.id.tv_medicine_name);
                TextView tv_medicineIntroduce = view.findViewById(R.id.tv_medicine_introduce);

                // Each row shows one medicine's name and its frequency text.
                tv_medicineName.setText(vo.getMedicineway().get(i).getMedicinename());
                tv_medicineIntroduce.setText(vo.getMedicineway().get(i).getMedicinefrequency());
                // Rows are appended, not replaced, so a second setData call would list every
                // medicine twice.
                yongyao_layout.addView(view);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Runs the single visit request off the UI thread; only onPostExecute touches views.
     */
    private class GetDataTask extends AsyncTask<Void, Void, ResultModel<GxyVo>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ResultModel<GxyVo> doInBackground(Void... voids) {

            ArrayList<Object> requestData = new ArrayList<>();
            requestData.add(visitId);

            // Calls getMDC_HypertensionVisit on pcn.archiveService and parses the reply into
            // GxyVo.
            return HttpApi2.parserData(GxyVo.class, "*.jsonRequest", "pcn.archiveService", "getMDC_HypertensionVisit", requestData);
        }

        @Override
        protected void onPostExecute(ResultModel<GxyVo> model) {
            super.onPostExecute(model);
            if (model != null)
            {
                // Unlike the status check in the records hub, a status other than 1 shows no toast
                // and leaves the views as laid out.
                if (model.statue == 1) {
                    // A success with null data is ignored, so the screen keeps its layout text.
                    if (model.data != null)
                    setData(model.data);
                }

            } else {
                // A null model, rather than a failed status, is what triggers the error view.
                showErrorView();
            }
        }
    }
}
