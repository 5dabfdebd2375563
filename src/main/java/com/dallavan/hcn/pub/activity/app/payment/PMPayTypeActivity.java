/*
 * Hosts two tabs of bills for one hospital: the first tab is built from PMStayPayFragment and the
 * second from PMAlreadyPayFragment. The hospital comes from a saved default, from the first
 * hospital a location-based search returns, or from a chooser screen. initData uses the saved
 * hospital if there is one. Otherwise, with network, it starts location, and onReceiveLocation
 * runs PMSelectHospitalTask, whose first result is saved as the default. Every path ends in
 * initFragment, which makes fresh fragments carrying the shared HosVo and installs a new adapter.
 * MyOnPageChangeListener colours the tab titles and slides the indicator v_flag by tabWidth.
 */
package com.dallavan.hcn.pub.activity.app.payment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tanklib.model.ResultModel;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bigkoo.convenientbanner.ViewPagerScroller;
import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.fragment.payment.PMAlreadyPayFragment;
import com.dallavan.hcn.pub.fragment.payment.PMStayPayFragment;
import com.dallavan.hcn.pub.model.HosVo;
import com.dallavan.hcn.pub.model.app.payment.PMSelectHospitalVo;
import com.dallavan.hcn.pub.util.CommonUtil;
import com.dallavan.hcn.pub.util.LocalDataUtil;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PMPayTypeActivity extends BaseActivity implements View.OnClickListener, BDLocationListener {
	/**
	 * Key under which LocalDataUtil keeps the chosen hospital. It is read in initData and written
	 * after a search or a chooser result.
	 */
	public static final String defaultHos = "defaultPayHos";
	private RelativeLayout rl_hospital_name, rl_progressbar;
	private TextView tv_hospital_name;
	private ImageView iv_hospital_more, iv_hospital_loc;
	private TextView tv_stay_pay, tv_already_pay;
	private View v_left, v_right, v_flag;
	private ImageView iv_back;
	public ViewPager vp_viewpager;
	private List<Fragment> mFragments = new ArrayList<>();
	private FragmentPagerAdapter mAdapter;
	/**
	 * One HosVo created in initData and then updated field by field; each fragment receives it
	 * through its arguments bundle.
	 */
	private HosVo vo;
	private int tabWidth;
	private PMSelectHospitalTask pmSelectHospitalTask;
	private ImageView iv_refresh;

	private ObjectAnimator anim;

	/**
	 * Service and method for the nearby-hospital query in PMSelectHospitalTask.
	 */
	private String service_id = "hcn.serviceOpen";
	private String service_method = "getOrgByServiceCode";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pmpaytype);
		// initIDListener must run first: it binds vp_viewpager, v_flag and tv_hospital_name and
		// sizes the indicator, all of which initData's fragment setup uses.
		initIDListener();
		findView();
		initData();
	}

	private void initIDListener() {
		rl_hospital_name = (RelativeLayout) findViewById(R.id.rl_hospital_name);
		rl_hospital_name.setOnClickListener(this);
		tv_hospital_name = (TextView) findViewById(R.id.tv_hospital_name);
		tv_hospital_name.setOnClickListener(this);
		iv_hospital_more = (ImageView) findViewById(R.id.iv_hospital_more);
		iv_hospital_more.setOnClickListener(this);
		iv_hospital_loc = (ImageView) findViewById(R.id.iv_hospital_loc);
		iv_hospital_loc.setOnClickListener(this);
		tv_stay_pay = (TextView) findViewById(R.id.tv_stay_pay);
		tv_stay_pay.setOnClickListener(this);
		tv_already_pay = (TextView) findViewById(R.id.tv_already_pay);
		tv_already_pay.setOnClickListener(this);
		v_left = findViewById(R.id.v_left);
		v_right = findViewById(R.id.v_right);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		vp_viewpager = (ViewPager) findViewById(R.id.vp_viewpager);
		v_flag = findViewById(R.id.v_flag);
		iv_refresh = (ImageView) findViewById(R.id.iv_refresh);
		iv_refresh.setOnClickListener(this);
		rl_progressbar = (RelativeLayout) findViewById(R.id.rl_progressbar);
		initViewPager();
	}

	@Override
	public void findView() {
	}

	private void initViewPager() {
		// Puts a ViewPagerScroller into ViewPager's private mScroller through reflection; if that
		// fails, the pager keeps its own scroller and the error is only printed.
		try {
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			mScroller.set(vp_viewpager, new ViewPagerScroller(baseContext));
		} catch (Exception e) {
			e.printStackTrace();
		}
		ViewGroup.LayoutParams params = v_flag.getLayoutParams();
		// tabWidth holds half the screen width, which is also the indicator width. For a 1080
		// px screen it is 540.
		tabWidth = AppApplication.getWidthPixels() / 2;
		params.width = tabWidth;
	}

	private void initData() {
		vo = new HosVo();
		// A null result means no hospital has been saved yet under this key.
		PMSelectHospitalVo hospitalVo = LocalDataUtil.getInstance().getDefaultHospital(defaultHos);
		if (hospitalVo != null) {
			vo.orgId = hospitalVo.orgId;
			vo.fullName = hospitalVo.fullName;
			vo.latitude = hospitalVo.latitude;
			vo.longitude = hospitalVo.longitude;
			vo.localOrgId = hospitalVo.localOrgId;
			initFragment();
		} else {
			// Without network no search runs, and the tabs are built with an empty HosVo.
			if(CommonUtil.isNetworkAvailable(baseContext)){
				// The dialog stays up until the location fix has led to the hospital search; that
				// task's onPostExecute closes it.
				showLoadingDialog();
				initLocation();
				mLocClient.registerLocationListener(this);
				mLocClient.start();
			}else{
				initFragment();
			}
		}
	}

	/**
	 * Rebuilds the two fragments as initFragment does and also resets the title colours to the
	 * first tab, but leaves the hospital name label as it is.
	 */
	private void refresh() {
		mFragments.clear();
		PMStayPayFragment stayPayFragment = new PMStayPayFragment();
		PMAlreadyPayFragment alreadyPayFragment = new PMAlreadyPayFragment();
		Bundle b = new Bundle();
		b.putSerializable("hosVo", vo);
		stayPayFragment.setArguments(b);
		alreadyPayFragment.setArguments(b);
		mFragments.add(stayPayFragment);
		mFragments.add(alreadyPayFragment);

		// A new adapter is set each time so the pager asks for the new fragment instances.
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return mFragments.size();
			}

			@Override
			public Fragment getItem(int position) {
				return mFragments.get(position);
			}
		};
		vp_viewpager.setAdapter(mAdapter);
		vp_viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
		vp_viewpager.setCurrentItem(0);
		tv_already_pay.setTextColor(getResources().getColor(R.color.black_text));
		tv_stay_pay.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
	}

	/**
	 * Turns the view from 0 to 360 degrees over 500 ms as feedback for refresh.
	 */
	private void roateAnim(View view) {
		anim = ObjectAnimator.ofFloat(view, "rotation", new float[] { 0, 360 });
		anim.setRepeatMode(ObjectAnimator.INFINITE);
		anim.setDuration(500);
		anim.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back://退出
				this.finish();
				break;
			// All four header views open the chooser with type "0108" and request code 1, which
			// onActivityResult checks.
			case R.id.tv_hospital_name:
			case R.id.rl_hospital_name:
			case R.id.iv_hospital_more:
			case R.id.iv_hospital_loc:
				MobclickAgent.onEvent(baseContext, "diagExchangeOrg");
				Intent intentSel = new Intent(this, PMSelectHospitalActivity.class);
				intentSel.putExtra("type", "0108");
				startActivityForResult(intentSel, 1);
				break;
			case R.id.iv_refresh:
				MobclickAgent.onEvent(baseContext, "diagPayRefresh");
				roateAnim(iv_refresh);
				refresh();
				break;
			case R.id.tv_stay_pay:
				vp_viewpager.setCurrentItem(0);
				break;
			case R.id.tv_already_pay:
				vp_viewpager.setCurrentItem(1);
				break;
			default:
				break;
		}
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Keeps the fix for the task, then stops the client so one fix leads to one search.
		mBdLocation = location;
		mLocClient.stop();
		//执行获取机构得异步任务
		pmSelectHospitalTask = new PMSelectHospitalTask();
		pmSelectHospitalTask.execute();
	}

	/**
	 * 获取附近医院任务
	 */
	class PMSelectHospitalTask extends AsyncTask<Void, Void, ResultModel<List<PMSelectHospitalVo>>> {

		@Override
		protected ResultModel<List<PMSelectHospitalVo>> doInBackground(Void... params) {
			List<Object> list = new ArrayList<>();
			list.add("hcn.lishui");
			list.add("0108");
			// Longitude goes before latitude, both turned into strings by parseDouble2String.
			list.add(CommonUtil.parseDouble2String(mBdLocation.getLongitude()));
			list.add(CommonUtil.parseDouble2String(mBdLocation.getLatitude()));
			return HttpApi.parserArray(PMSelectHospitalVo.class, "*.jsonRequest", service_id, service_method, list);
		}

		@Override
		protected void onPostExecute(ResultModel<List<PMSelectHospitalVo>> result) {
			closeLoadingDialog();
			// vo changes only when statue is 1 and the list is non-empty, and then it takes the
			// first item.
			if (result.statue == 1) {
				if (result.list != null && result.list.size() > 0) {
					PMSelectHospitalVo hospitalVo = result.list.get(0);
					LocalDataUtil.getInstance().setDefaultHospital(defaultHos, hospitalVo);
					vo.orgId = hospitalVo.orgId;
					vo.fullName = hospitalVo.fullName;
					vo.longitude = hospitalVo.longitude;
					vo.latitude = hospitalVo.latitude;
					vo.localOrgId = hospitalVo.localOrgId;
				} else {
					Toast.makeText(baseContext,"暂无开通诊间支付的医院", Toast.LENGTH_SHORT).show();
				}
			} else {
				result.showToast(baseContext);
			}
			// Runs whatever the outcome, so the tabs appear even when no hospital was found.
			initFragment();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(baseContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(baseContext);
	}

	/**
	 * Sets the hospital label, then replaces both fragments and the adapter, returning the pager
	 * to the first tab.
	 */
	private void initFragment() {
		if(null != vo){
			tv_hospital_name.setText(vo.fullName);
		}
		mFragments.clear();
		PMStayPayFragment stayPayFragment = new PMStayPayFragment();
		PMAlreadyPayFragment alreadyPayFragment = new PMAlreadyPayFragment();
		Bundle b = new Bundle();
		b.putSerializable("hosVo", vo);
		stayPayFragment.setArguments(b);
		alreadyPayFragment.setArguments(b);
		mFragments.add(stayPayFragment);
		mFragments.add(alreadyPayFragment);

		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return mFragments.size();
			}

			@Override
			public Fragment getItem(int position) {
				return mFragments.get(position);
			}
		};
		vp_viewpager.setAdapter(mAdapter);
		vp_viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
		vp_viewpager.setCurrentItem(0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with RESULT_OK updates the hospital; a cancelled chooser leaves it
		// unchanged.
		if (resultCode == RESULT_OK && requestCode == 1) {
			PMSelectHospitalVo hospitalVo = (PMSelectHospitalVo) data.getSerializableExtra("vo");
			// Saved so the next launch starts from this hospital without a location search.
			LocalDataUtil.getInstance().setDefaultHospital(defaultHos, hospitalVo);
			vo.orgId = hospitalVo.orgId;
			vo.fullName = hospitalVo.fullName;
			vo.longitude = hospitalVo.longitude;
			vo.latitude = hospitalVo.latitude;
			vo.localOrgId = hospitalVo.localOrgId;
			tv_hospital_name.setText(vo.fullName);
			initFragment();
		}
	}


	/**
	 * Keeps the tab title colours and the v_flag indicator in step with the pager.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageSelected(int position) {
			// Position 0 highlights tv_stay_pay and position 1 highlights tv_already_pay.
			switch (position) {
				case 0:
					tv_already_pay.setTextColor(getResources().getColor(R.color.black_text));
					tv_stay_pay.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
					break;
				case 1:
					tv_already_pay.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
					tv_stay_pay.setTextColor(getResources().getColor(R.color.black_text));
					break;
				default:
					break;
			}
		}

		@Override
		public void onPageScrolled(int position, float percent, int positionOffsetPixels) {
			// On page 0 the indicator follows the swipe: percent 0.5 with tabWidth 540 moves it
			// 270 px. On page 1 it stays at tabWidth, under the second tab.
			if (position == 0) {
				ViewHelper.setTranslationX(v_flag, tabWidth * percent);
			}
			if (position == 1) {
				ViewHelper.setTranslationX(v_flag, tabWidth);
			}
		}

	}

}
