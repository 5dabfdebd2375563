/*
 * Shows one report explanation passed in the "vo" extra: its title in the action bar, its remark
 * as text and its picture loaded from the server's upload folder. Tapping the picture opens
 * ReportExplainPreActivity with the same object for a preview.
 */
package com.dallavan.hcn.pub.activity.app.report;

import com.dallavan.hcn.pub.AppApplication;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tanklib.view.BsoftActionBar;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.dallavan.hcn.pub.model.app.report.ReportExplainVo;
import com.dallavan.hcn.pub.util.BitmapUtil;

public class ReportExplainActivity extends BaseActivity {
	public ReportExplainVo vo;
	private TextView tv_explain;
	private ImageView iv_explain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_explain);
		// findView must run first, because initData writes to the action bar and to the two views
		// it finds.
		findView();
		initData();
		initListener();
	}

	@Override
	public void findView() {
		findActionBar();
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
		tv_explain = (TextView) findViewById(R.id.tv_explain);
		iv_explain = (ImageView) findViewById(R.id.iv_explain);

	}

	/*
	 * 传进来的Vo 2 设置actionBar 3 设置文本内容 4 根据instructionPicture 加载图片
	 */
	public void initData() {
		// The screen needs the "vo" extra: without it vo is null and the next line throws
		// NullPointerException.
		vo = (ReportExplainVo) getIntent().getSerializableExtra("vo");
		actionBar.setTitle(vo.instructionTitle);
		tv_explain.setText(vo.remark);
		// The address joins AppApplication.imageUrl, "upload/" and instructionPicture, so a
		// picture named a.png gives imageUrl + "upload/a.png".
		BitmapUtil.showNetWorkImage(baseContext, iv_explain,AppApplication.imageUrl + "upload/" + vo.instructionPicture, 0);
	}

	private void initListener() {
		iv_explain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ReportExplainActivity.this,
						ReportExplainPreActivity.class);
				intent.putExtra("vo", vo);
				startActivity(intent);
			}
		});
	}
}
