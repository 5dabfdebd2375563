/*
 * Home page: a set of personal entries, then a list of hospitals with four entries on each row.
 * onCreateView binds the personal entries and starts GetDataTask. That task's adapter tags each
 * row's entries with the row's HosVo and routes their clicks to the same onClick. onClick opens
 * most screens at once, but the report-explanation and examination entries first run an OpenTask,
 * which picks the screen from the type of data returned. The list task is handed to
 * AsyncTaskUtil.cancelTask in onDestroy.
 */
package com.dallavan.hcn.pub.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tanklib.model.ResultModel;
import com.app.tanklib.util.AsyncTaskUtil;
import com.app.tanklib.view.BsoftActionBar;
import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.aaa.activity.HealthIndicatorsActivity;
import com.dallavan.hcn.pub.activity.app.appoint.area.DeptInHosActivity;
import com.dallavan.hcn.pub.activity.app.map.HospitalIntroduceActivity;
import com.dallavan.hcn.pub.activity.app.map.HospitalNavigationActivity;
import com.dallavan.hcn.pub.activity.app.payment.PMPayTypeActivity;
import com.dallavan.hcn.pub.activity.app.report.LisExameActivity;
import com.dallavan.hcn.pub.activity.app.report.ReportActivity2;
import com.dallavan.hcn.pub.activity.app.report.ReportExplainActivity;
import com.dallavan.hcn.pub.activity.my.healthRecords.MyHealthyBingAnListActivity;
import com.dallavan.hcn.pub.activity.my.healthRecords.MyRecordsActivity;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.api.HttpApi2;
import com.dallavan.hcn.pub.model.HosVo;
import com.dallavan.hcn.pub.model.app.report.ReportExplainVo;
import com.dallavan.hcn.pub.model.my.UserInfoVo;
import com.dallavan.hcn.pub.model.my.healthRecords.EmpidVo;
import com.dallavan.hcn.pub.model.app.map.HospitalDetailVo;
import com.dallavan.hcn.pub.model.app.map.HotHospitalVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：诊间支付、报告查询、健康监测、报告解读、病案首页、住院记录、我的档案，以及各医院的预约挂号、专家门诊、医院介绍、医院导航
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The four per-hospital entries in item_home_hospital; each one gets its row's HosVo as tag.
     */
    private static final int[] HOS_ENTRIES = {R.id.hos_appoint, R.id.hos_expert, R.id.hos_introduce, R.id.hos_navigation};
    ListView listView;
    /**
     * The hospital list task, kept so that onDestroy can hand it to AsyncTaskUtil.cancelTask.
     */
    GetDataTask task;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_home, container, false);
        ((BsoftActionBar) $(R.id.actionbar)).setTitle(getString(R.string.app_name));
        // These entries get no HosVo tag from this code; onClick reads vo only in the hos_* cases.
        $(R.id.home_pay, this);
        $(R.id.home_report, this);
        $(R.id.home_monitor, this);
        $(R.id.home_explain, this);
        $(R.id.home_exame, this);
        $(R.id.home_bingan, this);
        $(R.id.home_records, this);
        listView = (ListView) $(R.id.home_list);
        task = new GetDataTask();
        task.execute();
        return mainView;
    }

    @Override
    public void startHint() {
    }

    @Override
    public void endHint() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AsyncTaskUtil.cancelTask(task);
    }

    @Override
    public void onClick(View v) {
        // The list adapter sets this tag for the hospital entries; it is read only in the hos_*
        // cases below.
        HosVo vo = (HosVo) v.getTag();
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.home_pay:
                intent.setClass(mContext, PMPayTypeActivity.class);
                break;
            case R.id.home_report:
                intent.setClass(mContext, ReportActivity2.class);
                break;
            case R.id.home_explain:
            case R.id.home_exame:
                // These two entries need data before they can open, so OpenTask starts the
                // activity itself and onClick returns here.
                new OpenTask(v.getId()).execute();
                return;
            case R.id.home_monitor:
                intent.setClass(mContext, HealthIndicatorsActivity.class);
                break;
            case R.id.home_bingan:
                intent.setClass(mContext, MyHealthyBingAnListActivity.class);
                break;
            case R.id.home_records:
                intent.setClass(mContext, MyRecordsActivity.class);
                break;
            // type 0 opens department booking; type 1 with expertFlag 1 opens the expert clinic
            // for the same hospital.
            case R.id.hos_appoint:
                intent.setClass(mContext, DeptInHosActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("hosVo", vo);
                break;
            case R.id.hos_expert:
                intent.setClass(mContext, DeptInHosActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("hosVo", vo);
                intent.putExtra("expertFlag", 1);
                break;
            // Introduction and navigation both get a HotHospitalVo built by hospital(); the
            // HospitalDetailVo for navigation also carries avglevel.
            case R.id.hos_introduce:
                intent.setClass(mContext, HospitalIntroduceActivity.class);
                intent.putExtra("vo", hospital(new HotHospitalVo(), vo));
                break;
            case R.id.hos_navigation:
                intent.setClass(mContext, HospitalNavigationActivity.class);
                HospitalDetailVo detail = new HospitalDetailVo();
                detail.avglevel = vo.avglevel;
                intent.putExtra("vo", hospital(detail, vo));
                break;
            // An id not listed above starts nothing.
            default:
                return;
        }
        startActivity(intent);
    }

    /** 报告解读：载入解读再打开；病案首页：载入本人的档案号再打开 */
    class OpenTask extends AsyncTask<Void, Void, ResultModel<?>> {
        /**
         * The clicked entry id, home_explain or home_exame, which decides both the request and the
         * result handling.
         */
        final int entry;

        OpenTask(int entry) {
            this.entry = entry;
        }

        @Override
        protected ResultModel<?> doInBackground(Void... params) {
            List<Object> list = new ArrayList<>();
            if (entry == R.id.home_explain) {
                // The explanation request sends an empty parameter list.
                return HttpApi.parserData(ReportExplainVo.class, "*.jsonRequest", "hcn.report", "getReportExplain", list);
            }
            UserInfoVo user = AppApplication.userInfoVo;
            // A missing user or certificate sends an empty ID number rather than null.
            list.add(user == null || user.certificate == null ? "" : user.certificate.certificateNo);
            return HttpApi2.parserData(EmpidVo.class, "*.jsonRequest", "pcn.archiveService", "getEmpiidByIdCard", list);
        }

        @Override
        protected void onPostExecute(ResultModel<?> result) {
            // Status 1 with data is the only case that opens a screen; otherwise the model's own
            // toast is shown.
            if (result.statue != 1 || result.data == null) {
                result.showToast(mContext);
                return;
            }
            Intent intent = new Intent();
            // The runtime type of data tells which request ran: ReportExplainVo comes from the
            // explanation request, and anything else is the EmpidVo archive id for
            // LisExameActivity.
            if (result.data instanceof ReportExplainVo) {
                intent.setClass(mContext, ReportExplainActivity.class);
                intent.putExtra("vo", (ReportExplainVo) result.data);
            } else {
                intent.setClass(mContext, LisExameActivity.class);
                intent.putExtra("empiid", ((EmpidVo) result.data).getEmpiid());
            }
            startActivity(intent);
        }
    }

    /**
     * Copies id, name and coordinates from the list's HosVo into the given object and returns it.
     * A HospitalDetailVo, being a HotHospitalVo, can be filled the same way.
     */
    private static HotHospitalVo hospital(HotHospitalVo hospital, HosVo vo) {
        hospital.orgId = vo.orgId;
        hospital.fullName = vo.fullName;
        hospital.latitude = vo.latitude;
        hospital.longitude = vo.longitude;
        return hospital;
    }

    /** 载入医院列表(全部医院，不按位置排序) */
    class GetDataTask extends AsyncTask<Void, Void, ResultModel<List<HosVo>>> {
        @Override
        protected ResultModel<List<HosVo>> doInBackground(Void... params) {
            List<Object> list = new ArrayList<>();
            // The parameters are positional: the service code first, then an empty string and two
            // nulls.
            list.add("hcn.lishui");
            list.add("");
            list.add(null);
            list.add(null);
            return HttpApi.parserArray(HosVo.class, "*.jsonRequest", "hcn.serviceOpen", "getOrgByServiceCode", list);
        }

        @Override
        protected void onPostExecute(ResultModel<List<HosVo>> result) {
            // A failed status or missing list shows the result's toast and leaves the ListView
            // without an adapter.
            if (result.statue != 1 || result.list == null) {
                result.showToast(mContext);
                return;
            }
            // Resource 0 is never inflated, because getView below inflates item_home_hospital
            // itself and reuses convertView when one is given.
            listView.setAdapter(new ArrayAdapter<HosVo>(mContext, 0, result.list) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    if (convertView == null) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_hospital, parent, false);
                    }
                    ((TextView) convertView.findViewById(R.id.tv_hos_name)).setText(getItem(position).fullName);
                    // Each pass re-tags the entries, because a recycled row may still hold another
                    // hospital's HosVo.
                    for (int id : HOS_ENTRIES) {
                        View entry = convertView.findViewById(id);
                        entry.setTag(getItem(position));
                        entry.setOnClickListener(HomeFragment.this);
                    }
                    return convertView;
                }
            });
        }
    }
}
