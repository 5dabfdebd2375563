package com.dallavan.hcn.pub.activity.app.report;

import com.dallavan.hcn.pub.AppApplication;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.app.tanklib.view.BsoftActionBar;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.dallavan.hcn.pub.model.app.report.ReportExplainVo;
import com.dallavan.hcn.pub.util.BitmapUtil;
import com.dallavan.hcn.pub.view.ZoomImageView;

public class ReportExplainPreActivity extends BaseActivity {
	private ZoomImageView ziv_imageview;
	private ImageView iv_explain;
	private Bitmap bitmap;
	private ReportExplainVo vo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_explainpre);
		findView();
		// initData waits for the drawable that findView started to load into iv_explain.
		initData();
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
		iv_explain = (ImageView) findViewById(R.id.iv_explain);
		ziv_imageview = (ZoomImageView) findViewById(R.id.ziv_imageview);
		// The same "vo" extra is required here, and it is dereferenced directly.
		vo = (ReportExplainVo) getIntent().getSerializableExtra("vo");
		actionBar.setTitle(vo.instructionTitle + "预览");

		BitmapUtil.showNetWorkImage(baseContext, iv_explain,AppApplication.imageUrl + "upload/" + vo.instructionPicture, 0);

	}

	// Reads iv_explain again every 500 ms until the bitmap is available
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			initData();
		}
	};

	public void initData() {
		// The download may not have finished: until then iv_explain holds no BitmapDrawable.
		bitmap = iv_explain.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) iv_explain.getDrawable()).getBitmap() : null;
		if (bitmap == null) {
			handler.sendEmptyMessageDelayed(0, 500);
		} else
			ziv_imageview.setImageBitmap(bitmap);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops waiting for a picture that the closed screen would no longer show.
		handler.removeCallbacksAndMessages(null);
	}
}
