// Local stand-in for the hospital platform's service hcn.registration: expert departments, the
// number sources (table "regplans": a doctor's half day, its fee and slots, dated "day" days from
// today), and the bookings (table "regprepare") with their states: 1 申请中, 2 成功, 3 失败,
// 4 取消中, 5 已取消, 6 取消失败, 10 待支付. A booking in 1, 2, 4, 6 or 10 holds its slot.
package localserver.hcn;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import localserver.Caller;
import localserver.ServiceException;
import localserver.Store;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class Registration {
    static final List<String> HOLDING = Arrays.asList("1", "2", "4", "6", "10");

    public List<JSONObject> getDeptByExpert(String orgId, Integer expertFlag) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : Store.table("departments")) {
            if (orgId.equals(d.getString("orgId")) && d.getString("localDeptPid") == null
                    && !Department.subDepts(orgId, d.getString("localDeptId"), expertFlag, false).isEmpty())
                out.add(d);
        }
        return out;
    }

    public List<JSONObject> getDeptRegByExpert(String orgId, String localDeptId, Integer expertFlag) {
        return Department.subDepts(orgId, localDeptId, expertFlag, false);
    }

    /** The plans of a department, or of one doctor in it, each with its free slots. */
    public JSONObject getRegPlans(String orgId, String regDeptId, String localDoctorId) {
        JSONObject num = new JSONObject();
        List<JSONObject> plans = new ArrayList<>();
        Set<String> days = new LinkedHashSet<>();
        for (JSONObject p : plans(orgId, regDeptId, localDoctorId)) {
            JSONObject plan = plan(p);
            plans.add(plan);
            if (!plan.getJSONArray("list").isEmpty())
                days.add(plan.getString("date"));
        }
        for (JSONObject d : Store.table("departments"))
            if (orgId.equals(d.getString("orgId")) && d.getString("areaCode") != null)
                num.put("area", d.getString("areaCode"));
        num.put("regplans", plans);
        num.put("appointdata", new ArrayList<>(days));
        return num;
    }

    public JSONObject doRegistration(JSONObject m, Caller caller) {
        Caller.need(caller);
        JSONObject p = null;
        for (JSONObject r : Store.table("regplans"))
            if (r.getString("id").equals(m.getString("seqId")) && r.getString("orgId").equals(m.getString("orgId")))
                p = r;
        if (p == null)
            throw new ServiceException(404, "号源不存在");
        JSONObject slot = null;
        for (Object s : plan(p).getJSONArray("list"))
            if (((JSONObject) s).getString("startDt").equals(m.getString("startDt")))
                slot = (JSONObject) s;
        if (slot == null)
            throw new ServiceException(409, "该号源已被预约");
        int id = 0;
        for (JSONObject b : Store.table("regprepare"))
            id = Math.max(id, b.getIntValue("id"));
        JSONObject b = new JSONObject(m);
        b.put("id", String.valueOf(id + 1));
        b.put("regRecordId", "R" + (id + 1));
        b.put("owner", caller.mpiId());
        b.put("orgName", p.getString("orgName"));
        b.put("organizationName", p.getString("orgName"));
        b.put("doctorName", p.getString("doctorName"));
        b.put("doctorId", p.getString("localDoctorId"));
        b.put("deptId", p.getString("regDeptId"));
        b.put("charge", p.getString("charge"));
        b.put("area", p.getString("address"));
        b.put("workId", slot.getString("workId"));
        b.put("endDt", slot.getString("endDt"));
        b.put("regDt", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        b.put("status", free(p.getString("charge")) ? "1" : "10");
        b.put("clinicFlag", "0");
        b.put("failFlag", "0");
        Store.table("regprepare").add(b);
        JSONObject out = new JSONObject();
        out.put("odsid", b.getString("id"));
        out.put("regId", b.getString("regRecordId"));
        out.put("fee", b.getString("charge"));
        return out;
    }

    /** Confirms a free booking: it becomes 预约申请成功 with its visit number, drawn as the barcode. */
    public JSONObject zeroYuanOrder(String odsid, Caller caller) {
        JSONObject b = own(odsid, caller);
        if (!free(b.getString("charge")) || !"1".equals(b.getString("status")))
            throw new ServiceException(409, "该预约无需免费确认");
        b.put("status", "2");
        b.put("medNo", String.format("%08d", b.getIntValue("id")));
        b.put("barCode", b.getString("medNo"));
        JSONObject out = new JSONObject();
        out.put("resultCode", "0");
        out.put("medNo", b.getString("medNo"));
        out.put("barCode", b.getString("barCode"));
        out.put("fee", b.getString("charge"));
        out.put("hosName", b.getString("orgName"));
        out.put("deptName", b.getString("regDeptName"));
        out.put("patient", b.getString("regName"));
        out.put("medDate", b.getString("startDt"));
        return out;
    }

    public JSONObject getRegprepareDetail(String id, Caller caller) {
        JSONObject b = own(id, caller);
        JSONObject d = new JSONObject();
        for (String k : new String[]{"orgName", "charge", "area", "doctorName", "doctorId", "deptId",
                "evaluationId", "addFlag", "barCode"})
            d.put(k, b.get(k));
        d.put("odsRegprepare", b);
        return d;
    }

    /** With the id: cancels a booking that is not over. With the booking: refunds a paid one. */
    public void cancelRegistration(Object arg, Caller caller) {
        boolean refund = arg instanceof JSONObject;
        JSONObject b = own(refund ? ((JSONObject) arg).getString("id") : String.valueOf(arg), caller);
        String status = b.getString("status");
        if (refund ? !"2".equals(status) || free(b.getString("charge"))
                : !Arrays.asList("1", "2", "6", "10").contains(status))
            throw new ServiceException(409, refund ? "该预约不可退款" : "该预约不可取消");
        if (LocalDateTime.parse(b.getString("endDt").replace(' ', 'T')).isBefore(LocalDateTime.now()))
            throw new ServiceException(409, "已过就诊时间");
        b.put("status", "5");
    }

    /** The signed-in user's bookings, newest first. */
    public List<JSONObject> getRegprepareList(Caller caller) {
        Caller.need(caller);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : Store.table("regprepare"))
            if (caller.mpiId().equals(b.getString("owner")))
                out.add(0, b);
        return out;
    }

    static List<JSONObject> plans(String orgId, String regDeptId, String localDoctorId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : Store.table("regplans"))
            if (orgId.equals(p.getString("orgId")) && regDeptId.equals(p.getString("regDeptId"))
                    && (localDoctorId == null || localDoctorId.equals(p.getString("localDoctorId"))))
                out.add(p);
        return out;
    }

    /** A plan as the app reads it, its date "day" days from today, with the slots no booking holds. */
    static JSONObject plan(JSONObject p) {
        LocalDate day = LocalDate.now().plusDays(p.getIntValue("day"));
        JSONObject plan = (JSONObject) p.clone();
        plan.put("seqId", p.getString("id"));
        plan.put("workDate", day + " 00:00:00");
        plan.put("date", day.toString());
        plan.put("week", day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.CHINA));
        plan.put("duty", "1".equals(p.getString("planTime")) ? "上午" : "下午");
        JSONArray list = new JSONArray();
        JSONArray slots = p.getJSONArray("slots");
        for (int i = 0; i < slots.size(); i++) {
            String[] t = slots.getString(i).split("-");
            JSONObject s = new JSONObject();
            s.put("workId", p.getString("id") + "-" + (i + 1));
            s.put("startDt", day + " " + t[0] + ":00");
            s.put("endDt", day + " " + t[1] + ":00");
            boolean held = false;
            for (JSONObject b : Store.table("regprepare"))
                held |= s.getString("workId").equals(b.getString("workId")) && HOLDING.contains(b.getString("status"));
            if (!held)
                list.add(s);
        }
        plan.put("list", list);
        return plan;
    }

    static boolean free(String charge) {
        return charge == null || charge.isEmpty() || new BigDecimal(charge).signum() == 0;
    }

    static JSONObject own(String id, Caller caller) {
        Caller.need(caller);
        for (JSONObject b : Store.table("regprepare"))
            if (b.getString("id").equals(id) && caller.mpiId().equals(b.getString("owner")))
                return b;
        throw new ServiceException(404, "预约记录不存在");
    }
}
