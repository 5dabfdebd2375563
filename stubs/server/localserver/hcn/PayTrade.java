// Local stand-in for the hospital platform's service hcn.payTrade: the app's notice that a trade
// (table "trades") was paid. The booking it pays becomes 预约申请成功 with its visit number; the
// clinic fee it pays becomes paid. A trade whose booking or fee can no longer be paid fails.
package localserver.hcn;

import com.alibaba.fastjson.JSONObject;
import localserver.Caller;
import localserver.ServiceException;
import localserver.Store;

public class PayTrade {

    public JSONObject notifyRegPayResult(String tradeNo, Caller caller) {
        JSONObject t = trade(tradeNo, caller);
        JSONObject b = Registration.own(t.getString("odsId"), caller);
        if ("10".equals(b.getString("status"))) {
            b.put("status", "2");
            b.put("medNo", String.format("%08d", b.getIntValue("id")));
            b.put("barCode", b.getString("medNo"));
            t.put("status", "1");
        }
        JSONObject out = new JSONObject();
        out.put("status", "1".equals(t.getString("status")) ? "1" : "0");
        if ("1".equals(t.getString("status"))) {
            JSONObject m = new JSONObject();
            m.put("resultCode", "0");
            m.put("resultMessage", "交易成功");
            for (String[] k : new String[][]{{"medNo", "medNo"}, {"barCode", "barCode"}, {"fee", "charge"}, {"hosName", "orgName"},
                    {"deptName", "regDeptName"}, {"patient", "regName"}, {"medDate", "startDt"}})
                m.put(k[0], b.getString(k[1]));
            m.put("orderNo", tradeNo);
            out.put("regMessage", m);
        }
        return out;
    }

    /** "1" paid, "0" failed. */
    public String notifyPayResult(String tradeNo, Caller caller) {
        JSONObject t = trade(tradeNo, caller);
        JSONObject f = fee(t.getString("orgId"), t.getString("externalTradeNo"), caller);
        if ("0".equals(f.getString("payStatus"))) {
            f.put("payStatus", "1");
            t.put("status", "1");
        }
        return "1".equals(t.getString("status")) ? "1" : "0";
    }

    static JSONObject trade(String tradeNo, Caller caller) {
        Caller.need(caller);
        JSONObject t = Store.find("trades", "tradeNo", tradeNo);
        if (t == null || !caller.mpiId().equals(t.getString("owner")))
            throw new ServiceException(404, "交易不存在");
        return t;
    }

    /** The caller's clinic fee of that number at the hospital. */
    static JSONObject fee(String orgId, String feeNo, Caller caller) {
        Caller.need(caller);
        for (JSONObject f : Store.where("fees", "feeNo", feeNo))
            if (f.getString("orgId").equals(orgId) && caller.mpiId().equals(f.getString("patientId")))
                return f;
        throw new ServiceException(404, "缴费记录不存在");
    }
}
