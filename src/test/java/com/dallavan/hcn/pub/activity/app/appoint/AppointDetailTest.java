/*
 * Tests the booking detail screen against bookings written into the local server's store. book
 * copies the seeded booking 1 under a new id, so every case shares its department, patient and
 * doctor and differs only in state. detail opens the screen for that booking. The tests cover the
 * state text and buttons for each status, the evaluation, rebooking and payment actions,
 * cancelling with its effect on free slots and on the history, and refunds.
 */
package com.dallavan.hcn.pub.activity.app.appoint;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.app.appoint.area.AppointChooseDoctorActivity;
import com.dallavan.hcn.pub.activity.app.appoint.history.AppointHistroyActivityV2;
import com.dallavan.hcn.pub.activity.app.evaluate.EvaluateInfoActivity;
import com.dallavan.hcn.pub.activity.app.map.DoctorActivity;
import com.dallavan.hcn.pub.activity.app.payment.PMPayAppointActivity;
import com.dallavan.hcn.pub.model.DeptModelVo;
import com.dallavan.hcn.pub.model.app.appoint.AppointHistoryVo;
import com.dallavan.hcn.pub.model.app.evaluate.EvaluateListVo;
import com.dallavan.hcn.pub.model.app.map.HotDoctorVo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import localserver.ServerRule;
import localserver.Store;

