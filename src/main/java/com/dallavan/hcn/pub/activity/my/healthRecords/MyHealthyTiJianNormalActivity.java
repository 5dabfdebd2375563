/*
 * Shows the general-condition section of one health check: vital signs, body measures and the
 * older-person assessments. The check number comes from the "healthcheck" extra. GetDataTask sends
 * it to "getHealthCheck" on "pcn.archiveService" and parses a MyHealthNormalVo. onPostExecute
 * gives that to setData, which copies each getter into its TextView. Blood pressure is the one
 * derived value: a pair of readings is joined into a single text. This activity uses the same
 * load-once flow and extra key as the lifestyle screen.
 */
package com.dallavan.hcn.pub.activity.my.healthRecords;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.tanklib.model.ResultModel;
import com.app.tanklib.view.BsoftActionBar;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.dallavan.hcn.pub.api.HttpApi2;
import com.dallavan.hcn.pub.model.my.healthRecords.MyHealthNormalVo;
import com.dallavan.hcn.pub.util.StringUtils;

import java.util.ArrayList;

public class MyHealthyTiJianNormalActivity extends BaseActivity
{
	
    /**
     * Vital-sign and body-measure views, each bound in findView by its own view id.
     */
    TextView tempretrue,maibo,huxi,xueya_left,xueya_right,height,weight,yaowei,tizhizhishu;
    /**
     * Views for the four assessment fields: health status, self care, cognition and emotion.
     */
    TextView old_pinggu,old_life_pinggu,old_renzhi,old_qingkuang_status;
    
    GetDataTask getDataTask;
    /**
     * Holds the "healthcheck" extra, and is null if the intent lacks it. It is the only request
     * parameter.
     */
    private String checkNo="";//healthcheck

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_healthy_check_data_normal);
		checkNo=getIntent().getStringExtra("healthcheck");
		// findView runs before the task is executed, so every view exists when setData is reached.
		findView();
		
        getDataTask = new GetDataTask();
        getDataTask.execute();
	}


	@Override
	public void findView()
	{
		findActionBar();
		actionBar.setTitle("一般情况");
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
		tempretrue=(TextView)findViewById(R.id.tempretrue);
		maibo=(TextView)findViewById(R.id.maibo);
		huxi=(TextView)findViewById(R.id.sexCode);
		xueya_left=(TextView)findViewById(R.id.xueya_left);
		xueya_right=(TextView)findViewById(R.id.xueya_right);
		height=(TextView)findViewById(R.id.height);
		weight=(TextView)findViewById(R.id.weight);
		yaowei=(TextView)findViewById(R.id.yaowei);
		tizhizhishu=(TextView)findViewById(R.id.tizhizhishu);
		old_pinggu=(TextView)findViewById(R.id.old_pinggu);
		old_life_pinggu=(TextView)findViewById(R.id.old_life_pinggu);
		old_renzhi=(TextView)findViewById(R.id.old_renzhi);
		old_qingkuang_status=(TextView)findViewById(R.id.old_qingkuang_status);
	}
	
    /**
     * Most fields use the same rule: an empty value is written as "", and anything else is shown
     * unchanged. The two blood-pressure views follow a different rule, shown below.
     */
    private void setData(MyHealthNormalVo vo){
    	tempretrue.setText(!StringUtils.isEmpty(vo.getTemperature())?vo.getTemperature():"");
    	maibo.setText(!StringUtils.isEmpty(vo.getPulse())?vo.getPulse():"");
    	huxi.setText(!StringUtils.isEmpty(vo.getBreathe())?vo.getBreathe():"");
    	// Left-arm pressure is written only when both readings are non-empty. For example, 130 and
    	// 85 become "130/85". If either reading is empty, this view is not touched and keeps its
    	// layout text, unlike the other fields, which are cleared.
    	if(!StringUtils.isEmpty(vo.getConstriction_L())&&!StringUtils.isEmpty(vo.getDiastolic_L()))
    		xueya_left.setText(vo.getConstriction_L()+"/"+vo.getDiastolic_L());
    	// The right-arm pair uses the getters without the _L suffix and follows the same
    	// both-or-nothing rule.
    	if(!StringUtils.isEmpty(vo.getConstriction())&&!StringUtils.isEmpty(vo.getDiastolic()))
    		xueya_right.setText(vo.getConstriction()+"/"+vo.getDiastolic());
    	height.setText(!StringUtils.isEmpty(vo.getHeight())?vo.getHeight():"");
    	weight.setText(!StringUtils.isEmpty(vo.getWeight())?vo.getWeight():"");
    	yaowei.setText(!StringUtils.isEmpty(vo.getWaistline())?vo.getWaistline():"");
    	tizhizhishu.setText(!StringUtils.isEmpty(vo.getBmi())?vo.getBmi():"");
    	old_pinggu.setText(!StringUtils.isEmpty(vo.getHealthStatus())?vo.getHealthStatus():"");
    	old_life_pinggu.setText(!StringUtils.isEmpty(vo.getSelfCare())?vo.getSelfCare():"");
    	old_renzhi.setText(!StringUtils.isEmpty(vo.getCognitive())?vo.getCognitive():"");
    	old_qingkuang_status.setText(!StringUtils.isEmpty(vo.getEmotion())?vo.getEmotion():"");
    }
	
	 private class GetDataTask extends AsyncTask<Void, Void, ResultModel<MyHealthNormalVo>>{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected ResultModel<MyHealthNormalVo> doInBackground(Void... voids)
		{
			// The single positional parameter is the check number taken from the intent.
			ArrayList<Object> params=new ArrayList<>();
			params.add(checkNo);
			// The method here is "getHealthCheck". The summary screen calls "getHealthCheckSY"
			// with the same number for a different reply shape.
			return HttpApi2.parserData(MyHealthNormalVo.class, "*.jsonRequest", "pcn.archiveService","getHealthCheck",params);
		}

		@Override
		protected void onPostExecute(ResultModel<MyHealthNormalVo> result)
		{
			super.onPostExecute(result);
			// A null result shows the error view. A statue other than 1, or no data, leaves every
			// field untouched.
			if(null != result){
				if(result.statue==1 && null != result.data){
					setData(result.data);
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
