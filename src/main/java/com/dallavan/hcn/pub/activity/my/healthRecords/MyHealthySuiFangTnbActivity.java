/*
 * Shows one diabetes follow-up visit, fetched by the visitId passed in the launching intent.
 * onCreate stores the id and calls findView, which binds each field's TextView and the medication
 * container and only then starts GetDataTask, so the views exist before any result lands. The task
 * fetches the record with HttpApi2.parserData on a worker thread. Back on the UI thread, it passes
 * a status-1 result with data to setData, shows the error view for a null result, and otherwise
 * leaves the screen as laid out. setData copies each value into its view and appends one row per
 * medication.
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
import com.dallavan.hcn.pub.model.my.healthRecords.TnbVo;
import com.dallavan.hcn.pub.util.StringUtils;

import java.util.ArrayList;

public class MyHealthySuiFangTnbActivity extends BaseActivity{

	/**
	 * getStringExtra returns null when the extra is absent, replacing this empty default, and that
	 * value is then sent as the request parameter.
	 */
	private String visitId = "";

	//主观情况
	private TextView suifang_time, suifang_type, suifang_doctor, suifang_zhengzhuang, suifang_next;

	//测量体征
	private TextView xueya, weight, tizhi, dongmai;

	//健康情况
	private TextView qita, xiyan, yinjiu, yundong, zhushi, tiaozhen;

	//辅助检查
	private TextView xuetang, qitacheck;

	//服务与指导
	private TextView formorder, fuyaoicong, buliangfanying, suifangtype;

	/**
	 * Receives one inflated row per medication from setData, which only ever adds to it.
	 */
	private LinearLayout yongyao_layout;

	GetDataTask getDataTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myhealthy_suifang_tnb);
		visitId = getIntent().getStringExtra("visitId");
		findView();
	}

	@Override
	public void findView() {
		findActionBar();
		actionBar.setTitle("糖尿病随访记录");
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

		//主观情况
		suifang_time = (TextView)findViewById(R.id.suifang_time);
		suifang_type = (TextView)findViewById(R.id.suifang_type);
		suifang_doctor = (TextView)findViewById(R.id.suifang_doctor);
		suifang_zhengzhuang = (TextView)findViewById(R.id.suifang_zhengzhuang);
		suifang_next = (TextView)findViewById(R.id.suifang_next);

		//测量体征
		xueya = (TextView)findViewById(R.id.xueya);
		weight = (TextView)findViewById(R.id.weight);
		tizhi = (TextView)findViewById(R.id.tizhi);
		dongmai = (TextView)findViewById(R.id.dongmai);

		//健康情况
		qita = (TextView)findViewById(R.id.qita);
		xiyan = (TextView)findViewById(R.id.xiyan);
		yinjiu = (TextView)findViewById(R.id.yinjiu);
		yundong = (TextView)findViewById(R.id.yundong);
		zhushi = (TextView)findViewById(R.id.zhushi);
		tiaozhen = (TextView)findViewById(R.id.tiaozhen);

		//辅助检查
		xuetang = (TextView)findViewById(R.id.xuetang);
		qitacheck = (TextView)findViewById(R.id.qitacheck);

		//服务与指导
		formorder = (TextView)findViewById(R.id.formorder);
		fuyaoicong = (TextView)findViewById(R.id.fuyaoicong);
		buliangfanying = (TextView)findViewById(R.id.buliangfanying);
		suifangtype = (TextView)findViewById(R.id.suifangtype);

		yongyao_layout = (LinearLayout)findViewById(R.id.yongyao_layout);
		// The task starts only after every view above is bound, because setData writes to them
		// from onPostExecute.
		getDataTask = new GetDataTask();
		getDataTask.execute();

	}

	private void setData(TnbVo data){
		// Each text field follows the same rule: a value that StringUtils.isEmpty rejects becomes
		// "", so the view is cleared rather than keeping its layout text, while a value such as
		// "2" is shown unchanged.
		suifang_time.setText(!StringUtils.isEmpty(data.getVisitdate()) ? data.getVisitdate() : "");
		suifang_type.setText(!StringUtils.isEmpty(data.getVisitway()) ? data.getVisitway() : "");
		suifang_doctor.setText(!StringUtils.isEmpty(data.getVisitdoctor()) ? data.getVisitdoctor() : "");
		suifang_zhengzhuang.setText(!StringUtils.isEmpty(data.getSymptoms()) ? data.getSymptoms() : "");
		suifang_next.setText(!StringUtils.isEmpty(data.getNextdate()) ? data.getNextdate() : "");

		// Blood pressure is shown only when both readings are present, so 130 and 85 give
		// "130/85". If either reading is missing, the view keeps whatever text it already had.
		if(!StringUtils.isEmpty(data.getConstriction()) && !StringUtils.isEmpty(data.getDiastolic())){
			xueya.setText(data.getConstriction() + "/" + data.getDiastolic());
		}

		weight.setText(!StringUtils.isEmpty(data.getWeight()) ? data.getWeight() : "");
		tizhi.setText(!StringUtils.isEmpty(data.getBmi()) ? data.getBmi() : "");
		dongmai.setText(!StringUtils.isEmpty(data.getPulsation()) ? data.getPulsation() : "");

		xiyan.setText(!StringUtils.isEmpty(data.getSmokecount()) ? data.getSmokecount() : "");
		yinjiu.setText(!StringUtils.isEmpty(data.getDrinkcount()) ? data.getDrinkcount() : "");
		yundong.setText(!StringUtils.isEmpty(data.getTraintimesweek()) ? data.getTraintimesweek() : "");
		zhushi.setText(!StringUtils.isEmpty(data.getFood()) ? data.getFood() : "");
		tiaozhen.setText(!StringUtils.isEmpty(data.getPsychologychange()) ? data.getPsychologychange() : "");

		xuetang.setText(!StringUtils.isEmpty(data.getFbs()) ? data.getFbs() : "");
		qitacheck.setText(!StringUtils.isEmpty(data.getHba1c()) ? data.getHba1c() : "");

		formorder.setText(!StringUtils.isEmpty(data.getObeydoctor()) ? data.getObeydoctor() : "");
		fuyaoicong.setText(!StringUtils.isEmpty(data.getMedicine()) ? data.getMedicine() : "");
		buliangfanying.setText(!StringUtils.isEmpty(data.getAdversereactions()) ? data.getAdversereactions() : "");
		suifangtype.setText(!StringUtils.isEmpty(data.getVisittype()) ? data.getVisittype() : "");


		// One row is inflated per entry and appended in list order after any views already in
		// yongyao_layout. An empty list adds no rows.
		if(data.getMedicineway().size() > 0){
			for(int i = 0; i < data.getMedicineway().size(); i++){
				// Inflating with a null parent means the row's layout parameters from XML are not
				// applied; addView then gives the row the container's default parameters.
				View v = LayoutInflater.from(baseContext).inflate(
						R.layout.item_my_dangan_yongyao, null);
				TextView medicine_name = (TextView) v
						.findViewById(R.id.tv_medicine_name);
				TextView medicine_introduce = (TextView) v
						.findViewById(R.id.tv_medicine_introduce);
				// Name and frequency are set without the empty check used above, so the getters'
				// values go straight to the views.
				medicine_name.setText(data.getMedicineway().get(i).getMedicinename());
				medicine_introduce.setText(data.getMedicineway().get(i).getMedicinefrequency());
				yongyao_layout.addView(v);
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

	private class GetDataTask extends AsyncTask<Void, Void, ResultModel<TnbVo>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ResultModel<TnbVo> doInBackground(Void... voids) {
			ArrayList<Object> params = new ArrayList<Object>();
			params.add(visitId);

			// This runs on a worker thread and returns the parsed model, or null, for
			// onPostExecute.
			return HttpApi2.parserData(TnbVo.class,
					"*.jsonRequest", "pcn.archiveService", "getMDC_DiabetesVisit",
					params);
		}

		@Override
		protected void onPostExecute(ResultModel<TnbVo> result) {
			super.onPostExecute(result);

			// A status other than 1, or status 1 without data, leaves every view untouched.
			if (result != null) {
				if (result.statue == 1) {
					if(result.data!=null){
						setData(result.data);
					}
				}

			} else {
				showErrorView();
			}
		}

	}
}
