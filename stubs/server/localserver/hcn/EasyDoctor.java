// Local stand-in for the hospital platform's service hcn.easyDoctor: a hospital's detail and its
// floor pictures (table "hospitalDetails", pictures in the upload folder).
package localserver.hcn;

import com.alibaba.fastjson.JSONObject;
import localserver.ServiceException;
import localserver.Store;

public class EasyDoctor {

    /** The hospital's detail, or no data when it has none. */
    public JSONObject getHospitalDetail(String orgId) {
        for (JSONObject h : Store.table("hospitalDetails"))
            if (h.getString("orgId").equals(orgId))
                return h;
        return null;
    }

    public JSONObject getHospitalRrawing(String orgId) {
        JSONObject h = getHospitalDetail(orgId);
        if (h == null)
            throw new ServiceException(404, "暂无院内导航");
        JSONObject nav = new JSONObject();
        for (String k : new String[]{"address", "nature", "level", "layout"})
            nav.put(k, h.get(k));
        return nav;
    }
}
