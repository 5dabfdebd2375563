/*
 * Tests booking end to end against the local server. The path runs from department, doctor plan
 * and time slot through confirming to payment or success, and then checks what the store and later
 * screens show. choose walks from hospital 1001's departments to the confirm screen. booking reads
 * stored rows by id, so the first new booking is expected as id 2, after the seeded id 1. The
 * Phone-driven tests tap the real screens by label, including the sign-in and complete-info checks
 * made before a slot is offered.
 */
package com.dallavan.hcn.pub.activity.app.appoint.area;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.MainTabActivity;
import com.dallavan.hcn.pub.activity.app.appoint.AppointChooseCardActivity;
import com.dallavan.hcn.pub.activity.app.appoint.history.AppointHistroyActivity;
import com.dallavan.hcn.pub.activity.app.payment.PMPayAppointActivity;
import com.dallavan.hcn.pub.activity.my.info.MyInfoActivity;
import com.dallavan.hcn.pub.model.DeptModelVo;
import com.dallavan.hcn.pub.model.HosVo;
import com.dallavan.hcn.pub.model.app.appoint.AppointHistoryVo;
import com.dallavan.hcn.pub.util.LocalDataUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import host.Phone;
import localserver.ServerRule;
import localserver.Store;

import static com.dallavan.hcn.pub.activity.app.appoint.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppointBookingTest {
    @Rule
    public ServerRule server = new ServerRule();
    private final Phone phone = new Phone();

    /**
     * Type 0 lists all departments and type 1 only expert ones, as the tests below show; the full
     * name is built from orgId.
     */
    private static Intent hospital(int type, String orgId) {
        HosVo hos = new HosVo();
        hos.orgId = orgId;
        hos.fullName = "医院" + orgId;
        return new Intent().putExtra("type", type).putExtra("hosVo", hos).putExtra("expertFlag", 1);
    }

    /** From the departments of hospital 1001 to the confirm screen of the plan and slot chosen. */
    private static AppointConfirmActivity choose(int plan, int slot) {
        DeptInHosActivity depts = open(DeptInHosActivity.class, hospital(0, "1001"));
        tapRow((ListView) depts.findViewById(R.id.list_subdept), 0);
        AppointChooseDoctorActivity doctors = follow(depts, AppointChooseDoctorActivity.class);
        // Tapping a plan opens a dialog of its slots, and clicking one item picks the time before
        // the confirm screen starts.
        tapRow((ListView) doctors.findViewById(R.id.list), plan);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(slot);
        return follow(doctors, AppointConfirmActivity.class);
    }

    private static JSONObject booking(String id) {
        return Store.find("regprepare", "id", id);
    }

    @Test
    public void departmentsWithPlansTheirCachedSubDepartmentsAndRecentOnes() {
        DeptInHosActivity a = open(DeptInHosActivity.class, hospital(0, "1001"));
        ListView left = (ListView) a.findViewById(R.id.list_dept), right = (ListView) a.findViewById(R.id.list_subdept);
        assertEquals(Arrays.asList("内科", "外科"), rows(left));
        assertEquals(Arrays.asList("心血管内科", "呼吸内科专家"), rows(right));
        tapRow(left, 1);
        assertEquals(Arrays.asList("骨科"), rows(right));
        // D11 is removed after the first load, so still listing both sub-departments proves they
        // come from a cache.
        Store.table("departments").remove(Store.find("departments", "localDeptId", "D11"));
        tapRow(left, 0);
        assertEquals(Arrays.asList("心血管内科", "呼吸内科专家"), rows(right));

        DeptInHosActivity experts = open(DeptInHosActivity.class, hospital(1, "1001"));
        assertEquals(Arrays.asList("呼吸内科专家"), rows((ListView) experts.findViewById(R.id.list_subdept)));
        assertEquals(Arrays.asList("儿科"), rows((ListView) open(DeptInHosActivity.class, hospital(0, "1002")).findViewById(R.id.list_dept)));
        // Hospital 1003 has no department with plans, so a toast replaces the lists.
        open(DeptInHosActivity.class, hospital(0, "1003"));
        assertEquals("暂无排班科室", ShadowToast.getTextOfLatestToast());

        DeptModelVo recent = new DeptModelVo(null, "1001", "骨科", "0201", "第一人民医院");
        // Two recent departments are saved for different hospitals. The first chip on the reopened
        // 1001 screen is its own recent one, and tapping it opens the doctors with that regDeptId.
        LocalDataUtil.getInstance().addToDeptHistory(recent, a);
        LocalDataUtil.getInstance().addToDeptHistory(new DeptModelVo(null, "1002", "儿科", "03", "妇幼保健院"), a);
        DeptInHosActivity again = open(DeptInHosActivity.class, hospital(0, "1001"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.hisLay).getVisibility());
        View chip = again.findViewById(R.id.text);
        assertEquals("骨科", ((android.widget.TextView) chip).getText().toString());
        chip.performClick();
        assertEquals("0201", ((DeptModelVo) started(again, AppointChooseDoctorActivity.class).getSerializableExtra("data")).regDeptId);
    }

    @Test
    public void aFreeBookingEndsOnTheSuccessScreenAndInTheHistory() {
        AppointConfirmActivity confirm = choose(0, 1);
        assertEquals("张医生", text(confirm, R.id.tv_deptname));
        assertEquals("￥ 0.00", text(confirm, R.id.tv_fee));
        assertEquals("08:30 - 09:00", text(confirm, R.id.tv_timebucket));
        assertEquals("张晓明", text(confirm, R.id.tv_realname));
        click(confirm, R.id.submit);
        // A free booking is stored at once with status 2 and the signed-in user's mpiId.
        JSONObject b = booking("2");
        assertEquals("2", b.getString("status"));
        assertEquals("mpi001", b.getString("mpiId"));

        AppointSuccessActivity success = follow(confirm, AppointSuccessActivity.class);
        assertEquals("挂号成功", text(success, R.id.appoint_status));
        assertEquals("第一人民医院", text(success, R.id.tv_hospital));
        assertEquals("身份证-330102198506150011", text(success, R.id.tv_appoint_card));
        assertNotNull(((ImageView) success.findViewById(R.id.bar_view)).getDrawable());
        click(success, R.id.refreshTextView);
        AppointHistroyActivity history = follow(success, AppointHistroyActivity.class);
        assertTrue(rows((ListView) history.findViewById(R.id.list)).get(0).endsWith("预约申请成功"));
        // Back on the success screen starts the main screen rather than just closing.
        success.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        started(success, MainTabActivity.class);
        // the slot taken is offered no more
        DeptModelVo dept = new DeptModelVo(null, "1001", "心血管内科", "0101", "第一人民医院");
        AppointChooseDoctorActivity doctors = open(AppointChooseDoctorActivity.class, new Intent().putExtra("data", dept));
        assertTrue(rows((ListView) doctors.findViewById(R.id.list)).get(0).endsWith("余号 1"));

        // With no charge on plan P1, the fee shows a bare zero and the booking still succeeds.
        Store.find("regplans", "id", "P1").remove("charge");
        confirm = choose(0, 0);
        assertEquals("￥ 0", text(confirm, R.id.tv_fee));
        click(confirm, R.id.submit);
        started(confirm, AppointSuccessActivity.class);
    }

    @Test
    public void aPaidBookingWaitsForPaymentAndItsSlotCannotBeBookedTwice() {
        AppointConfirmActivity confirm = choose(1, 0);
        assertEquals("￥ 12.00", text(confirm, R.id.tv_fee));
        click(confirm, R.id.ll_diagnose);
        click(confirm, R.id.submit);
        // A paid booking is stored with status 10 and sent to payment with its price, its id as
        // odsId and the hospital's orgId.
        assertEquals("10", booking("2").getString("status"));
        assertEquals("2", booking("2").getString("reviewFlag"));
        Intent pay = started(confirm, PMPayAppointActivity.class);
        assertEquals("12.00", pay.getStringExtra("price"));
        assertEquals("2", pay.getStringExtra("odsId"));
        assertEquals("1001", pay.getStringExtra("orgId"));

        // Submitting again for the same slot is refused with a slot-taken dialog, and no booking 3
        // is stored.
        click(confirm, R.id.submit);
        assertEquals("该号源已被预约", shadowOf((AlertDialog) confirm.dialog).getMessage().toString());
        assertNull(booking("3"));
    }

    @Test
    public void aSlotIsOfferedOnlyToASignedInUserWithCompleteInfo() {
        // Signed out, tapping a doctor stays on the doctors list with a sign-in toast. As the new
        // account, the same tap shows the complete-info dialog instead. No booking is stored
        // either way.
        ServerRule.signIn(null);
        phone.launch();
        phone.tap("预约挂号");
        phone.tap("心血管内科");
        phone.tap("张医生");
        String screen = phone.text();
        assertTrue(screen, screen.startsWith("[AppointChooseDoctorActivity]\n") && screen.contains("toast: 请先登录"));
        ServerRule.signIn(ServerRule.ACCOUNT_NEW);
        phone.tap("张医生");
        assertTrue(phone.text(), phone.text().contains("请先完善证件信息"));
        phone.tap("完善信息");
        assertTrue(phone.top() instanceof MyInfoActivity);
        assertNull(booking("2"));
    }

    @Test
    public void backOnTheDoctorsTheBookedSlotIsGone() {
        phone.launch();
        for (String step : new String[]{"预约挂号", "心血管内科", "李医生", "14:00 - 14:30", "确认预约"}) {
            phone.tap(step);
        }
        // After confirming the second doctor's afternoon slot, two backs lead to the doctors list,
        // where that paid plan must show one free slot.
        phone.back();
        phone.back();
        assertTrue(phone.text(), phone.text().contains("￥12.00  余号 1"));
    }

    @Test
    public void anotherPatientAndCardAreChosenAndTheOldCardIsDropped() {
        AppointConfirmActivity confirm = choose(0, 0);
        click(confirm, R.id.rl_card);
        Intent pick = started(confirm, AppointChooseCardActivity.class);
        assertEquals("mpi001", pick.getStringExtra("mpiId"));
        AppointChooseCardActivity cards = open(AppointChooseCardActivity.class, pick);
        assertEquals(Arrays.asList("就诊卡-C1001001"), rows((ListView) cards.findViewById(R.id.list)));
        tapRow((ListView) cards.findViewById(R.id.list), 0);
        // Each picker's result is handed back to the confirm screen by hand with receiveResult.
        shadowOf(confirm).receiveResult(pick, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertEquals("就诊卡-C1001001", text(confirm, R.id.tv_card));

        click(confirm, R.id.rl_familyLay);
        pick = started(confirm, AppointChangePatientActivity.class);
        AppointChangePatientActivity persons = open(AppointChangePatientActivity.class, pick);
        ListView people = (ListView) persons.findViewById(R.id.list);
        assertEquals(2, rows(people).size());
        // Choosing the second family member changes the patient, so the booking is stored under
        // that member's mpiId and without the card picked for the first patient.
        tapRow(people, 1);
        shadowOf(confirm).receiveResult(pick, shadowOf(persons).getResultCode(), shadowOf(persons).getResultIntent());
        assertEquals("张小宝", text(confirm, R.id.tv_realname));
        click(confirm, R.id.submit);
        assertEquals("mpi101", booking("2").getString("mpiId"));
        assertNull(booking("2").getString("cardNo"));
    }

    @Test
    public void rebookingFromAHistoryEntryTakesTheDoctorsFirstFreeSlot() {
        AppointHistoryVo history = new AppointHistoryVo();
        history.orgId = "1001";
        history.regDeptId = "0101";
        history.regDeptName = "心血管内科";
        history.localDoctorId = "doc2";
        history.doctorName = "李医生";
        history.organizationName = "第一人民医院";
        // With a historyVo the slot choice is skipped. The screen takes doc2's first free slot,
        // the afternoon one, with its area and paid fee.
        AppointConfirmActivity confirm = open(AppointConfirmActivity.class, new Intent().putExtra("historyVo", history));
        assertEquals("李医生", text(confirm, R.id.tv_deptname));
        assertEquals("门诊楼3楼", text(confirm, R.id.tv_area));
        assertEquals("14:00 - 14:30", text(confirm, R.id.tv_timebucket));
        click(confirm, R.id.submit);
        assertEquals("12.00", started(confirm, PMPayAppointActivity.class).getStringExtra("price"));
        assertEquals("doc2", booking("2").getString("localDoctorId"));

        // With plan P2 gone, doc2 has no slots left, so a dialog appears instead of a slot.
        Store.table("regplans").remove(Store.find("regplans", "id", "P2"));
        AppointConfirmActivity none = open(AppointConfirmActivity.class, new Intent().putExtra("historyVo", history));
        assertEquals("该医生已无号源", shadowOf((AlertDialog) none.dialog).getMessage().toString());
    }
}
