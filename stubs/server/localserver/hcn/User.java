/* Local stand-in for the hospital platform: service hcn.user, the signed-in account's user info (sign-in itself is not rebuilt). */
package localserver.hcn;

import com.alibaba.fastjson.JSONObject;

import localserver.Caller;

public class User {
    public JSONObject getUserInfo(Caller caller) {
        return Caller.need(caller).user;
    }
}
