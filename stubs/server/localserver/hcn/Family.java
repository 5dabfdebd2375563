// Local stand-in for the hospital platform's service hcn.family: the signed-in user and the family
// members they manage (table "family", each row naming its owner's mpiId).
package localserver.hcn;

import com.alibaba.fastjson.JSONObject;
import localserver.Caller;
import localserver.Store;

import java.util.ArrayList;
import java.util.List;

public class Family {

    public List<JSONObject> getFamilyList(Caller caller) {
        List<JSONObject> out = new ArrayList<>();
        out.add(Caller.need(caller).user);
        out.addAll(Store.where("family", "owner", caller.mpiId()));
        return out;
    }
}
