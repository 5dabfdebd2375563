/*
 * Lists a person's health checks. onCreate reads the "empiid" extra and calls findView. findView
 * wires the action bar, attaches a TiJianAdapter to the list, and starts GetDataTask. The task
 * calls "getHealthCheckList" on "pcn.archiveService" and parses the reply as a list of TiJianVo.
 * On success it gives the rows to the adapter, or swaps the list for the no-data layout when no
 * rows come back.
 */
package com.dallavan.hcn.pub.activity.my.healthRecords;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.app.tanklib.model.ResultModel;
import com.app.tanklib.view.BsoftActionBar;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.dallavan.hcn.pub.adapter.my.TiJianAdapter;
import com.dallavan.hcn.pub.api.HttpApi2;
import com.dallavan.hcn.pub.model.my.healthRecords.TiJianVo;

import java.util.ArrayList;
import java.util.List;

public class MyHealthyTiJianListActivity extends BaseActivity implements View.OnClickListener
{

	ListView listview;
	ListView list_tnb;
	RelativeLayout no_data_layout;
	/**
	 * This list is handed to the adapter at construction. Later rows arrive through
	 * adapter.setData rather than by adding to this field.
	 */
	List<TiJianVo> list = new ArrayList<TiJianVo>();
	private TiJianAdapter adapter;
	GetDataTask getDataTask;
	private String empiid="";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myhealthy_tijian_list);
		// The person id must be set before findView, because findView starts the task that sends
		// it.
		empiid=getIntent().getStringExtra("empiid");
		findView();

	}

	@Override
	public void findView()
	{
		findActionBar();
		actionBar.setTitle("健康体检");
		actionBar.setBackAction(new BsoftActionBar.Action()
		{

			@Override
			public void performAction(View view)
			{
				back();
			}

			@Override
			public int getDrawable()
			{
				return R.drawable.btn_back;
			}
		});
		listview = (ListView) findViewById(R.id.list);
		no_data_layout=(RelativeLayout)findViewById(R.id.no_dataL_layout);
		adapter = new TiJianAdapter(this, list);
		listview.setAdapter(adapter);
		
		 // The request starts inside findView, so any second call to findView would issue a second
		 // request and build a second adapter.
		 getDataTask = new GetDataTask();
		 getDataTask.execute();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

		default:
			break;
		}
	}

	 private class GetDataTask extends AsyncTask<Void, Void, ResultModel<List<TiJianVo>>>{
 		@Override
 		protected void onPreExecute()
 		{
 			super.onPreExecute();
 		}
 
 		@Override
 		protected ResultModel<List<TiJianVo>> doInBackground(Void... voids)
 		{
 			ArrayList<Object> params=new ArrayList<>();
 			params.add(empiid);
 			return HttpApi2.parserArray(TiJianVo.class, "*.jsonRequest", "pcn.archiveService","getHealthCheckList",params);
 		}
 
 		@Override
 		protected void onPostExecute(ResultModel<List<TiJianVo>> result)
 		{
 			super.onPostExecute(result);
 			if(null != result){
 				if(result.statue==1){
 					// With statue 1 there are two outcomes: a non-null, non-empty list fills the
 					// adapter, while null or zero rows hides the ListView and shows
 					// no_data_layout. A statue other than 1 changes nothing on screen; a null
 					// result shows the error view.
 					if(result.list != null&&result.list.size()>0){
 						adapter.setData(result.list);
 						// notifyDataSetChanged makes the ListView redraw with the rows just passed
 						// in.
 						adapter.notifyDataSetChanged();
 					}else{
 						listview.setVisibility(View.GONE);
	 					no_data_layout.setVisibility(View.VISIBLE);
 					}
 				}
 			}else{
 				showErrorView();
 			}
 		}
 		 
 	 }

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}
}
