/* Local stand-in for the hospital platform: service hcn.serviceOpen (the hospitals that open a service). */
package localserver.hcn;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import localserver.Store;

public class ServiceOpen {
    /** The hospitals that open the service (every hospital when no code is given), nearest first when a position is given. */
    public List<JSONObject> getOrgByServiceCode(String tenantId, String serviceCode, String longitude, String latitude) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : Store.table("hospitals")) {
            if (serviceCode == null || serviceCode.isEmpty() || row.getJSONArray("serviceCodes").contains(serviceCode)) found.add(row);
        }
        if (longitude != null && latitude != null) {
            double lng = Double.parseDouble(longitude), lat = Double.parseDouble(latitude);
            found.sort(Comparator.comparingDouble((JSONObject row) -> Math.hypot(row.getDoubleValue("longitude") - lng, row.getDoubleValue("latitude") - lat)));
        }
        return found;
    }
}
