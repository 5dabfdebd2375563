/*
 * Previews one hospital picture. The caption list and the path list from the Intent are read at
 * the same index, so the two lists must run in parallel and the index must be valid in both.
 */
package com.dallavan.hcn.pub.activity.app.map;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.app.appoint.SimplePageActivity;
import com.dallavan.hcn.pub.util.BitmapUtil;

import java.util.ArrayList;

/**
 * 图片预览: the picture "position" of the handed pictures ("picPath") with its caption ("picIn").
 */
public class HospitalPicPreViewActivity extends SimplePageActivity {
    @Override
    protected String title() {
        return "图片预览";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> paths = getIntent().getStringArrayListExtra("picPath");
        ArrayList<String> captions = getIntent().getStringArrayListExtra("picIn");
        int position = getIntent().getIntExtra("position", 0);
        // The counter is 1-based, so position 0 of five pictures shows 1/5.
        tv_content.setText(captions.get(position) + "  " + (position + 1) + "/" + paths.size());
        ImageView iv_pic = (ImageView) findViewById(R.id.iv_pic);
        iv_pic.setVisibility(View.VISIBLE);
        // The URL joins AppApplication.imageUrl, upload/ and the picked path, with no separators
        // added between them.
        BitmapUtil.showNetWorkImage(baseContext, iv_pic, AppApplication.imageUrl + "upload/" + paths.get(position), 0);
    }
}
