/*
 * Builds the profile tab. It shows the user's name, avatar and real-name verification state from
 * the app-wide AppApplication.userInfoVo and propertiesVo, and routes taps on its rows to other
 * screens. onCreateView inflates the layout; onActivityCreated then wires clicks through findView
 * and registers a receiver whose actions refresh the avatar, the name or the verification label.
 * Two AsyncTasks send the same verifyInfoQuery call for the user's mpiId: VerifyInfoQueryTask only
 * updates the label and cache, while CheckNumTask, started from the file row, also opens a screen
 * or shows a toast for the returned state. Most rows first pass hasCompleteInfo; otherwise they
 * ask MainTabActivity to show its complete-info dialog.
 */
package com.dallavan.hcn.pub.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aijk.AIJKMallconfig;
import com.aijk.ylibs.core.bridge.IntentHelper;
import com.aijk.ylibs.utils.ApiUtils;
import com.aijk.ylibs.utils.DensityUtil;
import com.aijk.ylibs.utils.ViewUtil;
import com.app.tanklib.bitmap.view.RoundImageView;
import com.app.tanklib.model.ResultModel;
import com.app.tanklib.util.AsyncTaskUtil;
import com.app.tanklib.util.StringUtil;
import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.aaa.activity.HealthIndicatorsActivity;
import com.dallavan.hcn.pub.aaa.activity.history.SignHistoryListActivity;
import com.dallavan.hcn.pub.activity.MainTabActivity;
import com.dallavan.hcn.pub.activity.app.appoint.history.AppointHistroyActivityV2;
import com.dallavan.hcn.pub.activity.app.medicalappointment.MedicalAppointmentAct;
import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.dallavan.hcn.pub.activity.consultation.ConsultationTabAct;
import com.dallavan.hcn.pub.activity.my.FeedbackActivity;
import com.dallavan.hcn.pub.activity.my.MyTwoBarActivity;
import com.dallavan.hcn.pub.activity.my.SettingActivity;
import com.dallavan.hcn.pub.activity.my.TransactionRecordActivity;
import com.dallavan.hcn.pub.activity.my.card.MyCardsActivity;
import com.dallavan.hcn.pub.activity.my.collectionmanage.CollectionManageActivityV2;
import com.dallavan.hcn.pub.activity.my.evaluate.EvaluateActivity;
import com.dallavan.hcn.pub.activity.my.family.MyFamilyActivity;
import com.dallavan.hcn.pub.activity.my.healthRecords.CheckShenfenActivity;
import com.dallavan.hcn.pub.activity.my.info.MyInfoActivity;
import com.dallavan.hcn.pub.activity.my.servicerecord.ServiceListActivity;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.model.my.AuthenticationQueryVo;
import com.dallavan.hcn.pub.model.my.UserInfoVo;
import com.dallavan.hcn.pub.util.BitmapUtil;
import com.dallavan.hcn.pub.util.PhotoPicker;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyFragmentV2 extends BaseFragment implements View.OnClickListener {


    /**
     * Avatar view, loaded from serverUrl + "upload/" + the user's avatar name, or from a local
     * file path sent by the header-update broadcast; findView also makes it clickable to pick a
     * new photo.
     */
    private RoundImageView iv_avatar;
    /**
     * Verification label, set from verifyState: "0" under review, "1" verified, "2" failed, and no
     * record or no mpiId not verified; any other state value leaves the previous text showing.
     */
    private TextView tv_auth;
    private TextView tv_name;
    /**
     * Latest file-row query. Each tap on that row assigns a new task here, and onDestroy cancels
     * the one currently held.
     */
    CheckNumTask checkNumTask;
    /**
     * Fragment-local copy of AppApplication.userInfoVo, refreshed by the info broadcast and by
     * onActivityResult; the other methods read the app-wide field directly.
     */
    UserInfoVo userInfoVo;
    private RelativeLayout rl_topView;
    /**
     * Latest label query; every start point replaces it with a new task, because an AsyncTask
     * instance can be executed only once.
     */
    VerifyInfoQueryTask verifyInfoQueryTask;

    /**
     * Registered on the host activity in onActivityCreated and unregistered in onDestroy;
     * onReceive runs on the main thread, so it may touch the views directly.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.dallavan.hcn.pub.header.update.action".equals(intent.getAction())) {
                // The "Key1" extra carries a local file path, so the new avatar is shown from disk
                // rather than from the server. It is resized to 70dp square converted for screen
                // density, e.g. 140 x 140 px at density 2.0.
                File file = new File(intent.getStringExtra("Key1"));
                Picasso.with(MyFragmentV2.this.getActivity()).load(file).resize(DensityUtil.dip2px(MyFragmentV2.this.getActivity(), 70), DensityUtil.dip2px(MyFragmentV2.this.getActivity(), 70)).into(iv_avatar);
            } else if ("com.dallavan.hcn.pub.info.action".equals(intent.getAction())) {
                // Info changed: copy the shared user, show its name, then, if an mpiId exists,
                // start a new verification query so the label follows the updated user.
                userInfoVo = AppApplication.userInfoVo;
                if (userInfoVo != null) {
                    tv_name.setText(userInfoVo.personName);
                }
                if (AppApplication.userInfoVo != null && AppApplication.userInfoVo.mpiId != null) {
                    verifyInfoQueryTask = new VerifyInfoQueryTask();
                    verifyInfoQueryTask.execute(AppApplication.userInfoVo.mpiId);
                }

            } else if ("com.dallavan.mhealthp.my.auth".equals(intent.getAction())) {
                // Auth action: only the verification label is re-queried; name and avatar stay as
                // they are.
                if (AppApplication.userInfoVo != null && AppApplication.userInfoVo.mpiId != null) {
                    verifyInfoQueryTask = new VerifyInfoQueryTask();
                    verifyInfoQueryTask.execute(AppApplication.userInfoVo.mpiId);
                }
            }
        }
    };

    /**
     * Runs for every request and result code without checking them. It rebuilds name, avatar and
     * label from the shared user after any screen started from this fragment returns, and sends
     * the index-auth broadcast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        userInfoVo = AppApplication.userInfoVo;
        if (userInfoVo != null) {
            // A missing user and an empty name both show the same complete-info prompt text.
            if (StringUtil.isEmpty(userInfoVo.personName)) {
                tv_name.setText("请先完善信息");
            } else {
                tv_name.setText(userInfoVo.personName);
            }
        } else {
            tv_name.setText("请先完善信息");
        }

        if (AppApplication.userInfoVo != null && !AppApplication.userInfoVo.avatar.equals("")) {
            BitmapUtil.showNetWorkImage(getActivity(), iv_avatar, AppApplication.serverUrl + "upload/" + AppApplication.userInfoVo.avatar, R.drawable.avatar_none);
        } else {
            BitmapUtil.showNetWorkImage(getActivity(), iv_avatar, "null", R.drawable.avatar_none);
        }
        Intent intent = new Intent();
        intent.setAction("com.dallavan.mhealthp.my.index.auth");
        baseContext.sendBroadcast(intent);
        // Without an mpiId no query can be sent, so the label is set to not verified at once
        // instead.
        if (AppApplication.userInfoVo != null && AppApplication.userInfoVo.mpiId != null) {
            verifyInfoQueryTask = new VerifyInfoQueryTask();
            verifyInfoQueryTask.execute(AppApplication.userInfoVo.mpiId);
        } else {
            tv_auth.setText("未认证");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params declared on the root of fragment_my2 are
        // not applied here.
        mainView = inflater.inflate(R.layout.fragment_my2, null);
        if (ApiUtils.isKitKat()) {
            // The status-bar height is read now, but padding and height are changed in a posted
            // Runnable because the top view has no measured height until layout has run; reading
            // getHeight earlier gives 0. Example: a 200 px top view with a 50 px status bar
            // becomes 250 px tall, with 50 px top padding and 15dp bottom padding.
            final int height = ViewUtil.getStateBarHeight(mContext);
            ($(R.id.topView)).post(new Runnable() {
                @Override
                public void run() {

                    $(R.id.topView)
                            .setPadding(0, height, 0, DensityUtil.dip2px(mContext, 15));
                    int orgH=$(R.id.topView).getHeight();
                    $(R.id.topView).getLayoutParams().height=orgH+height;
                }
            });
        }
        return mainView;
    }

    @Override
    public void startHint() {

    }

    @Override
    public void endHint() {

    }

    @Override
    public void handleUserData() {
        super.handleUserData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // findView runs here, after onCreateView has set mainView, so every view lookup has a
        // layout to search.
        super.onActivityCreated(savedInstanceState);
        findView();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dallavan.hcn.pub.header.get.action");
        filter.addAction("com.dallavan.hcn.pub.header.update.action");
        filter.addAction("com.dallavan.hcn.pub.info.action");
        filter.addAction("com.dallavan.mhealthp.my.auth");
        // Registered on the activity, not the fragment context, so onDestroy must unregister
        // through the same getActivity().
        getActivity().registerReceiver(broadcastReceiver, filter);
        if (AppApplication.userInfoVo != null) if (!AppApplication.userInfoVo.avatar.equals("")) {
            BitmapUtil.showNetWorkImage(getActivity(), iv_avatar, AppApplication.serverUrl + "upload/" + AppApplication.userInfoVo.avatar, R.drawable.avatar_none);
        }
    }

    /**
     * Each row id passed to $ with this is tied to onClick, which switches on the view id; the
     * avatar, name and label views are also kept in fields for later updates.
     */
    public void findView() {
        $(R.id.rl_card_manage, this);
        $(R.id.rl_myFamily, this);
        $(R.id.rl_myOrders, this);
        $(R.id.rl_myFile, this);
        $(R.id.rl_myCollect, this);
       addClickEffect(($(R.id.iv_qr_code, this)));
        $(R.id.rl_tradeRecord, this);
        $(R.id.rl_appointHistory, this);
        $(R.id.rl_testRecord, this);
        $(R.id.rl_evaluationHistory, this);
        $(R.id.rl_consultation, this);
        $(R.id.rl_service_history, this);
        $(R.id.rl_healthy_indicators, this);
        $(R.id.rl_feedback, this);
        $(R.id.rl_signhistory, this);
        $(R.id.rl_set, this);
        $(R.id.info, this);

        iv_avatar = (RoundImageView) $(R.id.iv_avatar, this);
        tv_auth = (TextView) $(R.id.tv_auth);
        tv_name = (TextView) $(R.id.tv_name);
        // The name is clickable only while info is incomplete, opening MyInfoActivity.
        // hasCompleteInfo also marks mAutoOpenUserInfo on the host when it fails, so even this
        // display check has that effect.
        if (hasCompleteInfo()) {
            tv_name.setText(AppApplication.userInfoVo.personName);
        } else {
            tv_name.setOnClickListener(this);
        }

        if (AppApplication.userInfoVo != null) {
            if (!AppApplication.userInfoVo.avatar.equals("")) {
                BitmapUtil.showNetWorkImage(getActivity(), iv_avatar, AppApplication.serverUrl + "upload/" + AppApplication.userInfoVo.avatar, R.drawable.avatar_none);
            }
        }
        // Initial label from the cached verification record, shown before any network answer.
        // State "1" also sets propertiesVo.authentication to true, as the query tasks do.
        if (AppApplication.propertiesVo != null) {
            AuthenticationQueryVo aVo = AppApplication.propertiesVo.authenticationQueryVo;
            if (aVo == null) {
                tv_auth.setText("未认证");
            } else if (aVo.verifyState.equals("0")) {
                tv_auth.setText("审核中");
            } else if (aVo.verifyState.equals("1")) {
                if (AppApplication.propertiesVo != null) {
                    AppApplication.propertiesVo.authentication = true;
                }
                tv_auth.setText("已认证");
                Log.i("", "//////aaa222");
            } else if (aVo.verifyState.equals("2")) {
                tv_auth.setText("认证失败");
            }
        }

        // A fresh query then replaces the cached record and label. The index-auth broadcast is
        // sent only when such a query starts, that is, only when an mpiId exists.
        if (AppApplication.userInfoVo != null && AppApplication.userInfoVo.mpiId != null) {
            verifyInfoQueryTask = new VerifyInfoQueryTask();
            verifyInfoQueryTask.execute(AppApplication.userInfoVo.mpiId);
            Intent intent = new Intent();
            intent.setAction("com.dallavan.mhealthp.my.index.auth");
            baseContext.sendBroadcast(intent);
        }
    }


    /**
     * True only when a shared user exists with a non-empty mpiId. On false it also sets
     * mAutoOpenUserInfo on the host if it is a BaseActivity, so every gated tap that fails leaves
     * that flag set.
     */
    public boolean hasCompleteInfo() {
        if (AppApplication.userInfoVo == null || StringUtil.isEmpty(AppApplication.userInfoVo.mpiId)) {
            if (mActivity instanceof BaseActivity)
                ((BaseActivity) mActivity).mAutoOpenUserInfo = true;
            return false;
        }
        return true;
    }

    /**
     * Rows split into ungated ones (name, info, avatar, QR code, settings, feedback) and gated
     * ones. The else branch of each gated row casts the host to MainTabActivity, so this fragment
     * must be hosted there.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Name and info share one case, both opening MyInfoActivity without any gate.
            case R.id.tv_name:
            case R.id.info:
                intent = new Intent(getActivity(), MyInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_avatar:
                // With camera permission already held the picker dialog opens at once. Otherwise
                // request code 7 is used, and onRequestPermissionsResult opens the same dialog
                // once the permission is granted.
                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    PhotoPicker.chooseAlertDialog(getActivity());
                } else {
                    String[] perms = {Manifest.permission.CAMERA};
                    requestPermissions(perms, 7);
                }
                break;
            case R.id.iv_qr_code:
                intent = new Intent(getActivity(), MyTwoBarActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_set:
                intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_feedback:
                intent = new Intent(mContext, FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_signhistory:
                if (hasCompleteInfo()) {
                    intent = new Intent(mContext, SignHistoryListActivity.class);
                    startActivity(intent);//跳转签约界面
                } else {
                    ((MainTabActivity) getActivity()).showPerfectInfoDialog();
                }
                break;
            case R.id.rl_consultation:
                // The analytics event is sent before the gate, so it counts taps even from users
                // with incomplete info. The evaluation, appointment, trade, family and collection
                // rows send theirs only after passing the gate.
                MobclickAgent.onEvent(mContext, "kMyInteractionRecordJMKey");
                if (hasCompleteInfo()) {
                    intent = new Intent(mContext, ConsultationTabAct.class);
                    startActivity(intent);//跳转在线咨询界面
                } else {
                    ((MainTabActivity) getActivity()).showPerfectInfoDialog();
                }
                break;

            case R.id.rl_healthy_indicators:
                MobclickAgent.onEvent(mContext, "kMyHealthIndicatorsJMKey");
                if (hasCompleteInfo()) {
                    IntentHelper.openClass(getActivity(), HealthIndicatorsActivity.class);
                } else {
                    ((MainTabActivity) getActivity()).showPerfectInfoDialog();
                }
                break;
            case R.id.rl_service_history:
                MobclickAgent.onEvent(mContext, "kMyServiceRecordJMKey");
                if (hasCompleteInfo()) {
                    // The mpiId is passed to the service list; the gate has just proved that it is
                    // non-empty.
                    IntentHelper.openClass(getActivity(), ServiceListActivity.class, AppApplication.userInfoVo.mpiId);
                } else {
                    ((MainTabActivity) getActivity()).showPerfectInfoDialog();
                }
                break;
            case R.id.rl_evaluationHistory:
                if (hasCompleteInfo()) {
                    MobclickAgent.onEvent(mContext, "evaluationRecord");
                    IntentHelper.openClass(mContext, EvaluateActivity.class);
                } else {
                    ((MainTabActivity) getActivity()).showPerfectInfoDialog();
                }
                break;
            case R.id.rl_testRecord:
                if (hasCompleteInfo()) {
                    MedicalAppointmentAct.openMedicalAppointmentRecord(mContext, AppApplication.userInfoVo.certificate.certificateNo);
                } else {
                    ((MainTabActivity) getActivity()).showPerfectInfoDialog();
                }
                break;
            case R.id.rl_appointHistory:
                if (hasCompleteInfo()) {

                    MobclickAgent.onEvent(mContext, "regEvaluation");
                    intent = new Intent(mContext, AppointHistroyActivityV2.class);// 我的挂号预约记录
                    startActivity(intent);//跳转我的预约
                } else {
                    ((MainTabActivity) getActivity()).showPerfectInfoDialog();
                }
                break;
            case R.id.rl_tradeRecord:
                if (hasCompleteInfo()) {
                    MobclickAgent.onEvent(mContext, "payRecord");
                    intent = new Intent(mContext, TransactionRecordActivity.class);
                    startActivity(intent);
                } else {
                    ((MainTabActivity) getActivity()).showPerfectInfoDialog();
                }
                break;
            case R.id.rl_myFamily:
                if (hasCompleteInfo()) {
                    MobclickAgent.onEvent(mContext, "famDetail");
                    intent = new Intent(mContext, MyFamilyActivity.class);
                    startActivity(intent);
                } else {
                    ((MainTabActivity) getActivity()).showPerfectInfoDialog();
                }
                break;
            case R.id.rl_card_manage:
                if (hasCompleteInfo()) {
                    intent = new Intent(mContext, MyCardsActivity.class);// 添加就诊卡
                    startActivity(intent);
                } else {
                    ((MainTabActivity) getActivity()).showPerfectInfoDialog();
                }
                break;
            case R.id.rl_myCollect:
                if (hasCompleteInfo()) {
                    MobclickAgent.onEvent(mContext, "myCollection");
                    intent = new Intent(mContext, CollectionManageActivityV2.class);
                    startActivity(intent);
                } else {
                    ((MainTabActivity) getActivity()).showPerfectInfoDialog();
                }
                break;
            // A cached state of "1" opens the file check screen directly. Any other cached state,
            // or no cached record, starts CheckNumTask, which fetches a fresh state before
            // deciding, so a stale cache does not block a user verified since the last fetch.
            case R.id.rl_myFile:
                if (hasCompleteInfo()) {
                    if (AppApplication.propertiesVo != null && AppApplication.propertiesVo.authenticationQueryVo != null) {
                        AuthenticationQueryVo aVo = AppApplication.propertiesVo.authenticationQueryVo;
                        if (aVo != null && aVo.verifyState.equals("1")) {
                            if (AppApplication.propertiesVo != null) {
                                AppApplication.propertiesVo.authentication = true;
                            }
                            Intent intentF = new Intent(baseContext, CheckShenfenActivity.class);
                            startActivity(intentF);
                        } else {
                            checkNumTask = new CheckNumTask();
                            checkNumTask.execute(AppApplication.userInfoVo.mpiId);
                        }

                    } else {
                        checkNumTask = new CheckNumTask();
                        checkNumTask.execute(AppApplication.userInfoVo.mpiId);
                    }

                } else {
                    ((MainTabActivity) getActivity()).showPerfectInfoDialog();
                }
                break;

            case R.id.rl_myOrders:
                MobclickAgent.onEvent(mContext, "kMyOrderRecordJMKey");
                if (hasCompleteInfo()) {
                    AIJKMallconfig.openMallOrder(mContext);
                } else {
                    ((MainTabActivity) getActivity()).showPerfectInfoDialog();
                }
                break;
        }
    }

    /**
     * Sends the mpiId as the only parameter of verifyInfoQuery on hcn.realNameVerifyService
     * through HttpApi.parserData off the main thread. onPostExecute then runs on the main thread
     * and updates the shared cache and the label.
     */
    class VerifyInfoQueryTask extends AsyncTask<String, Object, ResultModel<AuthenticationQueryVo>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ResultModel<AuthenticationQueryVo> doInBackground(String... params) {
            List<Object> list = new ArrayList<>();
            list.add(params[0]);
            String url = "*.jsonRequest";
            String service = "hcn.realNameVerifyService";
            String method = "verifyInfoQuery";
            return HttpApi.parserData(AuthenticationQueryVo.class, url, service, method, list);
        }

        @Override
        protected void onPostExecute(final ResultModel<AuthenticationQueryVo> result) {
            // Only status 1 is handled; any other status leaves both label and cache unchanged.
            // Null data sets the label to not verified but keeps the old cached record. If
            // propertiesVo is null, returned data is neither cached nor shown.
            if (result.statue == 1) {
                if (result.data != null) {
                    if (AppApplication.propertiesVo != null) {
                        AppApplication.propertiesVo.authenticationQueryVo = result.data;
                        AuthenticationQueryVo aVo = AppApplication.propertiesVo.authenticationQueryVo;
                        if (aVo == null) {
                            tv_auth.setText("未认证");
                        } else if (aVo.verifyState.equals("0")) {
                            tv_auth.setText("审核中");
                        } else if (aVo.verifyState.equals("1")) {
                            if (AppApplication.propertiesVo != null) {
                                AppApplication.propertiesVo.authentication = true;
                            }
                            tv_auth.setText("已认证");
                            Log.i("", "//////aaa111");
                        } else if (aVo.verifyState.equals("2")) {
                            tv_auth.setText("认证失败");
                        }
                    }

                } else {
                    tv_auth.setText("未认证");
                }
            }
        }
    }

    /**
     * Sends the same request as VerifyInfoQueryTask but decides navigation from the answer, used
     * when the file row cannot rely on the cache.
     */
    class CheckNumTask extends AsyncTask<String, Object, ResultModel<AuthenticationQueryVo>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ResultModel<AuthenticationQueryVo> doInBackground(String... params) {
            List<Object> list = new ArrayList<>();
            list.add(params[0]);
            String url = "*.jsonRequest";
            String service = "hcn.realNameVerifyService";
            String method = "verifyInfoQuery";
            return HttpApi.parserData(AuthenticationQueryVo.class, url, service, method, list);
        }

        @Override
        protected void onPostExecute(final ResultModel<AuthenticationQueryVo> result) {
            // Outcome by answer: no data gives a toast and MyInfoActivity; "0" gives a toast only;
            // "1" sets authentication and opens CheckShenfenActivity; "2" gives a toast and
            // MyInfoActivity. A non-1 status, or data arriving while propertiesVo is null, does
            // nothing.
            if (result.statue == 1) {
                if (result.data != null) {
                    if (AppApplication.propertiesVo != null) {
                        AppApplication.propertiesVo.authenticationQueryVo = result.data;
                        AuthenticationQueryVo aVo = result.data;
                        if (aVo == null) {
                            Toast.makeText(baseContext, "您尚未实名认证,请在完善信息页面完成实名认证", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(baseContext, MyInfoActivity.class);
                            startActivity(intent);
                        } else if (aVo.verifyState.equals("0")) {
                            Toast.makeText(baseContext, "您的实名认证正在审核中,请审核通过后再查看", Toast.LENGTH_SHORT).show();

                        } else if (aVo.verifyState.equals("1")) {
                            if (AppApplication.propertiesVo != null) {
                                AppApplication.propertiesVo.authentication = true;
                            }
                            Intent intentF = new Intent(baseContext, CheckShenfenActivity.class);
                            startActivity(intentF);
                        } else if (aVo.verifyState.equals("2")) {
                            Toast.makeText(baseContext, "您的实名认证认证失败，请去完善信息再次完成认证", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(baseContext, MyInfoActivity.class);
                            startActivity(intent);
                        }
                    }

                } else {
                    Toast.makeText(baseContext, "您尚未实名认证,请在完善信息页面完成实名认证", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(baseContext, MyInfoActivity.class);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so analytics time the page
        // while it is visible; both names must change together.
        MobclickAgent.onPageStart("MyFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A state query still under way would open its screen from a fragment no longer attached.
        AsyncTaskUtil.cancelTask(checkNumTask);
        // The field is nulled after unregistering so that a repeated onDestroy skips a second
        // unregisterReceiver call on the same receiver.
        if (broadcastReceiver != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 7 matches the request made from the avatar click. An empty grantResults, as when
        // the request is interrupted, counts as denied; super is called for every code.
        if (requestCode == 7) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PhotoPicker.chooseAlertDialog(getActivity());
            } else {
                Toast.makeText(getActivity(),
                        "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
    }
}
