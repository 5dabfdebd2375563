/*
 * Shows the confirmation screen for a finished appointment booking, filled entirely from extras on
 * the launching Intent: "barcode" and "barurl" for the barcode image, "regId", the serialized
 * AppointSuccessVo "vo" and "address" for the text views. onCreate reads the barcode extras before
 * findView, because findView picks the barcode source, and initData runs after findView because it
 * writes into the views found there. Both the action-bar back button and the hardware back key
 * open MainTabActivity and then call back(). The history action opens AppointHistroyActivity and
 * finishes this screen. Share results are forwarded to UMShareAPI, and page timing is reported to
 * MobclickAgent.
 */
package com.dallavan.hcn.pub.activity.app.appoint.area;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.tanklib.view.BsoftActionBar;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.MainTabActivity;
import com.dallavan.hcn.pub.activity.app.appoint.history.AppointHistroyActivity;
import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.dallavan.hcn.pub.model.app.appoint.AppointSuccessVo;
import com.dallavan.hcn.pub.util.GenerateBarcodes;
import com.dallavan.hcn.pub.util.StringUtils;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

public class AppointSuccessActivity extends BaseActivity {

    private TextView tv_hospital, tv_price, tv_dept, tv_doctor, tv_name, tv_time, tv_address, tv_pay_type;
    private TextView tv_appoint_card, bar_tv, appoint_status;
    private ImageView bar_view;
    private Button btn_share;
    /**
     * regId is replaced from the Intent in initData and shown in the pay-type view when present;
     * it may become null there if the extra is absent.
     */
    private String regId = "", type = "";
    private AppointSuccessVo vo;
    private RelativeLayout bar_layout;
    private LinearLayout xulie_layout;
    /**
     * barcode and barurl are overwritten in onCreate by getStringExtra, which returns null for a
     * missing extra, so they can be null by the time findView checks them.
     */
    private String barcode = "";
    private String barurl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appoint_success);
        type = getIntent().getStringExtra("type");
        // These must be read before findView, which chooses between the URL image and a locally
        // drawn barcode.
        barcode = getIntent().getStringExtra("barcode");
        barurl = getIntent().getStringExtra("barurl");
        findView();
        initData();
    }

    @Override
    public void findView() {
        findActionBar();
        actionBar.setTitle("预约挂号");
        actionBar.setBackAction(new BsoftActionBar.Action() {

            @Override
            public int getDrawable() {
                return R.drawable.btn_back;
            }

            @Override
            public void performAction(View view) {
                // Starts the main tab screen before back(), so leaving this confirmation leads to
                // the main tabs.
                Intent intent = new Intent(baseContext, MainTabActivity.class);
                startActivity(intent);
                back();
            }
        });

        actionBar.setRefreshTextView("历史预约", new BsoftActionBar.Action() {

            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                Intent intent = new Intent(baseContext, AppointHistroyActivity.class);
                // The history screen receives type 1, and finish() drops this confirmation from
                // the stack, so returning from history does not show it again.
                intent.putExtra("type", 1);
                startActivity(intent);
                finish();
            }

        });

        tv_dept = (TextView) findViewById(R.id.tv_dept);
        tv_doctor = (TextView) findViewById(R.id.tv_doctor);
        tv_hospital = (TextView) findViewById(R.id.tv_hospital);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
        tv_address = (TextView) findViewById(R.id.tv_address);
        btn_share = (Button) findViewById(R.id.btn_share);
        tv_appoint_card = (TextView) findViewById(R.id.tv_appoint_card);
        xulie_layout = (LinearLayout) findViewById(R.id.xulie_layout);
        bar_layout = (RelativeLayout) findViewById(R.id.bar_layout);
        bar_view = (ImageView) findViewById(R.id.bar_view);
        bar_tv = (TextView) findViewById(R.id.bar_tv);
        appoint_status = (TextView) findViewById(R.id.appoint_status);

        xulie_layout.setVisibility(View.VISIBLE);
        bar_layout.setVisibility(View.VISIBLE);
        appoint_status.setText("挂号成功");

        // Prefer the barcode image from the server, otherwise render it locally
        if (!StringUtils.isEmpty(barurl) && barurl.contains("http")) {
            // Used only when the URL is non-empty and contains "http"; Picasso loads it
            // asynchronously and scales it to 340x80.
            Picasso.with(this).load(barurl)
                    .resize(340, 80)
                    .into(bar_view);
        } else {
            // The fallback draws a 340x150 bitmap from the raw code. With neither a URL nor a
            // code, the image view stays empty.
            if (!StringUtils.isEmpty(barcode))
                bar_view.setImageBitmap(GenerateBarcodes.creatBarcode(mContext, barcode, 340, 150, true));
        }

    }

    private void initData() {
        regId = getIntent().getStringExtra("regId");
        // vo is dereferenced without a check, so the launching screen must supply the "vo" extra.
        vo = (AppointSuccessVo) getIntent().getSerializableExtra("vo");
        tv_hospital.setText(vo.hospital);
        tv_price.setText(vo.price);
        tv_dept.setText(vo.dept);
        tv_doctor.setText(vo.doctor);
        tv_name.setText(vo.name);
        if (regId != null)
            tv_pay_type.setText(regId);
        tv_time.setText(vo.time);
        // The literal text "null" is treated like a missing address, and the view is cleared
        // instead of showing it.
        if (!TextUtils.isEmpty(vo.address) && !"null".equals(vo.address)) {
            tv_address.setText(vo.address);
        } else {
            tv_address.setText("");
        }
        // This view takes the separate "address" extra, not vo.address.
        tv_appoint_card.setText(getIntent().getStringExtra("address"));
        btn_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showSharePlatform();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the action-bar back action, so both exits lead to the main tab screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(baseContext, MainTabActivity.class);
            startActivity(intent);
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK so it can complete share flows it started
        // from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired across onResume and onPause so the analytics can time this
        // page.
        MobclickAgent.onPageStart("AppointSuccessActivity");
        MobclickAgent.onResume(baseContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AppointSuccessActivity");
        MobclickAgent.onPause(baseContext);
    }


}
