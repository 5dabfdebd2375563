/*
 * Walks from the home screen through the report explanation screen to its picture preview, using
 * Phone to launch and tap by label and ServerRule for the data. Both screens load the explanation
 * picture, so the test waits for each ImageView to get a drawable before it goes on.
 */
package com.dallavan.hcn.pub.activity.app.report;

import android.os.Looper;
import android.widget.ImageView;

import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.R;
import com.squareup.picasso.Picasso;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import host.Phone;
import localserver.ServerRule;

import static com.dallavan.hcn.pub.activity.app.report.ReportViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportExplainActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    private final Phone phone = new Phone();

    /**
     * Polls the view at most 100 times. Each round moves the main looper 500 ms of simulated time
     * forward and then sleeps 50 ms of real time, so work done off the main looper has time to
     * finish. In the worst case that is about 5 s of real waiting. If no drawable ever arrives,
     * the final assertNotNull fails the test.
     */
    private static void waitForPicture(ImageView view) throws InterruptedException {
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        assertNotNull(view.getDrawable());
    }

    @Test
    public void theHomeEntryOpensTheExplanationWhosePictureOpensTheZoomablePreview() throws InterruptedException {
        phone.launch();
        phone.tap("报告解读");
        ReportExplainActivity explain = (ReportExplainActivity) phone.top();
        // text returns null when no TextView in the action bar shows the title, so assertNotNull
        // checks that the title is there.
        assertNotNull(text(explain.findViewById(R.id.actionbar), "血常规报告怎么看"));
        assertEquals(explain.vo.remark, text(explain.getWindow().getDecorView(), R.id.tv_explain));
        waitForPicture((ImageView) explain.findViewById(R.id.iv_explain));

        // The preview opens before the picture is at hand again: it waits for it.
        Picasso.with(explain).invalidate(AppApplication.imageUrl + "upload/" + explain.vo.instructionPicture);
        // The invalidate call above drops Picasso's cached copy of the picture, keyed by the full
        // image URL. The preview therefore cannot take the picture from the cache, and the key
        // must be built the same way the screen builds its URL for the drop to take effect.
        phone.tap("@id/iv_explain");
        ReportExplainPreActivity preview = (ReportExplainPreActivity) phone.top();
        assertNotNull(text(preview.findViewById(R.id.actionbar), "血常规报告怎么看预览"));
        waitForPicture((ImageView) preview.findViewById(R.id.ziv_imageview));
    }
}
