/*
 * Shows the health record hub: the user's avatar, name, sex and age come from
 * AppApplication.userInfoVo, and six rows open the record sub-screens. On create, GetDataTask asks
 * the archive service for the empiid matching the user's certificate number and stores it in a
 * field on success. The header, follow-up, check-up and discharge rows forward that field as
 * "empiid", so a tap before the lookup finishes, or after it fails, sends an empty string. The two
 * report rows open ReportDanganActivity with only a "flag" string.
 */
package com.dallavan.hcn.pub.activity.my.healthRecords;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.tanklib.model.ResultModel;
import com.app.tanklib.util.AsyncTaskUtil;
import com.app.tanklib.view.BsoftActionBar;
import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.app.report.ReportDanganActivity;
import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.dallavan.hcn.pub.api.HttpApi2;
import com.dallavan.hcn.pub.model.my.UserInfoVo;
import com.dallavan.hcn.pub.model.my.healthRecords.EmpidVo;
import com.dallavan.hcn.pub.util.BitmapUtil;
import com.dallavan.hcn.pub.util.DateUtil;

import java.util.ArrayList;

public class MyHealthyRecordsActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout rl_header;
    private RelativeLayout rl_suifang;
    private RelativeLayout rl_health_check;
    private RelativeLayout rl_chuyuan_result;
    private RelativeLayout rl_jianyan;
    private RelativeLayout rl_check_report;

    GetDataTask getDataTask;

    /**
     * Shared between GetDataTask, which writes it on the UI thread in onPostExecute, and onClick,
     * which reads it.
     */
    private String empiid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myhealthy_records);
        findView();
        // The task starts after findView, so the rows are already clickable while the lookup is
        // running.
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

    @Override
    protected void onDestroy() {
        // Hands the task to AsyncTaskUtil.cancelTask before the base class tears the screen down.
        AsyncTaskUtil.cancelTask(getDataTask);
        super.onDestroy();
    }

    @Override
    public void findView() {
        // setPersonInfo only looks up its own views, so it can run before the action bar is set
        // up.
        setPersonInfo();
        findActionBar();
        actionBar.setTitle("健康档案");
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

        rl_header = (RelativeLayout) findViewById(R.id.rl_header);
        rl_header.setOnClickListener(this);

        rl_suifang = (RelativeLayout) findViewById(R.id.rl_suifang);
        rl_suifang.setOnClickListener(this);

        rl_health_check = (RelativeLayout) findViewById(R.id.rl_health_check);
        rl_health_check.setOnClickListener(this);

        rl_chuyuan_result = (RelativeLayout) findViewById(R.id.rl_chuyuan_result);
        rl_chuyuan_result.setOnClickListener(this);

        rl_jianyan = (RelativeLayout) findViewById(R.id.rl_jianyan);
        rl_jianyan.setOnClickListener(this);

        rl_check_report = (RelativeLayout) findViewById(R.id.rl_check_report);
        rl_check_report.setOnClickListener(this);
    }

    private void setPersonInfo() {
        ImageView ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        UserInfoVo vo = AppApplication.userInfoVo;

        if (vo != null) {
            // The avatar URL is the app image base plus "upload/" plus the stored file name, e.g.
            // a name of "a.png" gives imageUrl + "upload/a.png"; avatar_none is the fallback
            // image.
            BitmapUtil.showNetWorkImage(baseContext, ivAvatar, AppApplication.imageUrl + "upload/" + vo.avatar, R.drawable.avatar_none);
            ((TextView) findViewById(R.id.tv_name)).setText(vo.personName);
            ((TextView) findViewById(R.id.tv_sex)).setText(vo.getSexValue());
            // A negative age from DateUtil.getAge is treated as unknown and leaves tv_age as the
            // layout set it; an age of 35 shows as "35岁".
            int age = DateUtil.getAge(vo.dob);
            if (age >= 0)
                ((TextView)findViewById(R.id.tv_age)).setText(age + "岁");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_header:
                Intent intent = new Intent(baseContext, MyHealthyRecordInfoActivity.class);
                intent.putExtra("empiid", empiid);
                startActivity(intent);
                break;

            case R.id.rl_suifang:
                Intent intent1 = new Intent(baseContext, MyHealthySuiFangListActivity.class);
                intent1.putExtra("empiid", empiid);
                startActivity(intent1);
                break;

            case R.id.rl_health_check:
                Intent intent2 = new Intent(baseContext, MyHealthyTiJianListActivity.class);
                intent2.putExtra("empiid", empiid);
                startActivity(intent2);
                break;

            // Both report rows open the same activity and differ only in the flag string; neither
            // passes empiid.
            case R.id.rl_jianyan:
                //检验档案
                Intent intent5 = new Intent(baseContext, ReportDanganActivity.class);
                intent5.putExtra("flag", "1");
                startActivity(intent5);
                break;

            case R.id.rl_check_report:
                //检查档案
                Intent intent6 = new Intent(baseContext, ReportDanganActivity.class);
                intent6.putExtra("flag", "6");
                startActivity(intent6);
                break;

            case R.id.rl_chuyuan_result:
                Intent intent3 = new Intent(baseContext, MyHealthyXiaoJieActivity.class);
                intent3.putExtra("empiid", empiid);
                startActivity(intent3);
                break;

        }
    }

    /**
     * Runs the empiid lookup off the UI thread; its result is applied only in onPostExecute.
     */
    private class GetDataTask extends AsyncTask<Void, Void, ResultModel<EmpidVo>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ResultModel<EmpidVo> doInBackground(Void... voids) {

            ArrayList<Object> requestData = new ArrayList<>();
            // Without user info or its certificate an empty number is sent, as setPersonInfo also
            // checks vo first.
            UserInfoVo vo = AppApplication.userInfoVo;
            requestData.add(vo == null || vo.certificate == null ? "" : vo.certificate.certificateNo);

            // Calls getEmpiidByIdCard on pcn.archiveService with the certificate number as its
            // only argument, parsing the reply into EmpidVo.
            return HttpApi2.parserData(EmpidVo.class, "*.jsonRequest", "pcn.archiveService", "getEmpiidByIdCard", requestData);
        }

        @Override
        protected void onPostExecute(ResultModel<EmpidVo> model) {
            super.onPostExecute(model);
            // A null model shows the error view. A model whose statue is not 1, or whose data is
            // null, leaves empiid unchanged and shows the model's message.
            if (model != null)
            {
                if (model.statue == 1 && model.data != null) {
                    // statue 1 is the success code checked here; a success with data replaces
                    // empiid with the service's value.
                    empiid = model.data.getEmpiid();
                } else {
                    model.showToast(baseContext);
                }

            } else {
                showErrorView();
            }
        }
    }
}
