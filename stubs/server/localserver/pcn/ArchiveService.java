/* Local stand-in for the app's servers: the health archive platform's pcn.archiveService. */
package localserver.pcn;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import localserver.ServiceException;
import localserver.Store;

/**
 * The residents' archives (table archive), their follow-up visits (archive_visit), their health
 * checks (archive_check) and the users' clinic, hospital and examination records (archive_record).
 */
public class ArchiveService {

    public JSONObject getEmpiidByIdCard(String idCard) {
        JSONObject archive = find("archive", "idCard", idCard, "未找到您的健康档案");
        JSONObject answer = new JSONObject();
        answer.put("empiid", archive.getString("empiid"));
        return answer;
    }

    public JSONObject SearchJbxx(String empiid) {
        return part(archive(empiid), "info");
    }

    public JSONObject getPastHistory(String empiid) {
        return part(archive(empiid), "pastHistory");
    }

    public JSONObject getEnvironment(String empiid) {
        return part(archive(empiid), "environment");
    }

    public List<JSONObject> getMDC_Hypertension(String empiid) {
        return visits(empiid, "高血压");
    }

    public List<JSONObject> getMDC_DiabetesApp(String empiid) {
        return visits(empiid, "糖尿病");
    }

    public JSONObject getMDC_HypertensionVisit(String visitId) {
        return visit(visitId);
    }

    public JSONObject getMDC_DiabetesVisit(String visitId) {
        return visit(visitId);
    }

    public List<JSONObject> getHealthCheckList(String empiid) {
        return Store.where("archive_check", "empiid", empiid);
    }

    public JSONObject getHealthCheckSY(String healthcheck) {
        return check(healthcheck);
    }

    public JSONObject getHealthCheck(String healthcheck) {
        return part(check(healthcheck), "normal");
    }

    public JSONObject getLifeStyle(String healthcheck) {
        return part(check(healthcheck), "lifeStyle");
    }

    /** The organ functions (脏器功能) of a check. */
    public JSONObject getAccessoryExamination(String healthcheck) {
        return part(check(healthcheck), "organ");
    }

    public JSONObject getEXAMINATION(String healthcheck) {
        return part(check(healthcheck), "examination");
    }

    public JSONObject getSearchHC_AccessoryExamination(String healthcheck) {
        return part(check(healthcheck), "accessory");
    }

    public JSONObject getXczywt(String healthcheck) {
        return part(check(healthcheck), "problems");
    }

    public JSONObject getinhospitalsituation(String healthcheck) {
        JSONObject check = check(healthcheck);
        JSONObject answer = new JSONObject();
        answer.put("zys", list(check, "zys"));
        answer.put("zyyyqk", list(check, "zyyyqk"));
        return answer;
    }

    public JSONArray getNonimmuneInoculation(String healthcheck) {
        return list(check(healthcheck), "inoculations");
    }

    /** The records of one type (0 clinic, 1 hospital, 2 examination) of a user. */
    public List<JSONObject> getHealthRecords(String mpiId, int type) {
        List<JSONObject> records = new ArrayList<>();
        for (JSONObject record : Store.where("archive_record", "mpiId", mpiId)) {
            if (record.getIntValue("type") == type) {
                records.add(record);
            }
        }
        return records;
    }

    private JSONObject archive(String empiid) {
        return find("archive", "empiid", empiid, "健康档案不存在");
    }

    private JSONObject check(String healthcheck) {
        return find("archive_check", "healthcheck", healthcheck, "体检记录不存在");
    }

    private JSONObject visit(String visitId) {
        JSONObject visit = find("archive_visit", "visitId", visitId, "随访记录不存在");
        visit.put("medicineway", list(visit, "medicineway"));
        return visit;
    }

    private List<JSONObject> visits(String empiid, String lx) {
        List<JSONObject> visits = new ArrayList<>();
        for (JSONObject visit : Store.where("archive_visit", "empiid", empiid)) {
            if (lx.equals(visit.getString("lx"))) {
                visits.add(visit);
            }
        }
        return visits;
    }

    private static JSONObject find(String table, String key, String value, String missing) {
        JSONObject row = Store.find(table, key, value);
        if (row == null) {
            throw new ServiceException(404, missing);
        }
        return row;
    }

    /** A part of a row; a row without it answers no data. */
    private static JSONObject part(JSONObject row, String key) {
        return row.getJSONObject(key);
    }

    private static JSONArray list(JSONObject row, String key) {
        JSONArray list = row.getJSONArray(key);
        return list == null ? new JSONArray() : list;
    }
}
