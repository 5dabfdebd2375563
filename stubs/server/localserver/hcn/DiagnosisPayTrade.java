// Local stand-in for the hospital platform's service hcn.diagnosisPayTrade: a patient's clinic fees
// at a hospital (table "fees": payStatus "0" unpaid, "1" paid) and a fee's charged items.
package localserver.hcn;

import com.alibaba.fastjson.JSONObject;
import localserver.Caller;
import localserver.ServiceException;
import localserver.Store;

import java.util.ArrayList;
import java.util.List;

public class DiagnosisPayTrade {

    public List<JSONObject> getFeeList(String hospitalId, String patientId, String payStatus, Caller caller) {
        Caller.need(caller);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject f : Store.where("fees", "patientId", patientId))
            if (f.getString("orgId").equals(hospitalId) && f.getString("payStatus").equals(payStatus))
                out.add(f);
        return out;
    }

    public JSONObject getFeeDetail(String hospitalId, String patientId, String feeTypeCode, String feeNo, Caller caller) {
        Caller.need(caller);
        for (JSONObject f : Store.where("fees", "feeNo", feeNo))
            if (f.getString("orgId").equals(hospitalId) && f.getString("patientId").equals(patientId)
                    && f.getString("feeTypeCode").equals(feeTypeCode))
                return f;
        throw new ServiceException(404, "收费记录不存在");
    }
}
