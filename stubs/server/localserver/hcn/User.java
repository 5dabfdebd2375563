/* Local stand-in for the hospital platform: service hcn.user, the signed-in account's user info and avatar (sign-in itself is not rebuilt). */
package localserver.hcn;

import com.alibaba.fastjson.JSONObject;

import localserver.Caller;
import localserver.Store;

public class User {
    public JSONObject getUserInfo(Caller caller) {
        return Caller.need(caller).user;
    }

    /** Keeps the picture (base64) as a new file of the upload folder, makes it the user's avatar and returns its name. */
    public String uploadAvatar(String content, Caller caller) {
        Caller.need(caller);
        JSONObject upload = new JSONObject();
        upload.put("id", Store.nextId("uploads", "id"));
        upload.put("file", "avatar" + caller.user.getString("userId") + "_" + upload.getString("id") + ".jpg");
        upload.put("content", content);
        Store.table("uploads").add(upload);
        caller.user.put("avatar", upload.getString("file"));
        return upload.getString("file");
    }
}
