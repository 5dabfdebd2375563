/* Local stand-in for the platform: service pcn.pcnHealthActivitiesService, the health activities, newest first, a page at a time. */
package localserver.pcn;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import localserver.Store;

public class PcnHealthActivitiesService {
    /** query: pageNo, pageSize, atype ("" for every type). */
    public List<JSONObject> getPcnHealthActivitiesList(JSONObject query) {
        return newestPage("healthActivities", "atype", "createDt", query);
    }

    /** The rows of the table whose filter field equals the query's (all when it is empty), newest first, paged. */
    static List<JSONObject> newestPage(String table, String filter, String time, JSONObject query) {
        String wanted = query.getString(filter);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : Store.table(table)) {
            if (wanted == null || wanted.isEmpty() || wanted.equals(row.getString(filter))) rows.add(row);
        }
        rows.sort((a, b) -> b.getString(time).compareTo(a.getString(time)));
        return Store.page(rows, query.getIntValue("pageNo"), query.getIntValue("pageSize"));
    }
}
