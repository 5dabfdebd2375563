/* Local stand-in for the hospital platform: service hcn.report, the signed-in user's lab and check reports. */
package localserver.hcn;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import localserver.Caller;
import localserver.ServiceException;
import localserver.Store;

public class Report {
    /** One hospital's reports of the caller whose date lies in [start, end], newest first. */
    public List<JSONObject> findRemotePersonalSummarysByConditions(Caller caller, String orgId, String start, String end, int pageNo, int pageSize) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : Store.where("reports", "mpiId", Caller.need(caller).mpiId())) {
            String day = row.getString("reportDt").substring(0, 10);
            if (row.getString("orgId").equals(orgId) && day.compareTo(start) >= 0 && day.compareTo(end) <= 0) found.add(row);
        }
        return newestPage(found, pageNo, pageSize);
    }

    /** The reports of the person (mpiId, else the caller), of one kind and source, matching keyWords. */
    public List<JSONObject> queryList(Caller caller, JSONObject query) {
        String mpiId = query.containsKey("mpiId") ? query.getString("mpiId") : Caller.need(caller).mpiId();
        String source = query.getString("reportSource");
        String type = query.getString("reportType");
        String keyWords = query.getString("keyWords");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : Store.where("reports", "mpiId", mpiId)) {
            if ((source == null || "00".equals(source) || source.equals(row.getString("reportSource")))
                    && (type == null || type.equals(row.getString("reportType")))
                    && (keyWords == null || row.getString("labName").contains(keyWords))) found.add(row);
        }
        return newestPage(found, query.getIntValue("pageNo"), query.getIntValue("pageSize"));
    }

    /** The hospitals that publish reports. */
    public List<JSONObject> getReportOrgs() {
        Map<String, JSONObject> orgs = new LinkedHashMap<>();
        for (JSONObject row : Store.table("reports")) {
            JSONObject org = new JSONObject();
            org.put("orgId", row.getString("orgId"));
            org.put("fullName", row.getString("rpOrgName"));
            orgs.put(org.getString("orgId"), org);
        }
        return new ArrayList<>(orgs.values());
    }

    /** The newest report explanation. */
    public JSONObject getReportExplain() {
        List<JSONObject> rows = Store.table("reportExplains");
        if (rows.isEmpty()) throw new ServiceException(404, "暂无报告解读");
        return rows.get(rows.size() - 1);
    }

    private static List<JSONObject> newestPage(List<JSONObject> rows, int pageNo, int pageSize) {
        rows.sort(Comparator.comparing((JSONObject row) -> row.getString("reportDt")).reversed());
        return Store.page(rows, pageNo, pageSize);
    }
}
