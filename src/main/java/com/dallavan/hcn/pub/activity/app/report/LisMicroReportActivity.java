/*
 * Shows a microbiology lab report held in reportVo. The report comes either straight from the "vo"
 * intent extra or from GetDataTask, which fetches it in the background using ids from the
 * ReportListVo in the "listVo" extra. initData chooses the path, and on either path setView runs
 * only once reportVo is set, filling the header fields and the lv_plant and lv_bio lists. The task
 * shows a loading dialog while it runs, and onDestroy passes it to AsyncTaskUtil.cancelTask.
 * onResume and onPause report the page to the analytics SDK.
 */
package com.dallavan.hcn.pub.activity.app.report;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.tanklib.model.ResultModel;
import com.app.tanklib.util.AsyncTaskUtil;
import com.app.tanklib.util.StringUtil;
import com.app.tanklib.view.BsoftActionBar;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.dallavan.hcn.pub.adapter.report.BioAdapter;
import com.dallavan.hcn.pub.adapter.report.PlantAdapter;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.model.app.report.ReportListVo;
import com.dallavan.hcn.pub.model.app.report.ReportVo;
import com.dallavan.hcn.pub.util.DateUtil;
import com.dallavan.hcn.pub.view.MaxListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class LisMicroReportActivity extends BaseActivity {
	public ReportListVo listVo;
	private ReportVo reportVo;
	public PlantAdapter plantAdapter;
	public BioAdapter bioAdapter;
	private MaxListView lv_plant;
	private MaxListView lv_bio;
	public GetDataTask getDataTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lis_micro_report);
		findView();
		initData();
	}

	@Override
	public void findView() {
		findActionBar();
		actionBar.setTitle("检验报告详情");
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

		lv_plant = (MaxListView) findViewById(R.id.lv_plant);
		lv_bio = (MaxListView) findViewById(R.id.lv_bio);
	}

	public void initData() {
		listVo = (ReportListVo) getIntent().getSerializableExtra("listVo");
		reportVo = (ReportVo) getIntent().getSerializableExtra("vo");
		// A supplied report is shown at once with no request. Only without one is the report
		// fetched, and that path needs listVo to be present.
		if (reportVo != null) {
			setView();
		} else {
			getDataTask = new GetDataTask();
			getDataTask.execute();
		}
	}
	public String  getValue(String value)
	{
		return   StringUtil.isEmpty(value) || "null".equals(value.toLowerCase())?"无":value;
	}
	/**
	 * Called only once reportVo is set. The patient name is read through reportVo.patient, so that
	 * object must also be present.
	 */
	public void setView() {
		((TextView)findViewById(R.id.tv_labName)).setText(getValue(reportVo.labName));
		((TextView) findViewById(R.id.tv_orgName)).setText(getValue(reportVo.orgName));
		((TextView) findViewById(R.id.tv_rpOrgName)).setText(getValue(reportVo.rpOrgName));
		((TextView) findViewById(R.id.tv_patientName)).setText(getValue(reportVo.patient.getPatientName()));
		((TextView) findViewById(R.id.tv_createDt)).setText(DateUtil.formatDateStr(reportVo.createDt,"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
		((TextView) findViewById(R.id.tv_reportDt)).setText(DateUtil.formatDateStr(reportVo.reportDt,"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
		((TextView) findViewById(R.id.tv_comment)).setText(getValue(reportVo.comment));
		// The title row appears only with plant rows. Without bio rows, lv_bio is given no
		// adapter.
		LinearLayout ll_subject_title = (LinearLayout) findViewById(R.id.ll_subject_title);
		if (reportVo.plantDetails != null && reportVo.plantDetails.size() > 0)
		{
			ll_subject_title.setVisibility(View.VISIBLE);
			plantAdapter = new PlantAdapter(baseContext, reportVo.plantDetails);
			lv_plant.setAdapter(plantAdapter);
		}else
		{
			ll_subject_title.setVisibility(View.GONE);
		}
		if (reportVo.bioDetails != null && reportVo.bioDetails.size() > 0)
		{
			bioAdapter = new BioAdapter(baseContext, reportVo.bioDetails);
			lv_bio.setAdapter(bioAdapter);
		}

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// LisMicroCheckReportActivity uses the same page name.
		MobclickAgent.onPageStart("LisMicroReportActivity");
		MobclickAgent.onResume(this.baseContext);
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("LisMicroReportActivity");
		MobclickAgent.onPause(this.baseContext);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// getDataTask is still null here when the report came from the "vo" extra.
		AsyncTaskUtil.cancelTask(getDataTask);
	}


	private class GetDataTask extends AsyncTask<Void, Void, ResultModel<ReportVo>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog();
		}
		@Override
		protected ResultModel<ReportVo> doInBackground(Void... params) {
			// Positional parameters for getLabReport on "hcn.labReport": odsId first, then
			// readFlag.
			ArrayList <Object> list =new ArrayList<Object>();
			list.add(listVo.odsId);
			list.add(listVo.readFlag);
			return HttpApi.parserData(ReportVo.class
					, "*.jsonRequest", "hcn.labReport", "getLabReport", list);
		}
		@Override
		protected void onPostExecute(ResultModel<ReportVo> result) {
			super.onPostExecute(result);
			// The dialog is closed before the result is checked, so it goes away on every outcome.
			closeLoadingDialog();
			// A statue of 1 counts as success. A success with null data closes the dialog and
			// shows nothing new, while any other status shows the result's own toast.
			if (result.statue == 1) {
				if (result.data != null) {
					reportVo = result.data;
					setView();
				}
			} else {
				result.showToast(baseContext);
			}
		}
	}
}
