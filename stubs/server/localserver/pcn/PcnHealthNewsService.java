/* Local stand-in for the platform: service pcn.pcnHealthNewsService, the health news, newest first, a page at a time. */
package localserver.pcn;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class PcnHealthNewsService {
    /** query: pageNo, pageSize, category ("" for every category). */
    public List<JSONObject> getPcnHealthNewsListForApp(JSONObject query) {
        return PcnHealthActivitiesService.newestPage("healthNews", "category", "issuanceTime", query);
    }
}
