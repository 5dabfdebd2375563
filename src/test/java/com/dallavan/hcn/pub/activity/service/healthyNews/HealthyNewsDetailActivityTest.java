/*
 * Opens the detail screen directly with an intent that carries a kind code and a serializable
 * item, then checks that the action bar title and the title, time and content fields follow the
 * item. Kind 701 with a news item and kind 702 with an activity item each show their own header
 * label. The time text is shown unchanged, taken from issuanceTime for news and from createDt for
 * activities.
 */
package com.dallavan.hcn.pub.activity.service.healthyNews;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.model.service.HealthyActivitiesVo;
import com.dallavan.hcn.pub.model.service.HealthyNewsVo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.ServerRule;

import static com.dallavan.hcn.pub.activity.app.appoint.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HealthyNewsDetailActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Collects the text of a view tree depth-first: a TextView gives its own text, a ViewGroup
     * gives its children's text joined in order, and any other view gives the empty string. The
     * instanceof check in the loop condition makes a plain View leave the loop at once. It is used
     * because the action bar title may sit inside nested layouts.
     */
    static String titleOf(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(titleOf(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /**
     * Builds the extras a list screen sends, with "key1" for the kind and "key2" for the item. It
     * then runs the activity through setup, so onCreate, onStart and onResume have filled the
     * views before the test reads them. The Serializable cast throws ClassCastException for an
     * item class that does not implement it.
     */
    static HealthyNewsDetailActivity open(int kind, Object item) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthyNewsDetailActivity.class);
        intent.putExtra("key1", kind);
        intent.putExtra("key2", (java.io.Serializable) item);
        return Robolectric.buildActivity(HealthyNewsDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheNewsOrTheActivityItIsHanded() {
        HealthyNewsVo news = new HealthyNewsVo();
        news.title = "家庭常备药品清单";
        news.issuanceTime = "2026-12-07 09:30:00";
        news.content = "退烧药、创可贴。";
        news.listpic = "news1.png";
        HealthyNewsDetailActivity screen = open(701, news);
        assertTrue(titleOf(screen.actionBar).contains("资讯详情"));
        assertEquals("家庭常备药品清单", text(screen, R.id.tv_title));
        assertEquals("2026-12-07 09:30:00", text(screen, R.id.tv_time));
        assertEquals("退烧药、创可贴。", text(screen, R.id.tv_content));

        HealthyActivitiesVo activity = new HealthyActivitiesVo();
        activity.title = "心肺复苏培训";
        activity.createDt = "2026-12-08 14:00:00";
        activity.content = "区人民医院。";
        // A second, separate activity instance, so nothing from the news screen carries over into
        // the activity checks.
        screen = open(702, activity);
        assertTrue(titleOf(screen.actionBar).contains("活动详情"));
        assertEquals("心肺复苏培训", text(screen, R.id.tv_title));
        assertEquals("2026-12-08 14:00:00", text(screen, R.id.tv_time));
        assertEquals("区人民医院。", text(screen, R.id.tv_content));
    }
}
