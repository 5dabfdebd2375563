/* Local stand-in for the hospital platform: service hcn.realNameVerifyService (real-name verification: filing and state). */
package localserver.hcn;

import com.alibaba.fastjson.JSONObject;

import localserver.Caller;
import localserver.ServiceException;
import localserver.Store;

public class RealNameVerifyService {
    /** The verification of the person (verifyState "0" under review, "1" verified, "2" failed), null when none was filed. */
    public JSONObject verifyInfoQuery(String mpiId) {
        return Store.find("realNameVerify", "mpiId", mpiId);
    }

    /**
     * Files the user's name and identity card number for review: the user's info takes them (with the
     * birth date and sex that the number holds, and a person id when there was none) and the
     * verification goes back to "0", under review.
     */
    public JSONObject submitVerifyInfo(String personName, String certificateNo, Caller caller) {
        JSONObject user = Caller.need(caller).user;
        if (personName == null || personName.trim().isEmpty()) throw new ServiceException(400, "请输入姓名");
        if (certificateNo == null || !certificateNo.matches("\\d{17}[\\dXx]")) throw new ServiceException(400, "请输入正确的身份证号码");
        user.put("personName", personName.trim());
        JSONObject certificate = new JSONObject();
        certificate.put("certificateType", "01");
        certificate.put("certificateTypeText", "身份证");
        certificate.put("certificateNo", certificateNo.toUpperCase());
        certificate.put("source", "01");
        user.put("certificate", certificate);
        user.put("dob", certificateNo.substring(6, 10) + "-" + certificateNo.substring(10, 12) + "-" + certificateNo.substring(12, 14));
        user.put("sex", (certificateNo.charAt(16) - '0') % 2 == 1 ? "1" : "2");
        if (user.getString("mpiId") == null || user.getString("mpiId").isEmpty()) {
            user.put("mpiId", String.format("mpi%03d", user.getIntValue("userId")));
        }
        JSONObject verify = verifyInfoQuery(user.getString("mpiId"));
        if (verify == null) {
            verify = new JSONObject();
            verify.put("mpiId", user.getString("mpiId"));
            Store.table("realNameVerify").add(verify);
        }
        verify.put("verifyState", "0");
        return verify;
    }
}
