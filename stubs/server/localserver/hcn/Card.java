// Local stand-in for the hospital platform's service hcn.card: the visit cards of a patient
// (table "cards"), at one hospital or at all.
package localserver.hcn;

import com.alibaba.fastjson.JSONObject;
import localserver.Caller;
import localserver.ServiceException;
import localserver.Store;

import java.util.ArrayList;
import java.util.List;

public class Card {

    /** The cards of the user or of one of their family members. */
    public List<JSONObject> getCardList(String mpiId, String orgId, Caller caller) {
        boolean own = Caller.need(caller).mpiId().equals(mpiId);
        for (JSONObject f : Store.where("family", "owner", caller.mpiId()))
            own |= f.getString("mpiId").equals(mpiId);
        if (!own)
            throw new ServiceException(403, "无权查看该就诊人的卡");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : Store.where("cards", "mpiId", mpiId))
            if (orgId == null || orgId.equals(c.getString("orgId")))
                out.add(c);
        return out;
    }
}
