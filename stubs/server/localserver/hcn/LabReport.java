/* Local stand-in for the hospital platform: service hcn.labReport, one report of the signed-in user, marked read. */
package localserver.hcn;

import com.alibaba.fastjson.JSONObject;

import localserver.Caller;
import localserver.ServiceException;
import localserver.Store;

public class LabReport {
    public JSONObject getLabReport(Caller caller, String odsId, String readFlag) {
        Caller.need(caller);
        JSONObject row = Store.find("reports", "odsId", odsId);
        if (row == null) {
            throw new ServiceException(404, "报告不存在");
        }
        row.put("readFlag", "1");
        return row;
    }
}
