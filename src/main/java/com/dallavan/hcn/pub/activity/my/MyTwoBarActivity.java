/*
 * Shows the signed-in user's name and a code image generated from the user id, or only a sign-in
 * prompt when no one is signed in.
 */
package com.dallavan.hcn.pub.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.app.appoint.SimplePageActivity;
import com.dallavan.hcn.pub.util.GenerateBarcodes;

/**
 * 我的二维码: the signed-in user's code (the user id) drawn with GenerateBarcodes.
 */
public class MyTwoBarActivity extends SimplePageActivity {
    @Override
    protected String title() {
        return "我的二维码";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppApplication.userInfoVo == null) {
            tv_content.setText("请先登录");
            // Returning here keeps the image hidden and avoids reading fields of a null user.
            return;
        }
        tv_content.setText(AppApplication.userInfoVo.personName);
        ImageView code = (ImageView) findViewById(R.id.iv_pic);
        code.setImageBitmap(GenerateBarcodes.creatBarcode(mContext, AppApplication.userInfoVo.userId, 340, 150, true));
        code.setVisibility(View.VISIBLE);
    }
}
