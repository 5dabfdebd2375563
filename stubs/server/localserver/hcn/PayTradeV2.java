// Local stand-in for the hospital platform's service hcn.payTradeV2: creates the payment trade
// (table "trades") of a booking waiting for payment ("odsId") or of an unpaid clinic fee (the fee
// number as "externalTradeNo"), with the order text that the chosen channel's app is handed.
package localserver.hcn;

import com.alibaba.fastjson.JSONObject;
import localserver.Caller;
import localserver.ServiceException;
import localserver.Store;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.UUID;

public class PayTradeV2 {

    public JSONObject createPaymentOrder(JSONObject order, Caller caller) throws Exception {
        Caller.need(caller);
        String payType = order.getString("payType");
        if (!Arrays.asList("02", "03", "04").contains(payType))
            throw new ServiceException(400, "请选择支付方式");
        String charge, subject;
        if (order.get("odsId") != null) {
            JSONObject b = Registration.own(order.getString("odsId"), caller);
            if (!"10".equals(b.getString("status")))
                throw new ServiceException(409, "该预约无需支付");
            charge = b.getString("charge");
            subject = b.getString("orgName") + " 挂号费";
        } else {
            JSONObject f = PayTrade.fee(order.getString("orgId"), order.getString("externalTradeNo"), caller);
            if (!"0".equals(f.getString("payStatus")))
                throw new ServiceException(409, "该费用已缴");
            charge = f.getString("totalFee");
            subject = f.getString("feeName");
        }
        if (new BigDecimal(order.getString("totalFee")).compareTo(new BigDecimal(charge)) != 0)
            throw new ServiceException(409, "支付金额有误");
        JSONObject t = new JSONObject();
        t.putAll(order);
        t.put("id", Store.nextId("trades", "id"));
        t.put("tradeNo", "T" + t.getString("id"));
        t.put("owner", caller.mpiId());
        t.put("status", "0");
        Store.table("trades").add(t);
        String info;
        if ("02".equals(payType)) {
            info = "out_trade_no=\"" + t.getString("tradeNo") + "\"&subject=\"" + subject + "\"&total_fee=\"" + charge + "\"";
        } else if ("04".equals(payType)) {
            info = t.getString("tradeNo");
        } else {
            JSONObject wx = new JSONObject(true);
            wx.put("appid", "wx" + order.getString("orgId"));
            wx.put("partnerid", order.getString("orgId"));
            wx.put("package", "Sign=WXPay");
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            wx.put("prepayid", "wx" + t.getString("tradeNo"));
            // This stub signs the MD5 of the JSON text of the other fields as uppercase hex, with
            // no merchant key. WeChat Pay's app payment instead signs the fields sorted by name,
            // joined as key=value pairs with &, with the merchant key appended.
            byte[] md5 = MessageDigest.getInstance("MD5").digest(wx.toJSONString().getBytes(StandardCharsets.UTF_8));
            wx.put("sign", String.format("%032X", new BigInteger(1, md5)));
            info = wx.toJSONString();
        }
        JSONObject out = new JSONObject();
        out.put("tradeNo", t.getString("tradeNo"));
        out.put("tradeInfo", info);
        return out;
    }
}
