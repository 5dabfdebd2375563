/* Local stand-in for the app's servers: the signed-in account of a request (null when signed out). */
package localserver;

import com.alibaba.fastjson.JSONObject;

public class Caller {
    /** The account's row of the "users" table. */
    public final JSONObject user;

    Caller(JSONObject user) {
        this.user = user;
    }

    public String account() {
        return user.getString("account");
    }

    public String mpiId() {
        return user.getString("mpiId");
    }

    /** The caller itself; a signed-out request gets the answer "not signed in". */
    public static Caller need(Caller caller) {
        if (caller == null) throw new ServiceException(401, "请先登录");
        return caller;
    }
}
