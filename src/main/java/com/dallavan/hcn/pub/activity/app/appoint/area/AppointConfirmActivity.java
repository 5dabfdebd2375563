/*
 * Shows a booking confirmation screen for one doctor or department slot, lets the user change the
 * patient, the card and a two-way flag, and submits the registration. It starts on one of two
 * paths: either the intent carries the plan, slot and department, which are shown at once, or it
 * carries only a history record, so GetNumDataTask fetches the doctor's plans and initNumData
 * picks the first open slot. Both paths end in setView, which fills the labels and wires the click
 * handlers. Submitting runs SubmitTask, which reads the shared fields deptVo, currentNumList,
 * appointNumVo, familyVo, cardVo and reviewFlag. On success, a free charge chains ZeroPayTask to
 * the success page, and any other charge opens the payment page.
 */
package com.dallavan.hcn.pub.activity.app.appoint.area;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tanklib.bitmap.IndexUrlCache;
import com.app.tanklib.bitmap.view.RoundImageView;
import com.app.tanklib.dialog.ProgressDialog;
import com.app.tanklib.model.ResultModel;
import com.app.tanklib.util.AsyncTaskUtil;
import com.app.tanklib.view.BsoftActionBar;
import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.app.appoint.AppointChooseCardActivity;
import com.dallavan.hcn.pub.activity.app.appoint.AppointRuleActivity;
import com.dallavan.hcn.pub.activity.app.payment.PMPayAppointActivity;
import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.dallavan.hcn.pub.activity.common.DicActivity;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.model.DeptModelVo;
import com.dallavan.hcn.pub.model.DoctorVo;
import com.dallavan.hcn.pub.model.app.appoint.AppointConfirmVo;
import com.dallavan.hcn.pub.model.app.appoint.AppointHistoryVo;
import com.dallavan.hcn.pub.model.app.appoint.AppointNum;
import com.dallavan.hcn.pub.model.app.appoint.AppointNumList;
import com.dallavan.hcn.pub.model.app.appoint.AppointNumVo;
import com.dallavan.hcn.pub.model.app.appoint.AppointSuccessVo;
import com.dallavan.hcn.pub.model.app.appoint.AppointZeroVo;
import com.dallavan.hcn.pub.model.my.CardVo;
import com.dallavan.hcn.pub.model.my.FamilyVo;
import com.dallavan.hcn.pub.model.my.UserInfoVo;
import com.dallavan.hcn.pub.model.region.BaseRegionVo;
import com.dallavan.hcn.pub.util.DateUtil;
import com.dallavan.hcn.pub.util.LocalDataUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Relies on BaseActivity for actionBar, baseContext, dialog, showDialog, back, findActionBar,
 * getDialogWidth and urlMap, none of which are declared here.
 */
public class AppointConfirmActivity extends BaseActivity {

    TextView tv_orgname, tv_deptname, tv_docname, tv_appointtime, tv_fee, tv_realname, tv_area, tv_card, tv_paytype, submit, tv_timebucket;
    LinearLayout ll_diagnose;
    TextView tv_left;
    TextView tv_right;
    RelativeLayout rl_familyLay, rl_card, rl_paytype;
    RoundImageView header;
    /**
     * Set only on the path with no appointNum extra; it supplies the ids for the plan request and
     * the names used to build deptVo.
     */
    AppointHistoryVo historyVo;
    String currentCityCode;
    /**
     * The three task fields hold the latest instance of each task so onDestroy can cancel whatever
     * is still running.
     */
    GetNumDataTask numDataTask;
    SubmitTask task;
    ZeroPayTask zeroPayTask;
    /**
     * Used only by SubmitTask; it is set back to null after dismissal, so the next submit builds a
     * fresh dialog.
     */
    ProgressDialog progressDialog;

    /**
     * Shared by GetNumDataTask and ZeroPayTask, which each build it when it is null and null it
     * again after dismissal.
     */
    ProgressDialog progressDialogD;


