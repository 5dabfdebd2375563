/*
 * Shows the physical-examination part of a health check whose number arrives as the "healthcheck"
 * intent extra. onCreate binds the views through findView before it starts GetDataTask, so every
 * TextView field is set by the time onPostExecute calls setData. The task sends the check number
 * as the only parameter of getEXAMINATION through HttpApi2.parserData and receives a single
 * MyHealthChaTiVo. setData then writes each getter's value into its matching view, putting an
 * empty string in place of any missing value.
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
import com.dallavan.hcn.pub.model.my.healthRecords.MyHealthChaTiVo;
import com.dallavan.hcn.pub.util.StringUtils;

import java.util.ArrayList;

public class MyHealthyTiJianChaTiActivity extends BaseActivity{

	GetDataTask getDataTask;
	/**
	 * getStringExtra returns null when the "healthcheck" extra is absent, and that null then
	 * becomes the request parameter in place of this empty default.
	 */
	private String checkNo = "";
	TextView yandi; // 眼底
	TextView pifu; // 皮肤
	TextView gongmo; // 巩膜
	TextView lingbajie; // 浅表淋巴结
	TextView tongzhuangxiong; // 桶状胸
	TextView huxiyin; // 呼吸音
	TextView luoyin; // 罗音
	TextView xinlv; // 心率
	TextView zayin; // 杂音
	TextView yatong; // 腹部压痛
	TextView baokuai; // 腹部包块
	TextView ganda; // 肝大
	TextView pida; // 脾大
	TextView yidongxingzhuoyin; // 移动性浊音
	TextView xiazhishuizhong; // 下肢水肿
	TextView zubeidong; // 足背动脉搏动
	TextView gangmenzhizhen; // 肛门指诊
	TextView ruxian; // 乳腺
	TextView waiyin; // 外阴
	TextView yindao; // 阴道
	TextView gongjing; // 宫颈
	TextView guanti; // 宫体
	TextView fujian; // 附件
	TextView qita; // 其他

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_healthy_check_data_chati);
		checkNo = getIntent().getStringExtra("healthcheck");
		// This call must come before the task starts, because onPostExecute writes into the views
		// it binds.
		findView();
		getDataTask = new GetDataTask();
		getDataTask.execute();
	}

	@Override
	public void findView() {
		findActionBar();
		actionBar.setTitle("查体");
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

		yandi = (TextView)findViewById(R.id.yandi); // 眼底
		pifu = (TextView)findViewById(R.id.pifu); // 皮肤
		gongmo = (TextView)findViewById(R.id.gongmo); // 巩膜
		lingbajie = (TextView)findViewById(R.id.lingbajie); // 浅表淋巴结
		tongzhuangxiong = (TextView)findViewById(R.id.tongzhuangxiong); // 桶状胸
		huxiyin = (TextView)findViewById(R.id.huxiyin); // 呼吸音
		luoyin = (TextView)findViewById(R.id.luoyin); // 罗音
		xinlv = (TextView)findViewById(R.id.xinlv); // 心率
		zayin = (TextView)findViewById(R.id.zayin); // 杂音
		yatong = (TextView)findViewById(R.id.yatong); // 腹部压痛
		baokuai = (TextView)findViewById(R.id.baokuai); // 腹部包块
		ganda = (TextView)findViewById(R.id.ganda); // 肝大
		pida = (TextView)findViewById(R.id.pida); // 脾大
		yidongxingzhuoyin = (TextView)findViewById(R.id.yidongxingzhuoyin); // 移动性浊音
		xiazhishuizhong = (TextView)findViewById(R.id.xiazhishuizhong); // 下肢水肿
		zubeidong = (TextView)findViewById(R.id.zubeidong); // 足背动脉搏动
		gangmenzhizhen = (TextView)findViewById(R.id.gangmenzhizhen); // 肛门指诊
		ruxian = (TextView)findViewById(R.id.ruxian); // 乳腺
		waiyin = (TextView)findViewById(R.id.waiyin); // 外阴
		yindao = (TextView)findViewById(R.id.yindao); // 阴道
		gongjing = (TextView)findViewById(R.id.gongjing); // 宫颈
		guanti = (TextView)findViewById(R.id.guanti); // 宫体
		fujian = (TextView)findViewById(R.id.fujian); // 附件
		qita = (TextView)findViewById(R.id.qita); // 其他

	}

	private void setData(MyHealthChaTiVo chati){
		// If getFundus returns something StringUtils.isEmpty rejects, the view gets "", so earlier
		// text never survives; a value such as "normal" is shown as is. Every line below repeats
		// this rule for its own getter.
		yandi.setText(!StringUtils.isEmpty(chati.getFundus()) ? chati.getFundus() : "");
		pifu.setText(!StringUtils.isEmpty(chati.getSkin()) ? chati.getSkin() : "");
		gongmo.setText(!StringUtils.isEmpty(chati.getSclera()) ? chati.getSclera() : "");
		lingbajie.setText(!StringUtils.isEmpty(chati.getLymphnodes()) ? chati.getLymphnodes() : "");
		tongzhuangxiong.setText(!StringUtils.isEmpty(chati.getBarrelchest()) ? chati.getBarrelchest() : "");
		huxiyin.setText(!StringUtils.isEmpty(chati.getBreathsound()) ? chati.getBreathsound() : "");
		luoyin.setText(!StringUtils.isEmpty(chati.getRales()) ? chati.getRales() : "");
		xinlv.setText(!StringUtils.isEmpty(chati.getHeartrate()) ? chati.getHeartrate() : "");
		zayin.setText(!StringUtils.isEmpty(chati.getHeartmurmur()) ? chati.getHeartmurmur() : "");
		yatong.setText(!StringUtils.isEmpty(chati.getAbdominaltend()) ? chati.getAbdominaltend() : "");
		baokuai.setText(!StringUtils.isEmpty(chati.getAdbominalmass()) ? chati.getAdbominalmass() : "");
		ganda.setText(!StringUtils.isEmpty(chati.getLiverbig()) ? chati.getLiverbig() : "");
		// Unlike its neighbours, this view is set to an empty string whatever the record holds.
		pida.setText("");
		yidongxingzhuoyin.setText(!StringUtils.isEmpty(chati.getDullness()) ? chati.getDullness() : "");
		xiazhishuizhong.setText(!StringUtils.isEmpty(chati.getEdema()) ? chati.getEdema() : "");
		zubeidong.setText(!StringUtils.isEmpty(chati.getFootpulse()) ? chati.getFootpulse() : "");
		gangmenzhizhen.setText(!StringUtils.isEmpty(chati.getDre()) ? chati.getDre() : "");
		ruxian.setText(!StringUtils.isEmpty(chati.getBreast()) ? chati.getBreast() : "");
		waiyin.setText(!StringUtils.isEmpty(chati.getVulva()) ? chati.getVulva() : "");
		yindao.setText(!StringUtils.isEmpty(chati.getVaginal()) ? chati.getVaginal() : "");
		gongjing.setText(!StringUtils.isEmpty(chati.getCervix()) ? chati.getCervix() : "");
		guanti.setText(!StringUtils.isEmpty(chati.getPalace()) ? chati.getPalace() : "");
		fujian.setText(!StringUtils.isEmpty(chati.getAttachment()) ? chati.getAttachment() : "");
		// Once setData has run, each of the twenty-four views holds either a value from the record
		// or an empty string.
		qita.setText(!StringUtils.isEmpty(chati.getTjother()) ? chati.getTjother() : "");

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Fetches the examination record on a worker thread and reports on the UI thread, where
	 * touching the views is allowed.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, ResultModel<MyHealthChaTiVo>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ResultModel<MyHealthChaTiVo> doInBackground(Void... voids) {
			ArrayList<Object> params = new ArrayList<Object>();
			params.add(checkNo);

			// The single parameter is the check number. The parsed model, or null, goes on to
			// onPostExecute.
			return HttpApi2.parserData(MyHealthChaTiVo.class,
					"*.jsonRequest", "pcn.archiveService", "getEXAMINATION",
					params);
		}

		@Override
		protected void onPostExecute(ResultModel<MyHealthChaTiVo> result) {
			super.onPostExecute(result);

			// A null result shows the error view. Status 1 with data hands it to setData. Any other
			// status, or no data, leaves all fields as they were.
			if (result != null) {
				if (result.statue == 1 && result.data != null) {
					setData(result.data);
				}

			} else {
				showErrorView();
			}
		}

	}
}
