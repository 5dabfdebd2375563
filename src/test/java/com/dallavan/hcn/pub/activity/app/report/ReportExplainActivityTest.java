package com.dallavan.hcn.pub.activity.app.report;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.app.tanklib.model.ResultModel;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.model.app.report.ReportExplainVo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

import localserver.ServerRule;

import static com.dallavan.hcn.pub.activity.app.report.ReportViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportExplainActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static void waitForPicture(ImageView view) throws InterruptedException {
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
    }

    @Test
    public void theExplanationShowsItsPictureWhichOpensTheZoomablePreview() throws InterruptedException {
        ResultModel<ReportExplainVo> explain = HttpApi.parserData(ReportExplainVo.class, "*.jsonRequest", "hcn.report", "getReportExplain", new ArrayList<Object>());
        Intent intent = new Intent().putExtra("vo", explain.data);
        // The preview opens before the picture has arrived: it waits for it.
        ReportExplainPreActivity zoom = Robolectric.buildActivity(ReportExplainPreActivity.class, intent).setup().get();
        assertNotNull(text(zoom.findViewById(R.id.actionbar), "血常规报告怎么看预览"));
        ImageView zoomed = zoom.findViewById(R.id.ziv_imageview);
        waitForPicture(zoomed);
        assertNotNull(zoomed.getDrawable());

        ReportExplainActivity activity = Robolectric.buildActivity(ReportExplainActivity.class, intent).setup().get();
        assertNotNull(text(activity.findViewById(R.id.actionbar), "血常规报告怎么看"));
        assertEquals(explain.data.remark, text(activity.getWindow().getDecorView(), R.id.tv_explain));
        ImageView picture = activity.findViewById(R.id.iv_explain);
        waitForPicture(picture);
        assertNotNull(picture.getDrawable());
        picture.performClick();
        assertEquals("血常规报告怎么看", ((ReportExplainVo) shadowOf(activity).getNextStartedActivity().getSerializableExtra("vo")).instructionTitle);
    }
}
