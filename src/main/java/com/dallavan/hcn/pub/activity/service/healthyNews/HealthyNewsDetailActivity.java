/*
 * Shows the detail of either a news item or an activity, chosen by the int extra key1, from the
 * Serializable object passed as key2. title and findView each consult isActivity, and findView
 * hands the title, time, picture name and content of either type to show, which fills the same
 * four views.
 */
package com.dallavan.hcn.pub.activity.service.healthyNews;

import android.widget.TextView;

import com.aijk.xlibs.widget.NetImageView;
import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.app.appoint.SimplePageActivity;
import com.dallavan.hcn.pub.model.service.HealthyActivitiesVo;
import com.dallavan.hcn.pub.model.service.HealthyNewsVo;

/**
 * 资讯、活动详情：key1 为 701 资讯(key2 HealthyNewsVo)，702 活动(key2 HealthyActivitiesVo)
 */
public class HealthyNewsDetailActivity extends SimplePageActivity {

    private boolean isActivity() {
        // Any value other than 702, including a missing extra (default 701), is treated as news.
        return getIntent().getIntExtra("key1", 701) == 702;
    }

    @Override
    protected String title() {
        return isActivity() ? "活动详情" : "资讯详情";
    }

    @Override
    protected int layout() {
        return R.layout.activity_healthy_news_detail;
    }

    @Override
    public void findView() {
        super.findView();
        if (isActivity()) {
            // key2 must hold the type that key1 selects; another type throws ClassCastException
            // and a missing extra throws NullPointerException on the field read.
            HealthyActivitiesVo vo = (HealthyActivitiesVo) getIntent().getSerializableExtra("key2");
            show(vo.title, vo.createDt, vo.img, vo.content);
        } else {
            HealthyNewsVo vo = (HealthyNewsVo) getIntent().getSerializableExtra("key2");
            show(vo.title, vo.issuanceTime, vo.listpic, vo.content);
        }
    }

    /**
     * The picture name is appended to AppApplication.imageUrl after upload/, so a pic of a.jpg
     * loads imageUrl + "upload/a.jpg".
     */
    private void show(String title, String time, String pic, String content) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_time)).setText(time);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        ((NetImageView) findViewById(R.id.iv_pic)).loadWithRounded(
                AppApplication.imageUrl + "upload/" + pic, R.drawable.pic_default, 0);
    }
}
