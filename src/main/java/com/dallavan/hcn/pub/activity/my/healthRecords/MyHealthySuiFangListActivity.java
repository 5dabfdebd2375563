/*
 * Shows two lists of follow-up records for the person whose empiid arrives in the launching
 * intent. One list is filled from getMDC_Hypertension and the other from getMDC_DiabetesApp.
 * onCreate stores the id, then findView binds the views, attaches an adapter over each initially
 * empty list and starts both fetch tasks. Each task calls HttpApi2.parserArray off the UI thread
 * with empiid as its only parameter. Back on the UI thread, it gives a non-empty list to its
 * adapter, swaps the list for its no-data layout when the list is empty, or shows the error view
 * when nothing came back.
 */
package com.dallavan.hcn.pub.activity.my.healthRecords;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.app.tanklib.model.ResultModel;
import com.app.tanklib.view.BsoftActionBar;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.dallavan.hcn.pub.adapter.my.SuiFangAdapter;
import com.dallavan.hcn.pub.adapter.my.SuiFangsecAdapter;
import com.dallavan.hcn.pub.api.HttpApi2;
import com.dallavan.hcn.pub.model.my.healthRecords.SuiFangItemVo;

import java.util.ArrayList;
import java.util.List;

// 随访记录
public class MyHealthySuiFangListActivity extends BaseActivity implements View.OnClickListener{
	ListView list_gxy, list_tnb;

	private SuiFangAdapter gxyada;
	private SuiFangsecAdapter tnbada;

	List<SuiFangItemVo> gxys = new ArrayList<SuiFangItemVo>();
	List<SuiFangItemVo> tnbs = new ArrayList<SuiFangItemVo>();

	/**
	 * The empty string lasts only until onCreate. getStringExtra returns null when the intent
	 * lacks the extra, and whatever it returns is what both tasks send.
	 */
	private String empiid = "";

	RelativeLayout no_data_gxy_layout, no_data_tnb_layout;
	private RelativeLayout rl_header, rl_health_check, rl_suifang;
	GetGxyDataTask getGxyDataTask;
	GetTnbDataTask getTnbDataTask;
	LinearLayout gxy_layout, tnb_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myhealthy_suifang_list);
		empiid = getIntent().getStringExtra("empiid");
		findView();
	}

	@Override
	public void findView() {
		findActionBar();
		actionBar.setTitle("随访记录");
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
		no_data_gxy_layout = (RelativeLayout) findViewById(R.id.no_data_gxy_layout);
		no_data_tnb_layout = (RelativeLayout) findViewById(R.id.no_data_tnb_layout);


		gxy_layout = (LinearLayout) findViewById(R.id.gxy_layout);
		tnb_layout = (LinearLayout) findViewById(R.id.tnb_layout);

		list_gxy = (ListView) findViewById(R.id.list_gxy);
		list_tnb = (ListView) findViewById(R.id.list_tnb);
		// The adapters are attached before the tasks start, so each ListView already has its
		// adapter when a result arrives.
		gxyada = new SuiFangAdapter(this, gxys);
		list_gxy.setAdapter(gxyada);
		tnbada = new SuiFangsecAdapter(this, tnbs);
		list_tnb.setAdapter(tnbada);
		// Both tasks read empiid, so they must start only after onCreate has stored it.
		getGxyDataTask = new GetGxyDataTask();
		getGxyDataTask.execute();
		getTnbDataTask = new GetTnbDataTask();
		getTnbDataTask.execute();
	}



	@Override
	public void onClick(View v) {
		v.getId();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private class GetGxyDataTask extends AsyncTask<Void, Void, ResultModel<List<SuiFangItemVo>>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ResultModel<List<SuiFangItemVo>> doInBackground(Void... voids) {
			ArrayList<Object> params = new ArrayList<Object>();
			params.add(empiid);

			// This runs on a worker thread. The returned model, which may be null, reaches
			// onPostExecute on the UI thread.
			return HttpApi2.parserArray(SuiFangItemVo.class,
					"*.jsonRequest", "pcn.archiveService", "getMDC_Hypertension",
					params);
		}

		@Override
		protected void onPostExecute(ResultModel<List<SuiFangItemVo>> result) {
			super.onPostExecute(result);

			if (result != null) {
				if (result.statue == 1) {
					// Any status other than 1 changes nothing: the list stays empty and the
					// no-data layout keeps the visibility the layout gives it.
					if(result.list.size()>0){
						gxyada.setData(result.list);
						gxyada.notifyDataSetChanged();
					}else{
						// For an empty list, the placeholder replaces the list view rather than
						// sitting beside it.
						no_data_gxy_layout.setVisibility(View.VISIBLE);
						list_gxy.setVisibility(View.GONE);
					}
				}

			} else {
				showErrorView();
			}
		}

	}

	/**
	 * Same flow as GetGxyDataTask, but it calls getMDC_DiabetesApp and fills only the second list
	 * and its no-data layout.
	 */
	private class GetTnbDataTask extends AsyncTask<Void, Void, ResultModel<List<SuiFangItemVo>>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ResultModel<List<SuiFangItemVo>> doInBackground(Void... voids) {
			ArrayList<Object> params = new ArrayList<Object>();
			params.add(empiid);

			return HttpApi2.parserArray(SuiFangItemVo.class,
					"*.jsonRequest", "pcn.archiveService", "getMDC_DiabetesApp",
					params);
		}

		@Override
		protected void onPostExecute(ResultModel<List<SuiFangItemVo>> result) {
			super.onPostExecute(result);

			if (result != null) {
				if (result.statue == 1) {
					if(result.list.size()>0){
						tnbada.setData(result.list);
						tnbada.notifyDataSetChanged();
					}else{
						no_data_tnb_layout.setVisibility(View.VISIBLE);
						list_tnb.setVisibility(View.GONE);
					}
				}

			} else {
				showErrorView();
			}
		}

	}
}
