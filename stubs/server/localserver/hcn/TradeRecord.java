/*
 * Local stand-in for the hospital platform: service hcn.tradeRecord, the signed-in user's finished
 * payments: the trades paid in the app (table "trades", newest first), then the earlier ones (table "tradeRecords").
 */
package localserver.hcn;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import localserver.Caller;
import localserver.Store;

public class TradeRecord {
    public List<JSONObject> getTradeRecords(Caller caller) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject trade : Store.where("trades", "owner", Caller.need(caller).mpiId())) {
            if (!"1".equals(trade.getString("status"))) continue;
            JSONObject record = new JSONObject();
            record.put("payType", trade.getString("payType"));
            record.put("payTypeText", "02".equals(trade.getString("payType")) ? "支付宝" : "03".equals(trade.getString("payType")) ? "微信支付" : "银联支付");
            record.put("totalFee", trade.getString("totalFee"));
            record.put("tradeType", trade.getString("tradeType"));
            record.put("tradeTypeText", trade.get("odsId") != null ? "挂号费" : "诊间缴费");
            record.put("finishedTime", trade.getString("finishedTime"));
            out.add(0, record);
        }
        out.addAll(Store.where("tradeRecords", "mpiId", caller.mpiId()));
        return out;
    }
}
