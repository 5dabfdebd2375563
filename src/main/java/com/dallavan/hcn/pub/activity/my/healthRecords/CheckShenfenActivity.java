/*
 * Runs an SMS check of the user's identity before opening MyHealthyRecordsActivity. onCreate binds
 * the views and starts GetEmpiidDataTask, which looks up the empiid for the user's ID card number.
 * When one is found, it starts GetPhoneDataTask, which stores the bound mobile number in bindPhone
 * and reveals the verification layout. Tapping tv_checkcard runs CheckTask to request a code for
 * bindPhone and, on success, starts the 60-second countDownTimer that keeps that button disabled.
 * Tapping tv_get_checkno runs IdentifyNumTask with bindPhone and the typed six-digit code. The
 * empiid and bindPhone fields carry state between these tasks, and bindPhone stays the empty
 * string it starts with until the phone lookup succeeds.
 */
package com.dallavan.hcn.pub.activity.my.healthRecords;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.tanklib.model.NullModel;
import com.app.tanklib.model.ResultModel;
import com.app.tanklib.util.AsyncTaskUtil;
import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.aaa.activity.ChooseResidentActivity;
import com.dallavan.hcn.pub.aaa.activity.model.ApplyInfoVo;
import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.api.HttpApi2;
import com.dallavan.hcn.pub.model.IdentifyingCodeVo;
import com.dallavan.hcn.pub.model.my.UserInfoVo;
import com.dallavan.hcn.pub.model.my.healthRecords.EmpidVo;
import com.dallavan.hcn.pub.model.my.healthRecords.RecordHealthyInfoVo;
import com.dallavan.hcn.pub.util.LogUtil;
import com.dallavan.hcn.pub.util.StringUtils;
import com.dallavan.hcn.pub.util.ToastSingle;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckShenfenActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Replaced in onCreate by the intent's "type" extra, which getStringExtra returns as null when
     * the extra is absent.
     */
    private String type = "";
    ApplyInfoVo applyInfoVo;
    private IdentifyNumTask identifyNumTask;

    private ImageView iv_goback;
    private RelativeLayout sign_layout;
    private RelativeLayout yanzheng_layout;
    private RelativeLayout error_layout;
    private TextView tv_phonenum;
    private TextView tv_sign;
    GetEmpiidDataTask getEmpiidDataTask;
    GetPhoneDataTask getPhoneDataTask;

    private EditText et_checknum;
    private TextView tv_get_checkno;
    private TextView tv_checknum5;
    private TextView tv_checknum4;
    private TextView tv_checknum3;
    private TextView tv_checknum2;
    private TextView tv_checknum1;
    private TextView tv_checknum0;

    private TextView tv_checkcard;
    private TextView tv_phone;
    private int lastLengh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_shenfen);
        type = getIntent().getStringExtra("type");
        // Views must be bound before the empiid lookup starts, because its onPostExecute and the
        // chained phone lookup change their visibility and text.
        initIDData();
        getEmpiidDataTask = new GetEmpiidDataTask();
        getEmpiidDataTask.execute();
    }

    private void initIDData() {
        iv_goback = (ImageView) findViewById(R.id.iv_goback);
        sign_layout = (RelativeLayout) findViewById(R.id.sign_layout);
        yanzheng_layout = (RelativeLayout) findViewById(R.id.yanzheng_layout);
        error_layout = (RelativeLayout) findViewById(R.id.error_layout);
        tv_phonenum = (TextView) findViewById(R.id.tv_phonenum);
        tv_sign = (TextView) findViewById(R.id.tv_sign);

        et_checknum = (EditText) findViewById(R.id.et_checknum);
        tv_get_checkno = (TextView) findViewById(R.id.tv_get_checkno);
        tv_checknum5 = (TextView) findViewById(R.id.tv_checknum5);
        tv_checknum4 = (TextView) findViewById(R.id.tv_checknum4);
        tv_checknum3 = (TextView) findViewById(R.id.tv_checknum3);
        tv_checknum2 = (TextView) findViewById(R.id.tv_checknum2);
        tv_checknum1 = (TextView) findViewById(R.id.tv_checknum1);
        tv_checknum0 = (TextView) findViewById(R.id.tv_checknum0);
        tv_checkcard = (TextView) findViewById(R.id.tv_checkcard);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        // bindPhone is still empty at this point; GetPhoneDataTask sets this view again once a
        // valid number arrives.
        tv_phonenum.setText(bindPhone);
        iv_goback.setOnClickListener(this);
        et_checknum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.d("ASD", s.toString());
                char[] digits = s.toString().toCharArray();
                int i = 0;
                // Every box is cleared first and then refilled from the current text, so deleting
                // a digit empties its box; for the text "123", boxes 1 to 3 show 1, 2 and 3, and
                // boxes 4 to 6 stay blank.
                for (; i < 6; i++) {
                    show(i + 1, 0, false);
                }
                // Characters past the sixth map to positions that have no case in show, so they
                // are not displayed.
                for (int j = 0; j < digits.length; j++) {
                    show(j + 1, Integer.parseInt(String.valueOf(digits[j])), true);
                }
                // The confirm button becomes clickable and green once exactly six characters are
                // present; onClick checks the length again before sending.
                if (s.toString().length() == 6) {
                    tv_get_checkno.setClickable(true);
                    tv_get_checkno.setBackgroundResource(R.drawable.btn_green);
                }
            }
        });
        // Counts down 60 seconds with a 1 ms tick interval. The label is (remaining + 15) / 1000
        // in integer division, so 59990 ms left shows 60, 985 ms shows 1 and 984 ms shows 0.
        countDownTimer = new CountDownTimer(60 * 1000, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_checkcard.setText("(" + (millisUntilFinished + 15) / 1000 + "秒)");
            }

            @Override
            public void onFinish() {
                resetCheckcard();
            }
        };
        // The confirm button starts grey and unclickable until the text watcher sees six
        // characters.
        tv_get_checkno.setBackgroundResource(R.drawable.gray_oval);
        tv_get_checkno.setOnClickListener(this);
        tv_checkcard.setOnClickListener(this);
        tv_get_checkno.setClickable(false);
        tv_sign.setOnClickListener(this);
    }

    /**
     * Maps a 1-based position to its digit box, with 1 being tv_checknum0 and 6 being
     * tv_checknum5. When isAdd is true it writes num there, otherwise it clears the box. Positions
     * outside 1 to 6 change nothing.
     */
    private void show(int position, int num, boolean isAdd) {
        switch (position) {
            case 1:
                if (isAdd) {
                    tv_checknum0.setText(String.valueOf(num));
                } else {
                    tv_checknum0.setText("");
                }
                break;
            case 2:
                if (isAdd) {
                    tv_checknum1.setText(String.valueOf(num));
                } else {
                    tv_checknum1.setText("");
                }
                break;
            case 3:
                if (isAdd) {
                    tv_checknum2.setText(String.valueOf(num));
                } else {
                    tv_checknum2.setText("");
                }
                break;
            case 4:
                if (isAdd) {
                    tv_checknum3.setText(String.valueOf(num));
                } else {
                    tv_checknum3.setText("");
                }
                break;
            case 5:
                if (isAdd) {
                    tv_checknum4.setText(String.valueOf(num));
                } else {
                    tv_checknum4.setText("");
                }
                break;
            case 6:
                if (isAdd) {
                    tv_checknum5.setText(String.valueOf(num));
                } else {
                    tv_checknum5.setText("");
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sign:
                // The resident chooser replaces this screen, because finish removes it from the
                // back stack.
                Intent intent = new Intent(baseContext,
                        ChooseResidentActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_checkcard:
                // Passes the previous CheckTask, which is null on the first tap, to
                // AsyncTaskUtil.cancelTask before a new request for bindPhone starts.
                AsyncTaskUtil.cancelTask(checkTask);
                checkTask = new CheckTask();
                checkTask.execute(bindPhone);
                break;
            case R.id.iv_goback:
                finish();
                break;
            case R.id.tv_get_checkno:
                // The code is trimmed, then rejected with a toast when it is empty or not exactly
                // six characters; otherwise it goes to the server together with bindPhone.
                String checkNum = et_checknum.getText().toString().trim();
                if (TextUtils.isEmpty(checkNum)) {
                    ToastSingle.showToast(this, "请输入验证码");
                } else if (checkNum.length() != 6) {
                    ToastSingle.showToast(this, "验证码格式错误");
                } else {
                    identifyNumTask = new IdentifyNumTask();
                    identifyNumTask.execute(bindPhone, checkNum);
                }
                break;
        }
    }

    @Override
    public void findView() {

    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so its ticks stop updating tv_checkcard once the activity is
        // destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Written by GetEmpiidDataTask and sent as the only parameter by GetPhoneDataTask.
     */
    private String empiid = "";
    /**
     * Stays empty until GetPhoneDataTask finds a valid mobile number; CheckTask and
     * IdentifyNumTask send whatever it holds when they are started.
     */
    private String bindPhone = "";

    /**
     * Resolves the empiid for the logged-in user's ID card. On statue 1 with a non-empty empiid,
     * it chains to the phone lookup; an empty empiid shows nothing further. Any other statue, or no
     * data, shows the signing prompt, and a null result shows the error view.
     */
    private class GetEmpiidDataTask extends AsyncTask<Void, Void, ResultModel<EmpidVo>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected ResultModel<EmpidVo> doInBackground(Void... voids) {
            ArrayList<Object> list = new ArrayList<>();
            // Without user info or its certificate an empty number is sent.
            UserInfoVo vo = AppApplication.userInfoVo;
            list.add(vo == null || vo.certificate == null ? "" : vo.certificate.certificateNo);
            return HttpApi2.parserData(EmpidVo.class, "*.jsonRequest", "pcn.archiveService", "getEmpiidByIdCard",
                    list);
        }

        @Override
        protected void onPostExecute(ResultModel<EmpidVo> result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.statue == 1 && result.data != null) {

                    empiid = result.data.getEmpiid();
                    if (!StringUtils.isEmpty(empiid)) {
                        getPhoneDataTask = new GetPhoneDataTask();
                        getPhoneDataTask.execute();
                    }
                } else {
                    sign_layout.setVisibility(View.VISIBLE);

                }
            } else {
                showErrorView();
            }
        }
    }

    /**
     * Requests sign-application info, sending "hcn.lishui" and the logged-in user id, or an empty
     * string when loginUserVo is null. The result is kept in applyInfoVo only when it carries a
     * non-null status.
     */
    private class GetApplyInfoTask extends AsyncTask<Void, Void, ResultModel<ApplyInfoVo>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ResultModel<ApplyInfoVo> doInBackground(Void... voids) {
            List<Object> list = new ArrayList<>();
            list.add("hcn.lishui");
            if (loginUserVo != null)
                list.add(loginUserVo.userId);
            else
                list.add("");
            return HttpApi2.parserData(ApplyInfoVo.class, "*.jsonRequest", "pcn.residentSignService",
                    "querySignApplyInfo", list);
        }

        @Override
        protected void onPostExecute(ResultModel<ApplyInfoVo> result) {
            super.onPostExecute(result);
            if (result.statue == 1 && result.data != null) {
                if (result.data != null) {
                    if (result.data.getStatus() != null) {
                        applyInfoVo = result.data;
                        if (result.data.getStatus().equals("2")) {

                        } else if (result.data.getStatus().equals("1") || result.data.getStatus().equals("2") || result.data.getStatus().equals("6")) {
                        } else if (result.data.getStatus().equals("7")) {

                        }
                        if (result.data.getStatus().equals("1")) {

                        } else if (result.data.getStatus().equals("6")) {

                        }
                    }
                }
            }
        }
    }

    private CountDownTimer countDownTimer;

    /**
     * Fetches the record details for empiid and uses the mobile number to choose between the
     * verification layout and the error layout. A statue other than 1, or missing data, leaves
     * both hidden, and a null result shows the error view.
     */
    private class GetPhoneDataTask extends AsyncTask<Void, Void, ResultModel<RecordHealthyInfoVo>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ResultModel<RecordHealthyInfoVo> doInBackground(Void... voids) {
            ArrayList<Object> list = new ArrayList<>();
            list.add(empiid);
            return HttpApi2.parserData(RecordHealthyInfoVo.class, "*.jsonRequest", "pcn.archiveService", "SearchJbxx",
                    list);
        }

        @Override
        protected void onPostExecute(ResultModel<RecordHealthyInfoVo> result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.statue == 1) {
                    if (result.data != null) {
                        // No usable bound phone number: show the error layout
                        if (StringUtils.isEmpty(result.data.getMobileNumber()) || !isPhone(result.data.getMobileNumber())) {
                            error_layout.setVisibility(View.VISIBLE);
                        } else {
                            yanzheng_layout.setVisibility(View.VISIBLE);
                            // From here on, code requests and code checks go to this number.
                            bindPhone = result.data.getMobileNumber();
                            tv_phonenum.setText(bindPhone);
                        }
                    }
                }
            } else {
                showErrorView();
            }
        }
    }

    /**
     * Asks the SMS service to send a code to the phone number given as the first parameter. The
     * button is disabled as soon as the request starts. On success it stays disabled while
     * countDownTimer runs, and on a failed statue or a null result resetCheckcard re-enables it at
     * once.
     */
    class CheckTask extends AsyncTask<String, Object, ResultModel<IdentifyingCodeVo>> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading dialog is skipped when the activity is already finishing.
            if (!isFinishing())
                showLoadingDialog();
            tv_checkcard.setBackgroundResource(R.drawable.yellow_corners_p);
            tv_checkcard.setText("获取中...");
            tv_checkcard.setEnabled(false);
        }

        @Override
        protected ResultModel<IdentifyingCodeVo> doInBackground(String... params) {
            List<Object> list = new ArrayList<>();
            list.add(params[0]);
            return HttpApi.parserData(IdentifyingCodeVo.class, "*.jsonRequest", "hcn.smsService",
                    "getCodeCacheCreate", list);
        }

        @Override
        protected void onPostExecute(ResultModel<IdentifyingCodeVo> result) {
            closeLoadingDialog();
            if (result != null) {
                if (result.statue == 1) {
                    countDownTimer.start();
                    ToastSingle.showToast(CheckShenfenActivity.this, "已成功发送短信");
                } else {
                    result.showToast(CheckShenfenActivity.this);
                    resetCheckcard();
                }
            } else {
                ToastSingle.showToast(CheckShenfenActivity.this, "请检查你的手机号");
                resetCheckcard();
            }

        }
    }

    /**
     * Sends the phone number and the code, in that order, to the SMS service for checking. Success
     * opens MyHealthyRecordsActivity and closes this screen. A non-1 statue shows the server's
     * message through result.showToast, and a null result shows a generic failure toast.
     */
    class IdentifyNumTask extends AsyncTask<String, Object, ResultModel<IdentifyingCodeVo>> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isFinishing())
                showLoadingDialog();
        }

        @Override
        protected ResultModel<IdentifyingCodeVo> doInBackground(String... params) {
            List<Object> list = new ArrayList<>();
            list.add(params[0]);
            list.add(params[1]);
            return HttpApi.parserData(NullModel.class, "*.jsonRequest", "hcn.smsService", "validateCode", list);
        }

        @Override
        protected void onPostExecute(ResultModel<IdentifyingCodeVo> result) {
            closeLoadingDialog();
            if (result != null) {
                if (result.statue == 1) {
                    Intent intent = new Intent(CheckShenfenActivity.this, MyHealthyRecordsActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    result.showToast(CheckShenfenActivity.this);
                }
            } else {
                ToastSingle.showToast(CheckShenfenActivity.this, "操作失败");
            }
        }
    }

    CheckTask checkTask;

    public boolean isPhone(String phoneNum) {
        boolean isValid = false;
        String phoneExpress = "^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(166)|(17[0,1,3,5,6,7,8])|(18[0-9])|(19[8|9]))\\d{8}$";
        // Any length other than 11 is rejected before the pattern is compiled. The pattern needs a
        // three-digit prefix from the listed groups followed by eight digits. For example,
        // "13812345678" matches through 13[0-9], while a number starting with 154 fails because 15
        // must be followed by 0 to 3 or 5 to 9.
        if (phoneNum.length() != 11) {
            isValid = false;
        } else {
            Pattern p = Pattern.compile(phoneExpress);
            Matcher m = p.matcher(phoneNum);
            isValid = m.matches();
        }

        return isValid;

    }

    /**
     * Returns the code button to its idle state: stops any running countdown, shows the resend
     * text, enables it and restores the yellow background. It is called when the countdown
     * finishes and when a code request fails or returns nothing.
     */
    private void resetCheckcard() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        tv_checkcard.setText("重新发送");
        tv_checkcard.setEnabled(true);
        tv_checkcard.setBackgroundResource(R.drawable.btn_yellow);
    }
}
