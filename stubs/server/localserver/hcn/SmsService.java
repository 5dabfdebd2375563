/* Local stand-in for the app's servers: the SMS platform's hcn.smsService. */
package localserver.hcn;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import localserver.ServiceException;
import localserver.Store;

/**
 * It makes a six-digit code for a mobile number (the setting sms.code when set, else a random one),
 * "sends" it by printing it on the console, keeps it in the table sms_code (where a test reads it)
 * and checks a typed code against it once.
 */
public class SmsService {
    private static final Random RANDOM = new Random();

    public JSONObject getCodeCacheCreate(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new ServiceException(400, "手机号码不正确");
        }
        Store.table("sms_code").remove(find(phone));
        JSONObject sent = new JSONObject();
        sent.put("phone", phone);
        sent.put("identifying", System.getProperty("sms.code", String.format("%06d", RANDOM.nextInt(1000000))));
        sent.put("sentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        Store.table("sms_code").add(sent);
        System.out.println("SMS to " + phone + ": 验证码 " + sent.getString("identifying"));
        JSONObject answer = new JSONObject();
        answer.put("sentTime", sent.getString("sentTime"));
        return answer;
    }

    public void validateCode(String phone, String code) {
        JSONObject sent = find(phone);
        if (sent == null) {
            throw new ServiceException(400, "请先获取验证码");
        }
        if (!sent.getString("identifying").equals(code)) {
            throw new ServiceException(400, "验证码错误");
        }
        Store.table("sms_code").remove(sent);
    }

    /** The code last sent to the phone, or null. */
    private static JSONObject find(String phone) {
        for (JSONObject sent : Store.table("sms_code")) {
            if (sent.getString("phone").equals(phone)) {
                return sent;
            }
        }
        return null;
    }
}
