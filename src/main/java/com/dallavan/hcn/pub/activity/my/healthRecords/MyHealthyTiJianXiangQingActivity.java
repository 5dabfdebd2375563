/*
 * Summary page for one health check, and the entry point to its detail sections. The check number
 * arrives in the "healthcheck" extra. GetDataTask loads a TiJianXiangQingVo through
 * "getHealthCheckSY" on "pcn.archiveService" and fills seven summary fields from it. Each of eight
 * clickable rows opens one section activity through jumpIntent, which passes the same check number
 * under the same "healthcheck" key. The section screens shown here, general condition and
 * lifestyle, read that key in onCreate to load their own data.
 */
package com.dallavan.hcn.pub.activity.my.healthRecords;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.tanklib.model.ResultModel;
import com.app.tanklib.view.BsoftActionBar;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.dallavan.hcn.pub.api.HttpApi2;
import com.dallavan.hcn.pub.model.my.healthRecords.TiJianXiangQingVo;

import java.util.ArrayList;

public class MyHealthyTiJianXiangQingActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Clickable rows, one per detail section. Each is matched by id in onClick to its target
	 * activity.
	 */
	RelativeLayout rl_normal, rl_life, rl_zangqi, rl_chati, rl_fuzhujiancha, rl_xiancun, rl_zhuyuanqingkuang, rl_feimianyi;
	GetDataTask getDataTask;
	/**
	 * The check number shared by the summary request and every section launch. It is null if the
	 * launching intent omits the extra.
	 */
	private String mhealthcheck = "";
	/**
	 * Summary fields, filled straight from the model's getters.
	 */
	TextView personName, checkdate, manadoctorid, symptom, abnormality1, mana, riskfactorscontrol;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_healthy_check_data);
		mhealthcheck = getIntent().getStringExtra("healthcheck");
		findView();

	}

	@Override
	public void findView()
	{
		findActionBar();
		actionBar.setTitle("健康体检详情");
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
		personName = (TextView) findViewById(R.id.personName);
		checkdate = (TextView) findViewById(R.id.checkdate);
		manadoctorid = (TextView) findViewById(R.id.manadoctorid);
		symptom = (TextView) findViewById(R.id.symptom);
		abnormality1 = (TextView) findViewById(R.id.abnormality1);
		mana = (TextView) findViewById(R.id.mana);
		riskfactorscontrol = (TextView) findViewById(R.id.riskfactorscontrol);
		rl_normal = (RelativeLayout) findViewById(R.id.rl_normal);
		rl_life = (RelativeLayout) findViewById(R.id.rl_life);
		rl_zangqi = (RelativeLayout) findViewById(R.id.rl_zangqi);
		rl_chati = (RelativeLayout) findViewById(R.id.rl_chati);
		rl_fuzhujiancha = (RelativeLayout) findViewById(R.id.rl_fuzhujiancha);
		rl_xiancun = (RelativeLayout) findViewById(R.id.rl_xiancun);
		rl_zhuyuanqingkuang = (RelativeLayout) findViewById(R.id.rl_zhuyuanqingkuang);
		rl_feimianyi = (RelativeLayout) findViewById(R.id.rl_feimianyi);

		// This activity is the listener for all eight rows. A row whose id has no case in onClick
		// does nothing when tapped.
		rl_normal.setOnClickListener(this);
		rl_life.setOnClickListener(this);
		rl_zangqi.setOnClickListener(this);
		rl_chati.setOnClickListener(this);
		rl_fuzhujiancha.setOnClickListener(this);
		rl_xiancun.setOnClickListener(this);
		rl_zhuyuanqingkuang.setOnClickListener(this);
		rl_feimianyi.setOnClickListener(this);

		// The summary loads after all views and listeners are set up. A row can be tapped before
		// the load finishes, since the launches only need mhealthcheck.
		getDataTask = new GetDataTask();
		getDataTask.execute();
	}

	@Override
	public void onClick(View v)
	{
		// Each case maps one row id to the activity for that section. Adding a section needs a
		// row, a listener registration here and a case.
		switch (v.getId())
		{
			case R.id.rl_normal:// 一般情况
				jumpIntent(MyHealthyTiJianNormalActivity.class, mhealthcheck);
				break;
			case R.id.rl_life:// 生活方式
				jumpIntent(MyHealthyTiJianLifeStyleActivity.class, mhealthcheck);
				break;
			case R.id.rl_zangqi:// 脏器功能
				jumpIntent(MyHealthyTiJianZangQiActivity.class, mhealthcheck);
				break;
			case R.id.rl_chati:// 查体
				jumpIntent(MyHealthyTiJianChaTiActivity.class, mhealthcheck);
				break;
			case R.id.rl_fuzhujiancha:// 辅助检查
				jumpIntent(MyHealthyTiJianFuZhuJianChaActivity.class, mhealthcheck);
				break;
			case R.id.rl_xiancun:// 健康问题
				jumpIntent(MyHealthyTiJianJianKangWenTiActivity.class, mhealthcheck);
				break;
			case R.id.rl_zhuyuanqingkuang:// 住院情况
				jumpIntent(MyHealthyTiJianZhuYuanQingKuangActivity.class, mhealthcheck);
				break;
			case R.id.rl_feimianyi:// 非免疫接种
				jumpIntent(MyHealthyTiJianFeiMianYiActivity.class, mhealthcheck);
				break;
			default:
				break;
		}
	}

	/**
	 * Builds an explicit intent to cls from BaseActivity's baseContext. The extra key must stay
	 * "healthcheck", because the target screens read exactly that key. Changing it on one side
	 * only would make them send a null check number.
	 */
	private void jumpIntent(Class<?> cls, String no)
	{
		Intent intent = new Intent(baseContext, cls);
		intent.putExtra("healthcheck", no);
		startActivity(intent);
	}

	private class GetDataTask extends AsyncTask<Void, Void, ResultModel<TiJianXiangQingVo>>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected ResultModel<TiJianXiangQingVo> doInBackground(Void... voids)
		{
			ArrayList<Object> params = new ArrayList<>();
			params.add(mhealthcheck);
			// The "SY" method returns the summary record, parsed as a single object rather than a
			// list.
			return HttpApi2.parserData(TiJianXiangQingVo.class, "*.jsonRequest", "pcn.archiveService",
					"getHealthCheckSY", params);
		}

		@Override
		protected void onPostExecute(ResultModel<TiJianXiangQingVo> result)
		{
			super.onPostExecute(result);
			// A null result shows the error view. A statue other than 1, or null data, leaves the
			// summary fields untouched.
			if (null != result)
			{
				if (result.statue == 1)
				{
					if (result.data != null)
					{
						// Unlike the section screens, these getters go to setText with no isEmpty
						// check, so each field shows the returned value as-is.
						personName.setText(result.data.getPersonname());
						checkdate.setText(result.data.getCheckdate());
						manadoctorid.setText(result.data.getManadoctorid());
						symptom.setText(result.data.getSymptom());
						abnormality1.setText(result.data.getAbnormality1());
						mana.setText(result.data.getMana());
						riskfactorscontrol.setText(result.data.getRiskfactorscontrol());
					}
				}
			} else
			{
				showErrorView();
			}
		}
	}

	/**
	 * Both lifecycle overrides only delegate. Returning from a section screen does not reload the
	 * summary.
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
