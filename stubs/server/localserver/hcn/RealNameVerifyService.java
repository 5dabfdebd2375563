/* Local stand-in for the hospital platform: service hcn.realNameVerifyService (real-name verification state). */
package localserver.hcn;

import com.alibaba.fastjson.JSONObject;

import localserver.Store;

public class RealNameVerifyService {
    /** The verification of the person (verifyState "0" under review, "1" verified, "2" failed), null when none was filed. */
    public JSONObject verifyInfoQuery(String mpiId) {
        return Store.find("realNameVerify", "mpiId", mpiId);
    }
}
