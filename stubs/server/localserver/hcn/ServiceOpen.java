// Local stand-in for the hospital platform's service hcn.serviceOpen: the hospitals of a region that
// offer a service (table "serviceOpen", the hospitals' own rows in "hospitalDetails"), nearest first
// when the caller gives its position.
package localserver.hcn;

import com.alibaba.fastjson.JSONObject;
import localserver.Store;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ServiceOpen {

    public List<JSONObject> getOrgByServiceCode(String tenantId, String serviceCode, String lng, String lat) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : Store.table("serviceOpen")) {
            JSONObject h = Store.find("hospitalDetails", "orgId", s.getString("orgId"));
            if (h == null || !s.getString("tenantId").equals(tenantId) || !s.getString("serviceCode").equals(serviceCode))
                continue;
            JSONObject org = new JSONObject();
            for (String k : new String[]{"orgId", "fullName", "address", "level", "nature", "latitude", "longitude"})
                org.put(k, h.get(k));
            org.put("localOrgId", s.getString("localOrgId"));
            if (lng != null && lat != null)
                org.put("distance", String.format("%.1fkm", km(Double.parseDouble(lat), Double.parseDouble(lng),
                        h.getDoubleValue("latitude"), h.getDoubleValue("longitude"))));
            out.add(org);
        }
        if (lng != null && lat != null)
            out.sort(Comparator.comparingDouble(o -> Double.parseDouble(o.getString("distance").replace("km", ""))));
        return out;
    }

    /** The great-circle distance in kilometres. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
