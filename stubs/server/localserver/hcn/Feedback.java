/* Local stand-in for the hospital platform: service hcn.feedback, the signed-in user's feedback and its replies (table "feedbacks"). */
package localserver.hcn;

import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

import localserver.Caller;
import localserver.Store;

public class Feedback {
    /** The user's feedback, newest first. */
    public List<JSONObject> getMyFeedbacks(Caller caller) {
        List<JSONObject> rows = Store.where("feedbacks", "userId", Caller.need(caller).user.getString("userId"));
        rows.sort(Comparator.comparing((JSONObject row) -> row.getString("createDt")).reversed());
        return rows;
    }
}
