/*
 * Drives the hospital introduction, navigation, floor-picture preview, map and evaluation screens
 * under Robolectric, with ServerRule providing the local server. Each screen is opened with a
 * hospital value that carries only an org id and a name. The screens fill in everything else from
 * what the server returns for that id. So id 1001 gives the full detail, 1002 gives another rating
 * and no floor pictures, and 1003 gives no detail at all.
 */
package com.dallavan.hcn.pub.activity.app.map;

import android.content.Intent;
import android.widget.GridView;

import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.model.app.map.HospitalDetailVo;
import com.dallavan.hcn.pub.model.app.map.HotHospitalVo;
import com.dallavan.hcn.pub.view.CustomRatingBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import localserver.ServerRule;

import static com.dallavan.hcn.pub.activity.app.appoint.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class HospitalPagesTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The generic bound lets one helper fill a HotHospitalVo or its subclass HospitalDetailVo and
     * return it with its own type, ready for putExtra. The name is derived from the id, so "1001"
     * gives "医院1001", which the first assertion expects back.
     */
    private static <T extends HotHospitalVo> T hospital(T vo, String orgId) {
        vo.orgId = orgId;
        vo.fullName = "医院" + orgId;
        return vo;
    }

    /**
     * Reads the value of the inner ratingBarSrc of the custom widget; callers compare it as a
     * float with a 0.01 tolerance.
     */
    private static float rating(android.app.Activity a) {
        return ((CustomRatingBar) a.findViewById(R.id.ratingBar)).ratingBarSrc.getRating();
    }

    @Test
    public void theIntroductionShowsTheHospitalsDetail() {
        HospitalIntroduceActivity a = open(HospitalIntroduceActivity.class, new Intent().putExtra("vo", hospital(new HotHospitalVo(), "1001")));
        assertEquals("医院1001", text(a, R.id.tv_hospital_name));
        assertEquals("三级甲等", text(a, R.id.tv_grade));
        assertEquals("公立医院", text(a, R.id.tv_hos_nature));
        assertEquals("人民路1号", text(a, R.id.tv_address));
        assertEquals("0578-1200001", text(a, R.id.tv_phone_2));
        assertEquals("1路、5路公交人民路站", text(a, R.id.tv_traffic));
        // The rating is 4.5 for 1001 but 5 for 1002, which shows that it follows the fetched
        // detail and is not fixed by the layout.
        assertEquals(4.5f, rating(a), 0.01);
        assertEquals(5f, rating(open(HospitalIntroduceActivity.class, new Intent().putExtra("vo", hospital(new HotHospitalVo(), "1002")))), 0.01);

        // For 1003 no field is checked, only the latest toast, because the screen reports the
        // missing detail instead of filling the views.
        open(HospitalIntroduceActivity.class, new Intent().putExtra("vo", hospital(new HotHospitalVo(), "1003")));
        assertEquals("暂无医院详情", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNavigationShowsTheFloorPicturesAndOpensOne() {
        HospitalNavigationActivity a = open(HospitalNavigationActivity.class, new Intent().putExtra("vo", hospital(new HospitalDetailVo(), "1001")));
        assertEquals("三级甲等", text(a, R.id.tv_grade));
        assertEquals("人民路1号", text(a, R.id.tv_address));
        GridView grid = (GridView) a.findViewById(R.id.grid_dept);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 with id 1 stands for a tap on the second floor picture. The preview intent
        // carries the whole path list plus the tapped index, so get(1) and position 1 must agree.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent preview = started(a, HospitalPicPreViewActivity.class);
        assertEquals("floor2.png", preview.getStringArrayListExtra("picPath").get(1));
        assertEquals(1, preview.getIntExtra("position", 0));
        // The caption counts from one: index 1 of two pictures is shown as 2/2 after the floor
        // name.
        assertEquals("门诊二楼  2/2", text(open(HospitalPicPreViewActivity.class, preview), R.id.tv_content));

        // For 1002 the grid's adapter is never set, so getAdapter returns null rather than an
        // empty adapter.
        HospitalNavigationActivity none = open(HospitalNavigationActivity.class, new Intent().putExtra("vo", hospital(new HospitalDetailVo(), "1002")));
        assertNull(((GridView) none.findViewById(R.id.grid_dept)).getAdapter());
    }

    @Test
    public void evaluatingNeedsCompleteInfoAndTheAddressOpensTheMap() {
        HospitalIntroduceActivity a = open(HospitalIntroduceActivity.class, new Intent().putExtra("vo", hospital(new HotHospitalVo(), "1001")));
        click(a, R.id.ll_address);
        // The map screen gets a HospitalDetailVo whose longitude comes from the fetched detail,
        // not from the sparse value passed in.
        assertEquals("119.92", ((HospitalDetailVo) started(a, HospitalMapActivity.class).getSerializableExtra("vo")).longitude);
        click(a, R.id.btn_evaluate);
        assertEquals("1001", ((HotHospitalVo) started(a, HospitalEvaluateActivity.class).getSerializableExtra("vo")).orgId);

        // After signing in as the new account, tapping evaluate on the navigation screen shows the
        // dialog held in b.dialog and starts no activity.
        ServerRule.signIn(ServerRule.ACCOUNT_NEW);
        HospitalNavigationActivity b = open(HospitalNavigationActivity.class, new Intent().putExtra("vo", hospital(new HospitalDetailVo(), "1001")));
        click(b, R.id.btn_evaluate);
        assertEquals("请先完善证件信息", org.robolectric.Shadows.shadowOf((android.app.AlertDialog) b.dialog).getMessage().toString());
        assertNull(org.robolectric.Shadows.shadowOf(b).getNextStartedActivity());
    }
}