import static com.dallavan.hcn.pub.activity.app.appoint.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppointDetailTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Both are fixed once at class load; PAST is a minute earlier, so any booking ending then is
     * already over when a test runs.
     */
    private static final String FUTURE = at(LocalDateTime.now().plusDays(1));
    private static final String PAST = at(LocalDateTime.now().minusMinutes(1));

    private static String at(LocalDateTime time) {
        return time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** A booking of the signed-in user like the seeded one, in the given state, ending at endDt. */
    private static JSONObject book(String status, String clinicFlag, String failFlag, String endDt) {
        // Cloning leaves the seeded row as it was. The clone is added to the table, so the server
        // finds it by its new id, and status changes the server makes can be read back from this
        // same object.
        JSONObject b = (JSONObject) Store.find("regprepare", "id", "1").clone();
        b.put("id", Store.nextId("regprepare", "id"));
        b.put("status", status);
        b.put("clinicFlag", clinicFlag);
        b.put("failFlag", failFlag);
        b.put("endDt", endDt);
        Store.table("regprepare").add(b);
        return b;
    }

    /**
     * Only the id and the evaluation flag go in the extra, so every other shown field must come
     * from the server's copy of the booking.
     */
    private static AppointDetailActivity detail(JSONObject b, boolean evaluated) {
        AppointHistoryVo vo = new AppointHistoryVo();
        vo.id = b.getString("id");
        vo.evaluationFlag = evaluated;
        return open(AppointDetailActivity.class, new Intent().putExtra("vo", vo));
    }

    @Test
    public void eachStateShowsItsTextAndAction() {
        // Each row holds status, clinicFlag, failFlag, evaluated flag, end time, expected state
        // text and expected top-button text, where null means the button is hidden. For example,
        // status 2 with clinicFlag 1 offers evaluation. Status 2 with neither flag offers cancel
        // only while the end time lies ahead.
        Object[][] cases = {
                {"2", "1", "0", false, FUTURE, "已就诊", "评  价"},
                {"2", "1", "0", true, FUTURE, "已评价", "再次预约"},
                {"2", "0", "1", false, FUTURE, "预约未就诊", "再次预约"},
                {"6", "0", "0", false, FUTURE, "取消预约失败", "取消预约"},
                {"6", "0", "0", false, PAST, "取消预约失败", null},
                {"4", "0", "0", false, FUTURE, "取消预约中", null},
                {"3", "0", "0", false, FUTURE, "预约申请失败", "再次预约"},
                {"5", "0", "0", false, FUTURE, "取消预约成功", "再次预约"},
                {"2", "0", "0", false, FUTURE, "预约申请成功", "取消预约"},
                {"2", "0", "0", false, PAST, "预约申请成功", null},
                {"1", "0", "0", false, FUTURE, "预约申请中", "取消预约"},
                {"10", "0", "0", false, FUTURE, "待支付", "取消预约"}};
        for (Object[] c : cases) {
            AppointDetailActivity a = detail(book((String) c[0], (String) c[1], (String) c[2], (String) c[4]), (Boolean) c[3]);
            String name = c[0] + "/" + c[5];
            assertEquals(name, "预约状态:" + c[5], text(a, R.id.tv_expalin));
            if (c[6] == null)
                assertEquals(name, View.GONE, a.findViewById(R.id.tv_top).getVisibility());
            else
                assertEquals(name, c[6], text(a, R.id.tv_top));
            // The pay button shows only for status 10, the awaiting-payment row.
            assertEquals(name, "10".equals(c[0]) ? View.VISIBLE : View.GONE, a.findViewById(R.id.tv_pay).getVisibility());
        }
    }

    @Test
    public void theActionsOpenEvaluationRebookingAndPayment() {
        AppointDetailActivity visited = detail(book("2", "1", "0", PAST), false);
        assertEquals("心血管内科", text(visited, R.id.tv_dept));
        // The expected card text is built with the same CommonUtil.getCardStr the screen uses for
        // masking, joined after the card type label.
        assertEquals("身份证-" + com.dallavan.hcn.pub.util.CommonUtil.getCardStr("330102198506150011"), text(visited, R.id.tv_appoint_card));
        assertEquals("初诊", text(visited, R.id.tv_diagnosis_type));
        assertEquals(View.VISIBLE, visited.findViewById(R.id.barcode_layout).getVisibility());
        click(visited, R.id.tv_top);
        assertNotNull(started(visited, EvaluateInfoActivity.class).getSerializableExtra("appoint"));

        // An evaluated booking needs an evaluationId in the store. Its bottom button opens that
        // evaluation with the booking id as businessId, and its top button opens the doctor to
        // rebook.
        JSONObject b = book("2", "1", "0", PAST);
        b.put("evaluationId", "E9");
        AppointDetailActivity evaluated = detail(b, true);
        click(evaluated, R.id.tv_bottom);
        EvaluateListVo evaluation = (EvaluateListVo) started(evaluated, EvaluateInfoActivity.class).getSerializableExtra("vo");
        assertEquals(b.getString("id"), evaluation.businessId);
        assertEquals("E9", evaluation.id);
        click(evaluated, R.id.tv_top);
        assertEquals("张医生", ((HotDoctorVo) started(evaluated, DoctorActivity.class).getSerializableExtra("vo")).doctorName);

        // An unpaid booking hands its id as odsId and its charge as price to payment.
        JSONObject unpaid = book("10", "0", "0", FUTURE);
        unpaid.put("charge", "12.00");
        AppointDetailActivity pay = detail(unpaid, false);
        click(pay, R.id.tv_pay);
        Intent intent = started(pay, PMPayAppointActivity.class);
        assertEquals(unpaid.getString("id"), intent.getStringExtra("odsId"));
        assertEquals("12.00", intent.getStringExtra("price"));
    }

    @Test
    public void aCancelFreesTheSlotAndTheOpenHistoryShowsIt() {
        JSONObject b = book("2", "0", "0", FUTURE);
        // workId P1-1 ties the booking to a slot of plan P1, so cancelling it must raise that
        // plan's free count from 1 to 2.
        b.put("workId", "P1-1");
        DeptModelVo dept = new DeptModelVo(null, "1001", "心血管内科", "0101", "第一人民医院");
        ListView plans = (ListView) open(AppointChooseDoctorActivity.class, new Intent().putExtra("data", dept)).findViewById(R.id.list);
        assertTrue(rows(plans).get(0).endsWith("余号 1"));

        // The history stays open while the detail is used, so its list shows whether the cancel
        // reaches it without being reopened.
        AppointHistroyActivityV2 history = open(AppointHistroyActivityV2.class, new Intent());
        ListView list = (ListView) history.findViewById(R.id.list);
        assertTrue(rows(list).get(0).endsWith("预约申请成功"));
        tapRow(list, 0);
        AppointDetailActivity a = follow(history, AppointDetailActivity.class);
        click(a, R.id.tv_top);
        ((AlertDialog) a.dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Declining the dialog sends nothing: the button stays usable and the stored status stays
        // 2.
        assertTrue(a.findViewById(R.id.tv_top).isClickable());
        assertEquals("2", b.getString("status"));
        click(a, R.id.tv_top);
        ((AlertDialog) a.dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The cancel request is answered only once the server is idled. Then the status is 5, the
        // detail closes, and the open history row reads cancelled.
        ServerRule.idle();
        assertEquals("5", b.getString("status"));
        assertEquals("取消预约成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertTrue(rows(list).get(0).endsWith("取消预约成功"));
        plans = (ListView) open(AppointChooseDoctorActivity.class, new Intent().putExtra("data", dept)).findViewById(R.id.list);
        assertTrue(rows(plans).get(0).endsWith("余号 2"));
    }

    @Test
    public void onlyAPaidBookingIsRefunded() {
        JSONObject paid = book("2", "0", "0", FUTURE);
        paid.put("charge", "12.00");
        // A refund needs a charge on the booking: with 12.00 the status becomes 5. Without a
        // charge, the status stays 2 and a toast refuses the refund.
        click(detail(paid, false), R.id.back_fee);
        assertEquals("5", paid.getString("status"));
        assertEquals("退款成功", ShadowToast.getTextOfLatestToast());

        JSONObject free = book("2", "0", "0", FUTURE);
        click(detail(free, false), R.id.back_fee);
        assertEquals("2", free.getString("status"));
        assertEquals("该预约不可退款", ShadowToast.getTextOfLatestToast());
    }
}
