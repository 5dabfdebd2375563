// Local stand-in for the hospital platform's service hcn.department: the departments of a hospital
// (table "departments": top-level rows have no localDeptPid, sub-departments name their parent).
package localserver.hcn;

import com.alibaba.fastjson.JSONObject;
import localserver.Store;

import java.util.ArrayList;
import java.util.List;

public class Department {

    /** The hospital's top-level departments; hasPlan 1 keeps those with a sub-department that has plans. */
    public List<JSONObject> getDeptListByhasCode(String orgId, Integer hasPlan) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : Store.table("departments")) {
            if (orgId.equals(d.getString("orgId")) && d.getString("localDeptPid") == null
                    && (hasPlan == null || hasPlan != 1 || !subDepts(orgId, d.getString("localDeptId"), null, true).isEmpty()))
                out.add(d);
        }
        return out;
    }

    public List<JSONObject> getDeptRegByHasCode(String orgId, String localDeptId) {
        return subDepts(orgId, localDeptId, null, false);
    }

    /** Sub-departments of localDeptId; expertFlag, when given, must match; withPlans keeps those with plans. */
    static List<JSONObject> subDepts(String orgId, String localDeptId, Integer expertFlag, boolean withPlans) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : Store.table("departments")) {
            if (orgId.equals(d.getString("orgId")) && localDeptId.equals(d.getString("localDeptPid"))
                    && (expertFlag == null || String.valueOf(expertFlag).equals(d.getString("expertFlag")))
                    && (!withPlans || !Registration.plans(orgId, d.getString("regDeptId"), null).isEmpty()))
                out.add(d);
        }
        return out;
    }
}
