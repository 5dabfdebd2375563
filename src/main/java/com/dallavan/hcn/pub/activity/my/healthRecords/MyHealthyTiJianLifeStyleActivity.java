/*
 * Shows the lifestyle section of one health check. onCreate reads the check number from the
 * "healthcheck" extra, binds the views, then starts GetDataTask. The task sends that number to the
 * "getLifeStyle" method of "pcn.archiveService" off the main thread. onPostExecute then hands the
 * parsed MyHealthLifeStyleVo to setData, which writes one getter into each TextView. The activity
 * keeps no other state, and nothing is reloaded on resume.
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
import com.dallavan.hcn.pub.model.my.healthRecords.MyHealthLifeStyleVo;
import com.dallavan.hcn.pub.util.StringUtils;

import java.util.ArrayList;

public class MyHealthyTiJianLifeStyleActivity extends BaseActivity {
	
    /**
     * Display-only fields bound in findView. setData writes each one from exactly one getter of
     * MyHealthLifeStyleVo, so a new field needs a view id, a line here, a findViewById and a
     * setData line.
     */
    private TextView duanlianpinglv,duanlianshijain_day,duanlianshijian;
    private TextView yinshixiguan,xiyanqzhuangkuang,xiyanliang;
    private TextView startxiyannianji,jieyanniaji;
    private TextView yinjiupinglv,yinjiuliang;
    private TextView is_jiejiu,start_yinjiu_nianji;
    private TextView jiejiu_nianji,is_zuijiu,jiu_style;
    private TextView zhiyebing_lishi,duanlianfangshi;
    
    GetDataTask getDataTask;
    /**
     * The "" initial value is replaced in onCreate by whatever the intent carries. If the extra is
     * missing, getStringExtra returns null and null is what gets sent as the parameter.
     */
    private String checkNo="";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_healthy_check_data_lifestyle);
		// This must be read before the task starts, because doInBackground reads checkNo on the
		// worker thread.
		checkNo=getIntent().getStringExtra("healthcheck");
		// Views are bound before the task is executed, so the TextViews are assigned by the time
		// onPostExecute calls setData on the main thread.
		findView();
		
        getDataTask = new GetDataTask();
        getDataTask.execute();
         
	}


	@Override
	public void findView()
	{
		findActionBar();
		actionBar.setTitle("生活方式");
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
		duanlianpinglv=(TextView)findViewById(R.id.duanlianpinglv);
		duanlianshijain_day=(TextView)findViewById(R.id.duanlianshijain_day);
		duanlianshijian=(TextView)findViewById(R.id.duanlianshijian);
		duanlianfangshi=(TextView)findViewById(R.id.duanlianfangshi);
		yinshixiguan=(TextView)findViewById(R.id.yinshixiguan);
		xiyanqzhuangkuang=(TextView)findViewById(R.id.xiyanqzhuangkuang);
		xiyanliang=(TextView)findViewById(R.id.xiyanliang);
		startxiyannianji=(TextView)findViewById(R.id.startxiyannianji);
		jieyanniaji=(TextView)findViewById(R.id.jieyanniaji);
		yinjiupinglv=(TextView)findViewById(R.id.yinjiupinglv);
		yinjiuliang=(TextView)findViewById(R.id.yinjiuliang);
		is_jiejiu=(TextView)findViewById(R.id.is_jiejiu);
		start_yinjiu_nianji=(TextView)findViewById(R.id.start_yinjiu_nianji);
		jiejiu_nianji=(TextView)findViewById(R.id.jiejiu_nianji);
		is_zuijiu=(TextView)findViewById(R.id.is_zuijiu);
		jiu_style=(TextView)findViewById(R.id.jiu_style);
		zhiyebing_lishi=(TextView)findViewById(R.id.zhiyebing_lishi);
	}
	
    /**
     * For each field, an empty value from StringUtils.isEmpty is written as "" and any other value
     * is written as-is. Every view is therefore overwritten, including blank ones, which replaces
     * any text the layout put there.
     */
    private void setData(MyHealthLifeStyleVo vo){
    	duanlianpinglv.setText(!StringUtils.isEmpty(vo.getPhysicalExercisefrequency())?vo.getPhysicalExercisefrequency():"");
    	duanlianshijain_day.setText(!StringUtils.isEmpty(vo.getEveryPhysicalexercisetime())?vo.getEveryPhysicalexercisetime():"");
    	duanlianshijian.setText(!StringUtils.isEmpty(vo.getInsistexerciseTime())?vo.getInsistexerciseTime():"");
    	duanlianfangshi.setText(!StringUtils.isEmpty(vo.getExerciseStyle())?vo.getExerciseStyle():"");
    	yinshixiguan.setText(!StringUtils.isEmpty(vo.getDietaryHabit())?vo.getDietaryHabit():"");
    	xiyanqzhuangkuang.setText(!StringUtils.isEmpty(vo.getWehtherSmoke())?vo.getWehtherSmoke():"");
    	xiyanliang.setText(!StringUtils.isEmpty(vo.getSmokes())?vo.getSmokes():"");
    	startxiyannianji.setText(!StringUtils.isEmpty(vo.getBeginSmoketime())?vo.getBeginSmoketime():"");
    	jieyanniaji.setText(!StringUtils.isEmpty(vo.getStopSmoketime())?vo.getStopSmoketime():"");
    	yinjiupinglv.setText(!StringUtils.isEmpty(vo.getDrinkingFrequency())?vo.getDrinkingFrequency():"");
    	yinjiuliang.setText(!StringUtils.isEmpty(vo.getAlcoholconsumption())?vo.getAlcoholconsumption():"");
    	is_jiejiu.setText(!StringUtils.isEmpty(vo.getWhetherdrink())?vo.getWhetherdrink():"");
    	// The getter names are used as the model spells them. A renamed getter in
    	// MyHealthLifeStyleVo must be renamed here too.
    	start_yinjiu_nianji.setText(!StringUtils.isEmpty(vo.getGEGINTODRINKTIME())?vo.getGEGINTODRINKTIME():"");
    	jiejiu_nianji.setText(!StringUtils.isEmpty(vo.getSTOPDRINKINGTIME())?vo.getSTOPDRINKINGTIME():"");
    	is_zuijiu.setText(!StringUtils.isEmpty(vo.getISDRINK())?vo.getISDRINK():"");
    	jiu_style.setText(!StringUtils.isEmpty(vo.getMAINDRINKINGVVARIETIES())?vo.getMAINDRINKINGVVARIETIES():"");
    	zhiyebing_lishi.setText(!StringUtils.isEmpty(vo.getOCCUPATIONAL())?vo.getOCCUPATIONAL():"");
    }
	
	 /**
	  * Single-use loader. execute may only be called once per instance, so a reload needs a new
	  * GetDataTask.
	  */
	 private class GetDataTask extends AsyncTask<Void, Void, ResultModel<MyHealthLifeStyleVo>>{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected ResultModel<MyHealthLifeStyleVo> doInBackground(Void... voids)
		{
			// The server takes its parameters by position. Here the list holds only the check
			// number.
			ArrayList<Object> params=new ArrayList<>();
			params.add(checkNo);// 健康检查流水号
			// parserData is given the target class, the "*.jsonRequest" path, the service and
			// method names, and the positional parameters. It returns a ResultModel whose statue
			// and data are checked in onPostExecute.
			return HttpApi2.parserData(MyHealthLifeStyleVo.class, "*.jsonRequest", "pcn.archiveService","getLifeStyle",params);
		}

		@Override
		protected void onPostExecute(ResultModel<MyHealthLifeStyleVo> result)
		{
			super.onPostExecute(result);
			// A null result shows the error view. A result whose statue is not 1, or that has no
			// data, leaves the screen as it was, with no error view.
			if(null != result){
				if(result.statue==1 && null != result.data){
					setData(result.data);	
				}
			}else{
				showErrorView();
			}
		}
		 
	 }

	/**
	 * onResume and onPause only delegate to BaseActivity. The data is fetched once in onCreate,
	 * not on each resume.
	 */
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