    UserInfoVo userInfoVo;
    DeptModelVo deptVo;
    AppointNumVo appointNumVo;
    /**
     * currentNumList is the chosen plan and appointNumVo is the time slot inside it; SubmitTask
     * sends fields from both.
     */
    AppointNumList currentNumList;
    AppointNum appointNum;
    BaseRegionVo currentCity;
    /**
     * Null means the logged-in user is the patient; otherwise this family member is shown and
     * submitted.
     */
    FamilyVo familyVo;
    /**
     * Stays null until a card is picked in the chooser; changing the patient clears it.
     */
    CardVo cardVo;
    /**
     * Holds only "1" or "2"; the ll_diagnose click toggles it and SubmitTask sends it as
     * reviewFlag.
     */
    public String reviewFlag = "1";

    /**
     * Display strings shown by setView; the direct path formats them from the plan, and the
     * history path copies them from the server as they are.
     */
    String payStr, dutyStr, weekStr, dateStr, area;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appoint_confirm);
        urlMap = new IndexUrlCache(1);
        appointNum = (AppointNum) getIntent().getSerializableExtra("appointNum");
        // The default patient comes from the application-wide user and selected family member, not
        // from the intent.
        userInfoVo = AppApplication.userInfoVo;
        familyVo = AppApplication.selectFamilyVo;
        currentCity = (BaseRegionVo) getIntent().getSerializableExtra("area");
        // Views are looked up before branching because both paths, and the failure dialog path,
        // rely on the action bar and labels.
        findView();
        // A missing appointNum extra means the screen was opened from a history record and must
        // fetch the plans itself.
        if (appointNum == null) {
            historyVo = (AppointHistoryVo) getIntent().getSerializableExtra("historyVo");
            if (historyVo != null) {
                numDataTask = new GetNumDataTask();
                numDataTask.execute();
            } else {
                // With neither a slot nor a history record there is nothing to show, so the dialog
                // closes the screen when it is tapped.
                showDialog("", "获取号源信息失败!", "", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                }, null);
            }
        } else {
            // Direct path: department, slot and plan all come from the extras, and setView is
            // called with no network request.
            deptVo = (DeptModelVo) getIntent().getSerializableExtra("deptVo");
            appointNumVo = (AppointNumVo) getIntent().getSerializableExtra("appointNumVo");
            currentNumList = (AppointNumList) getIntent().getSerializableExtra("currentNumList");
            // The chosen plan's charge is shown. For example, "12.00" becomes "￥ 12.00", and a
            // null or empty charge shows "￥ 0".
            if (currentNumList.charge != null && !currentNumList.charge.equals("")) {
                payStr = "￥ " + currentNumList.charge;
            } else {
                payStr = "￥ 0";
            }
            if (currentNumList != null) {
                // Only planTime "1" counts as morning; any other value, including null, is shown
                // as afternoon.
                dutyStr = "1".equals(currentNumList.planTime) ? "上午" : "下午";
                // Pattern "E" yields the weekday name, and the next line keeps only the date part
                // of the same timestamp.
                weekStr = DateUtil.formatDateStr(currentNumList.workDate, "yyyy-MM-dd HH:mm:ss", "E");
                dateStr = DateUtil.formatDateStr(currentNumList.workDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                area = currentNumList.address;
            }
            setView();
        }


    }

    /**
     * 获取到号源信息
     */
    void initNumData() {
        // Takes the first plan whose slot list is not empty, and the first slot in that list. For
        // example, with plans [empty, [s1, s2]] the second plan and s1 are chosen.
        for (AppointNumList vo : appointNum.regplans) {
            if (vo.list != null && vo.list.size() > 0) {
                appointNumVo = vo.list.get(0);
                currentNumList = vo;
                // No deptVo extra exists on this path, so the department, organisation and doctor
                // name are built from the history record.
                deptVo = new DeptModelVo(vo.localDoctorId, historyVo.orgId, historyVo.regDeptName, historyVo.regDeptId, historyVo.organizationName);
                deptVo.orgFullName = historyVo.organizationName;
                deptVo.doctor = new DoctorVo();
                deptVo.doctor.name = historyVo.doctorName;
                area = vo.address;
                // These strings are used as the server sends them; unlike the direct path, no "￥ "
                // prefix or date formatting is applied.
                payStr = vo.charge;
                dutyStr = vo.duty;
                weekStr = vo.week;
                dateStr = vo.date;

                break;
            }
        }

        // appointNumVo is still null when no plan has a slot, so the screen shows a dialog and
        // closes instead of calling setView.
        if (appointNumVo == null) {
            showDialog("", "该医生无可用排班信息!", "", "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            }, null);
        } else {
            setView();
        }
    }

    /**
     * Needs appointNumVo set before it runs, because the time range below is read from it. Callers
     * reach it only after the slot fields are filled.
     */
    void setView() {
        if (deptVo != null) {
            // When a doctor is present, the doctor's name goes in the department label and the
            // department plus organisation go in the organisation label; otherwise the department
            // and organisation get one label each.
            if (deptVo.doctor != null) {
                tv_deptname.setText(deptVo.doctor.name);
                tv_orgname.setText(deptVo.regDeptName + " " + deptVo.orgFullName);
            } else {
                tv_deptname.setText(deptVo.regDeptName);
                tv_orgname.setText(deptVo.orgFullName);
            }
        }

        tv_appointtime.setText(dateStr + "   " + weekStr + "   " + dutyStr);
        tv_fee.setText(payStr);
        tv_area.setText(area);
        // Only the time part of each slot bound is kept, so a slot from 08:30:00 to 09:00:00 shows
        // as "08:30 - 09:00".
        String startDt = DateUtil.formatDateStr(appointNumVo.startDt, "yyyy-MM-dd HH:mm:ss", "HH:mm");
        String endDt = DateUtil.formatDateStr(appointNumVo.endDt, "yyyy-MM-dd HH:mm:ss", "HH:mm");
        tv_timebucket.setText(startDt + " - " + endDt);
        setInfo();

        rl_familyLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(baseContext, "regExchangeFamMember");
                Intent intent = new Intent(baseContext, AppointChangePatientActivity.class);
                intent.putExtra("vo", familyVo);
                // Request code 100 is handled in onActivityResult, which swaps the patient and
                // clears the chosen card.
                startActivityForResult(intent, 100);
            }
        });

        rl_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser is given the organisation plus the current patient's certificate and
                // mpiId, so it lists cards for whoever is shown now.
                Intent intent = new Intent(baseContext, AppointChooseCardActivity.class);
                intent.putExtra("orgId", deptVo.orgId);
                if (familyVo != null) {
                    intent.putExtra("identity", familyVo.certificate);
                    intent.putExtra("mpiId", familyVo.mpiId);
                } else {
                    intent.putExtra("identity", userInfoVo.certificate);
                    intent.putExtra("mpiId", userInfoVo.mpiId);
                }
                // The area code comes from the city extra when one was passed; otherwise it falls
                // back to the area of the fetched plan data.
                if (currentCity != null) {
                    currentCityCode = currentCity.regionCode;
                } else {
                    currentCityCode = appointNum.area;
                }
                intent.putExtra("area", currentCityCode);
                intent.putExtra("data", cardVo);
                // Request code 120 returns the picked card to onActivityResult; the current cardVo
                // is passed so the chooser knows the present choice.
                startActivityForResult(intent, 120);
            }
        });

        rl_paytype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(baseContext, DicActivity.class);
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap starts a new SubmitTask, and the field keeps only the latest one for
                // cancellation.
                MobclickAgent.onEvent(baseContext, "regCommit");
                task = new SubmitTask();
                task.execute();
            }
        });

        ll_diagnose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flips between the two states and swaps the pressed and normal drawables and text
                // colours of the left and right buttons, so the highlighted side matches
                // reviewFlag.
                if (reviewFlag.equals("1")) {
                    reviewFlag = "2";
                    tv_left.setBackgroundResource(R.drawable.btn_left_n);
                    tv_left.setTextColor(getResources().getColor(R.color.actionbar_bg));
                    tv_right.setBackgroundResource(R.drawable.btn_right_p);
                    tv_right.setTextColor(getResources().getColor(R.color.white));
                } else if (reviewFlag.equals("2")) {
                    reviewFlag = "1";
                    tv_left.setBackgroundResource(R.drawable.btn_left_p);
                    tv_left.setTextColor(getResources().getColor(R.color.white));
                    tv_right.setBackgroundResource(R.drawable.btn_right_n);
                    tv_right.setTextColor(getResources().getColor(R.color.actionbar_bg));
                }
            }
        });

    }

    public void setInfo() {
        // A selected family member takes priority over the logged-in user; if both are null the
        // labels are left as they are.
        if (familyVo != null) {
            setCardInfo(familyVo);
        } else {// 用本人
            if (userInfoVo != null) {
                setCardInfo(userInfoVo);
            }
        }
    }

    /**
     * 在确认信息界面上显示就诊人卡信息
     */
    private void setCardInfo(UserInfoVo info) {
        // FamilyVo is passed here as well, so it must be a UserInfoVo subtype.
        tv_realname.setText(info.personName);

        String cardinfo = "";
        // The card label reads "type text-number" from the certificate, and is empty when the
        // patient has no certificate.
        if (info.certificate != null) {
            cardinfo = info.certificate.certificateTypeText + "-" + info.certificate.certificateNo;
        }
        tv_card.setText(cardinfo);

    }


    /**
     * Always returns "1" whatever the screen state.
     */
    public String getPayType() {
        return "1";
    }

    @Override
    public void findView() {
        findActionBar();
        actionBar.setTitle("预约确认");
        // The back button calls back() and the right-hand text opens the booking rules for the
        // department's organisation.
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

        actionBar.setRefreshTextView("预约规则",
                new BsoftActionBar.Action() {

                    @Override
                    public int getDrawable() {
                        return 0;
                    }

                    @Override
                    public void performAction(View view) {
                        Intent intent = new Intent(baseContext, AppointRuleActivity.class);
                        // Reads deptVo at tap time, so it needs the department to be loaded by
                        // then.
                        intent.putExtra("orgId", deptVo.orgId);
                        startActivity(intent);
                    }
                }
        );

        tv_orgname = (TextView) findViewById(R.id.tv_orgname);
        tv_deptname = (TextView) findViewById(R.id.tv_deptname);
        tv_docname = (TextView) findViewById(R.id.tv_docname);
        tv_appointtime = (TextView) findViewById(R.id.tv_appointtime);
        tv_fee = (TextView) findViewById(R.id.tv_fee);
        tv_realname = (TextView) findViewById(R.id.tv_realname);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_card = (TextView) findViewById(R.id.tv_card);
        tv_paytype = (TextView) findViewById(R.id.tv_paytype);
        header = (RoundImageView) findViewById(R.id.header);
        tv_timebucket = (TextView) findViewById(R.id.tv_timebucket);

        rl_familyLay = (RelativeLayout) findViewById(R.id.rl_familyLay);
        rl_card = (RelativeLayout) findViewById(R.id.rl_card);
        rl_paytype = (RelativeLayout) findViewById(R.id.rl_paytype);
        ll_diagnose = (LinearLayout) findViewById(R.id.ll_diagnose);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_right = (TextView) findViewById(R.id.tv_right);

        submit = (TextView) findViewById(R.id.submit);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the patient, card and labels unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // A new patient clears cardVo, because the previous card belonged to someone
                    // else; setInfo then shows the new patient's certificate.
                    familyVo = (FamilyVo) data.getSerializableExtra("data");
                    cardVo = null;
                    setInfo();
                    break;
                case 120:
                    // A null card result keeps the previous label; otherwise the label becomes
                    // "type text-number" from the card.
                    cardVo = (CardVo) data.getSerializableExtra("Cardresult");
                    if (cardVo != null) {
                        String cardInfo = cardVo.cardTypeText + "-" + cardVo.cardNo;
                        if (!cardInfo.equals(tv_card.getText().toString())) {
                            tv_card.setText(cardInfo);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the schedule lookup, submit and zero-yuan order tasks so their results are not
        // delivered to a destroyed screen, and closes the progress dialog they leave open.
        AsyncTaskUtil.cancelTask(numDataTask);
        AsyncTaskUtil.cancelTask(task);
        AsyncTaskUtil.cancelTask(zeroPayTask);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (progressDialogD != null) {
            progressDialogD.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each page start and resume here is paired with the page end and pause in onPause, so the
        // analytics library can time this screen.
        MobclickAgent.onPageStart("AppointConfirmActivity");
        MobclickAgent.onResume(baseContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AppointConfirmActivity");
        MobclickAgent.onPause(baseContext);
    }

    /**
     * Places a free order for the registration; params[0] is the order id that SubmitTask passes
     * as text.
     */
    private class ZeroPayTask extends AsyncTask<String, Void, ResultModel<AppointZeroVo>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            actionBar.startTitleRefresh();
            if (progressDialogD == null) {
                progressDialogD = new ProgressDialog(baseContext).build(false, getDialogWidth()).message("数据加载中...");
            }
            progressDialogD.show();
        }

        @Override
        protected ResultModel<AppointZeroVo> doInBackground(String... params) {
            List<Object> list = new ArrayList<Object>();
            list.add(params[0]);
            // Calls the zeroYuanOrder service with the order id as its only argument and parses
            // the reply into AppointZeroVo.
            return HttpApi.parserData(AppointZeroVo.class, "*.jsonRequest", "hcn.registration", "zeroYuanOrder", list);
        }

        @Override
        protected void onPostExecute(ResultModel<AppointZeroVo> result) {
            super.onPostExecute(result);
            // The dialog is nulled after dismissal so the next task that uses progressDialogD
            // builds a new one.
            if (progressDialogD != null) {
                progressDialogD.dismiss();
                progressDialogD = null;
            }
            if (result != null) {

                // On success, the summary is built from the labels now on screen and sent with the
                // record number and barcode from the reply. A broadcast announces the booking, and
                // this screen stays open under the success page.
                if (result.statue == 1) {
                    Intent intent = new Intent(baseContext, AppointSuccessActivity.class);
                    AppointSuccessVo vo = new AppointSuccessVo();
                    if (deptVo != null) {
                        vo.hospital = deptVo.orgFullName;
                        vo.dept = deptVo.regDeptName;
                        if (deptVo.doctor != null) {
                            vo.doctor = deptVo.doctor.name;
                        }
                    }
                    vo.price = tv_fee.getText().toString();
                    vo.time = dateStr + " " + weekStr + " " + tv_timebucket.getText().toString();
                    vo.name = tv_realname.getText().toString();
                    vo.payType = tv_paytype.getText().toString();
                    vo.address = currentNumList.address;
                    intent.putExtra("vo", vo);
                    intent.putExtra("address", tv_card.getText().toString());
                    intent.putExtra("type", "0");
                    intent.putExtra("barcode", result.data.medNo);
                    intent.putExtra("barurl", result.data.barCode);
                    startActivity(intent);
                    sendBroadcast(new Intent("ACTION_HALF_APPOINTMENT_OK"));
                } else {
                    // A non-success status shows the message carried by the result itself.
                    result.showToast(baseContext);
                }
            } else {
                // A null result means no parsed reply was received, so a generic load-failure
                // toast is shown.
                Toast.makeText(baseContext, "加载失败", Toast.LENGTH_SHORT).show();
            }
            // Stops the title refresh started in onPreExecute whatever the outcome.
            actionBar.endTitleRefresh();
        }
    }

    /**
     * 获取号源信息
     */
    private class GetNumDataTask extends AsyncTask<Void, Void, ResultModel<AppointNum>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            actionBar.startTitleRefresh();
            if (progressDialogD == null) {
                progressDialogD = new ProgressDialog(baseContext).build(false, getDialogWidth()).message("数据加载中...");
            }
            progressDialogD.show();
        }

        @Override
        protected ResultModel<AppointNum> doInBackground(Void... params) {
            // The argument order is organisation, department and then doctor id, as the
            // getRegPlans service expects them.
            List<Object> list = new ArrayList<Object>();
            list.add(historyVo.orgId);
            list.add(historyVo.regDeptId);
            list.add(historyVo.localDoctorId);
            return HttpApi.parserData(AppointNum.class, "*.jsonRequest", "hcn.registration", "getRegPlans", list);
        }

        @Override
        protected void onPostExecute(ResultModel<AppointNum> result) {
            super.onPostExecute(result);
            if (progressDialogD != null) {
                progressDialogD.dismiss();
                progressDialogD = null;
            }
            if (result != null) {
                if (result.statue == 1) {
                    // The reply counts as usable only when appointdata has entries; it then
                    // becomes appointNum, and initNumData chooses the slot from it.
                    if (result.data != null && result.data.appointdata != null
                            && result.data.appointdata.size() > 0) {
                        appointNum = result.data;
                        initNumData();
                    } else {
                        // A successful reply with no appointdata means the doctor has no open
                        // slots, so the dialog closes the screen.
                        showDialog("", "该医生已无号源", "", "", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                finish();
                            }
                        }, null);
                    }
                } else {
                    // For a failed status only a toast is shown and the screen stays open, with no
                    // slot loaded.
                    result.showToast(baseContext);
                }
            } else {
                Toast.makeText(baseContext, "加载失败", Toast.LENGTH_SHORT).show();
            }
            actionBar.endTitleRefresh();
        }
    }

    private class SubmitTask extends AsyncTask<Void, Void, ResultModel<AppointConfirmVo>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(baseContext).build(false, getDialogWidth()).message("提交中...");
            }
            progressDialog.show();
        }

        @Override
        protected ResultModel<AppointConfirmVo> doInBackground(Void... params) {
            // Builds one map describing the slot and patient and sends it as the only argument of
            // doRegistration.
            List<Object> list = new ArrayList<Object>();
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("orgId", currentNumList.orgId);
            // rmRegDeptId is sent only when the plan has one, while regDeptId falls back to the
            // department's id when the plan lacks it.
            if (currentNumList.rmRegDeptId != null) {
                map.put("rmRegDeptId", currentNumList.rmRegDeptId);
            }
            if (currentNumList.regDeptId != null) {
                map.put("regDeptId", currentNumList.regDeptId);
            } else {
                map.put("regDeptId", deptVo.regDeptId);
            }

            map.put("localDoctorId", currentNumList.localDoctorId);
            map.put("workDate", currentNumList.workDate);
            map.put("planTime", currentNumList.planTime);
            map.put("seqId", currentNumList.seqId);
            map.put("startDt", appointNumVo.startDt);
            map.put("endDt", appointNumVo.endDt);
            // Sends the state chosen with the two-way toggle, which is "1" unless the user tapped
            // it.
            map.put("reviewFlag", reviewFlag);
            // Patient fields are added only when a user is logged in. A selected family member is
            // used if present, otherwise the user.
            if (userInfoVo != null) {
                if (familyVo != null) {
                    addPersonInfo(map, familyVo, 0);
                } else {// 用本人
                    addPersonInfo(map, userInfoVo, 1);
                }

            }
            list.add(map);
            return HttpApi.parserData(AppointConfirmVo.class, "*.jsonRequest", "hcn.registration", "doRegistration", list);

        }

        /**
         * The type argument is not read here; the person's fields come from info and the logged-in
         * user's name from userInfoVo.
         */
        private void addPersonInfo(HashMap<String, Object> map, UserInfoVo info, int type) {
            map.put("mpiId", info.mpiId);
            // Nationality, identity type and identity number are added only with a certificate,
            // and the card fields only if a card was also picked.
            if (info.certificate != null) {
                map.put("nationality", info.certificate.source);
                map.put("identityType", info.certificate.certificateType);
                map.put("identityNo", info.certificate.certificateNo);
                if (cardVo != null) {
                    map.put("cardType", cardVo.cardType);
                    map.put("cardNo", cardVo.cardNo);
                }
            }
            map.put("regName", info.personName);
            // The text "男" becomes "1" and "女" becomes "2" after trimming, so " 男 " maps to "1".
            // Any other text is sent unchanged, and an empty or null sex is sent as it is.
            if (!TextUtils.isEmpty(info.sex)) {
                if ("男".equals(info.sex.trim())) {
                    map.put("regSex", "1");
                } else if ("女".equals(info.sex.trim())) {
                    map.put("regSex", "2");
                } else {
                    map.put("regSex", info.sex);
                }
            } else {
                map.put("regSex", info.sex);
            }
            String sexType = (String) map.get("regSex");
            if (!TextUtils.isEmpty(sexType)) {
                if ("男".equals(sexType)) {
                    map.put("regSex", "1");
                } else if ("女".equals(sexType)) {
                    map.put("regSex", "2");
                }

            }
            // regUser is always the logged-in user's name, even when the patient is a family
            // member.
            map.put("regUser", userInfoVo.personName);
            map.put("regWay", 98);
            map.put("regPhoneNo", info.phoneNo);
            map.put("regDeptName", deptVo.regDeptName);
            // workId is added only when the slot has a non-empty one.
            if (!TextUtils.isEmpty(appointNumVo.workId)) {
                map.put("workId", appointNumVo.workId);
            }
            // doctorname is an empty string when there is no doctor or the doctor has no name, so
            // the key is always present.
            if (deptVo.doctor != null) {
                if (deptVo.doctor.name != null) {
                    map.put("doctorname", deptVo.doctor.name);
                } else {
                    map.put("doctorname", "");
                }
            } else {
                map.put("doctorname", "");
            }
            // Despite the key names, these come from the patient's certificate, the same values as
            // identityType and identityNo.
            if (info.certificate != null) {
                map.put("loginUserCardType", info.certificate.certificateType);
                map.put("loginuserCardId", info.certificate.certificateNo);
            }


        }

        @Override
        protected void onPostExecute(ResultModel<AppointConfirmVo> result) {
            super.onPostExecute(result);
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            if (result != null) {

                // On success, two broadcasts tell other screens about the new booking, and the
                // department is saved to the local history before the charge decides the next
                // step.
                if (result.statue == 1) {
                    sendBroadcast(new Intent("com.dallavan.mhealthp.pubappoint.confirm"));
                    sendBroadcast(new Intent("com.dallavan.hcn.pub.fragment.gettodayappointtask.success"));
                    LocalDataUtil.getInstance().addToDeptHistory(deptVo, baseContext);
                    // Only an empty charge and the exact strings "0.00", "0" and "0.0" count as free
                    // and go to the zero-yuan order call with the order id from the registration
                    // result. Any other text, such as "5.00" or "0.000", goes to the payment page.
                    String charge = currentNumList.charge;
                    if (TextUtils.isEmpty(charge) || charge.equals("0.00") || charge.equals("0") || charge.equals("0.0")) {
                        zeroPayTask = new ZeroPayTask();
                        // The order id from the registration reply is turned into text for
                        // ZeroPayTask, so an id of 123 is sent as "123".
                        zeroPayTask.execute(result.data.getOdsid() + "");
                    } else {
                        Intent intent = new Intent(baseContext, PMPayAppointActivity.class);
                        AppointSuccessVo vo = new AppointSuccessVo();
                        if (deptVo != null) {
                            vo.hospital = deptVo.orgFullName;
                            vo.dept = deptVo.regDeptName;
                            if (deptVo.doctor != null) {
                                vo.doctor = deptVo.doctor.name;
                            }
                        }
                        vo.price = tv_fee.getText().toString();
                        vo.time = dateStr + " " + weekStr + " " + tv_timebucket.getText().toString();
                        vo.name = tv_realname.getText().toString();
                        vo.payType = tv_paytype.getText().toString();
                        vo.address = currentNumList.address;
                        intent.putExtra("vo", vo);
                        // A null registration id is passed as an empty string, so the payment page
                        // always receives a value.
                        if (result.data.getRegId() != null) {
                            intent.putExtra("regId", result.data.getRegId());
                        } else {
                            intent.putExtra("regId", "");
                        }
                        intent.putExtra("odsId", result.data.getOdsid());
                        intent.putExtra("orgId", currentNumList.orgId);
                        // The price extra is the raw charge of the chosen plan, not the "￥ " text
                        // shown on screen.
                        intent.putExtra("price", charge);
                        startActivity(intent);
                    }
                } else {
                    // A failed status shows the server's message, and tapping the dialog closes
                    // this screen.
                    showDialog("", result.message, "", "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            finish();
                        }
                    }, null);
                }
            } else {
                // A null result gives only a toast; the screen stays open and the user may submit
                // again.
                Toast.makeText(baseContext, "请求失败", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
