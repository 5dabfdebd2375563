/*
 * Lets the user send a name and ID number for real-name verification. findView fills both fields
 * from the cached AppApplication.userInfoVo and wires the submit button to a SubmitTask. The task
 * posts the pair in the background and reloads the user profile in the same run only when the
 * submit succeeds. On success the UI thread stores the new profile and verification state on
 * AppApplication, broadcasts, returns RESULT_OK and closes. On failure it shows the server's
 * message and the page stays open.
 */
package com.dallavan.hcn.pub.activity.my.info;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.app.tanklib.model.ResultModel;
import com.app.tanklib.util.AsyncTaskUtil;
import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.app.appoint.SimplePageActivity;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.model.my.AuthenticationQueryVo;
import com.dallavan.hcn.pub.model.my.UserInfoVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 完善信息：姓名与身份证号，提交实名认证；成功后更新用户信息，
 * 广播 com.dallavan.hcn.pub.info.action 与 com.dallavan.mhealthp.my.auth
 */
public class MyInfoActivity extends SimplePageActivity {
    EditText et_name;
    EditText et_card;
    /**
     * Holds the latest submission so that a new tap or onDestroy can hand it to
     * AsyncTaskUtil.cancelTask; it is null until the button is first tapped.
     */
    private SubmitTask task;

    @Override
    protected String title() {
        return "完善信息";
    }

    @Override
    protected int layout() {
        return R.layout.activity_my_info;
    }

    @Override
    public void findView() {
        super.findView();
        et_name = (EditText) findViewById(R.id.et_name);
        et_card = (EditText) findViewById(R.id.et_card);
        // With no cached profile both fields start empty; a profile without a certificate leaves
        // only the ID field empty.
        UserInfoVo user = AppApplication.userInfoVo;
        if (user != null) {
            et_name.setText(user.personName);
            if (user.certificate != null) {
                et_card.setText(user.certificate.certificateNo);
            }
        }
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh SubmitTask because an AsyncTask can run only once; the
                // previous one is handed to AsyncTaskUtil.cancelTask first.
                AsyncTaskUtil.cancelTask(task);
                task = new SubmitTask();
                // Sends the field texts as typed, untrimmed, with the name as params[0] and the ID
                // number as params[1].
                task.execute(et_name.getText().toString(), et_card.getText().toString());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AsyncTaskUtil.cancelTask(task);
    }

    private class SubmitTask extends AsyncTask<String, Void, ResultModel<AuthenticationQueryVo>> {
        /**
         * Set in doInBackground only after a successful submit and read in onPostExecute only on
         * that same path, so it is null whenever the submit failed.
         */
        private ResultModel<UserInfoVo> user;

        @Override
        protected void onPreExecute() {
            showLoadingDialog();
        }

        @Override
        protected ResultModel<AuthenticationQueryVo> doInBackground(String... params) {
            List<Object> list = new ArrayList<>();
            list.add(params[0]);
            list.add(params[1]);
            // Posts the list [name, ID number]; HttpApi always returns a result object, so statue
            // can be checked without a null test.
            ResultModel<AuthenticationQueryVo> result = HttpApi.parserData(AuthenticationQueryVo.class, "*.jsonRequest",
                    "hcn.realNameVerifyService", "submitVerifyInfo", list);
            if (result.statue == 1) {
                // The profile is reloaded only when the submit reports statue 1, so a failed
                // submit costs a single request.
                user = HttpApi.parserData(UserInfoVo.class, "*.jsonRequest", "hcn.user", "getUserInfo", new ArrayList<Object>());
            }
            return result;
        }

        @Override
        protected void onPostExecute(ResultModel<AuthenticationQueryVo> result) {
            closeLoadingDialog();
            // On failure the server's message is shown and the page stays open with the entered
            // values.
            if (result.statue != 1) {
                result.showToast(baseContext);
                return;
            }
            // A failed profile reload keeps the old cached profile, but the submit still counts as
            // done and the page still closes.
            if (user.statue == 1) {
                AppApplication.userInfoVo = user.data;
            }
            AppApplication.propertiesVo.authenticationQueryVo = result.data;
            // authentication is set to false at the same point as the 请等待审核 toast is shown.
            AppApplication.propertiesVo.authentication = false;
            Toast.makeText(baseContext, "提交成功，请等待审核", Toast.LENGTH_SHORT).show();
            sendBroadcast(new Intent("com.dallavan.hcn.pub.info.action"));
            sendBroadcast(new Intent("com.dallavan.mhealthp.my.auth"));
            // RESULT_OK reaches the starting activity only if it was opened with
            // startActivityForResult.
            setResult(RESULT_OK);
            finish();
        }
    }
}
