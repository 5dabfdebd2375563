/*
 * Local stand-in for the health-monitor platform: the item-type catalogue (table jkjc_item_types:
 * sn, title, classifySn) and the patients' measurement records (table jkjc_records, one row per
 * uploaded device: device_id, card_no, card_type, data_id, classify_sn, device_sn, measure_date,
 * inputer, items). Each public method answers one request of IndexHttpClient from its parameters.
 */
package localserver.jkjc;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import localserver.ServiceException;
import localserver.Store;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MonitorPlatform {
    private static final String RECORDS = "jkjc_records";
    private static final String STEPS = "013";
    private final JSONObject params;
    boolean hasNext;

    MonitorPlatform(JSONObject params) {
        this.params = params;
    }

    public List<JSONObject> getItemType() {
        return Store.table("jkjc_item_types");
    }

    /** A page of the patient's records of one category, newest first; detailed values for "restMdcDataService". */
    public List<JSONObject> getDate() {
        List<JSONObject> records = records(params.getString("classifySn"));
        boolean detailed = "restMdcDataService".equals(params.getString("serviceName"));
        List<JSONObject> answer = new ArrayList<>();
        for (JSONObject record : page(records)) {
            JSONObject dataMap = new JSONObject(true);
            for (JSONObject item : items(record)) {
                String value = item.getString("measureValue");
                if (detailed) {
                    JSONObject detail = new JSONObject(true);
                    detail.put("title", item.getString("itemTitle"));
                    detail.put("value", value);
                    detail.put("lower", firstOf(item.getString("lower"), "0"));
                    detail.put("upper", firstOf(item.getString("upper"), "0"));
                    value = detail.toJSONString();
                }
                dataMap.put(item.getString("itemSn"), value);
            }
            answer.add(listItem(record, record.getString("measure_date"), dataMap));
        }
        return answer;
    }

    /** One record a day, newest day first: each item's last value of the day. */
    public List<JSONObject> getDailyDate() {
        Map<String, JSONObject> days = new LinkedHashMap<>();
        for (JSONObject record : records(params.getString("classifySn"))) {
            String day = record.getString("measure_date").substring(0, 10);
            JSONObject daily = days.get(day);
            if (daily == null) {
                daily = listItem(record, record.getString("measure_date"), new JSONObject(true));
                days.put(day, daily);
            }
            JSONObject dataMap = daily.getJSONObject("dataMap");
            for (JSONObject item : items(record)) {
                if (!dataMap.containsKey(item.getString("itemSn"))) {
                    dataMap.put(item.getString("itemSn"), item.getString("measureValue"));
                }
            }
        }
        return page(new ArrayList<>(days.values()));
    }

    public Object deleteData() {
        JSONObject record = Store.find(RECORDS, "device_id", params.getString("id"));
        if (record == null) throw new ServiceException(9001, "记录不存在");
        Store.table(RECORDS).remove(record);
        return null;
    }

    /** Stores each device of the upload as a record; answers the new records' ids. */
    public List<String> updateData() {
        JSONObject data = params.getJSONObject("data");
        if (data == null) throw new ServiceException(500, "data 不能为空");
        required(data, "cardNo");
        required(data, "cardType");
        JSONArray devices = data.getJSONArray("devices");
        if (devices == null || devices.isEmpty()) throw new ServiceException(500, "devices 不能为空");
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < devices.size(); i++) {
            JSONObject device = devices.getJSONObject(i);
            required(device, "deviceSn");
            JSONObject record = new JSONObject(true);
            record.put("device_id", Store.nextId(RECORDS, "device_id"));
            record.put("card_no", data.getString("cardNo"));
            record.put("card_type", data.getString("cardType"));
            record.put("data_id", data.getString("dataId"));
            record.put("name", data.getString("name"));
            record.put("mobile", data.getString("mobile"));
            record.put("device_sn", device.getString("deviceSn"));
            record.put("device_title", device.getString("deviceTitle"));
            record.put("device_model", device.getString("deviceModel"));
            record.put("inputer", device.getString("inputer"));
            record.put("measure_date", firstOf(device.getString("measureDate"), data.getString("measureDate"),
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            JSONArray items = device.getJSONArray("items");
            record.put("items", items == null ? new JSONArray() : items);
            record.put("classify_sn", classifySn(record));
            if (STEPS.equals(record.getString("classify_sn"))) {
                replaceDaySteps(record);
            }
            Store.table(RECORDS).add(record);
            ids.add(record.getString("device_id"));
        }
        return ids;
    }

    /** A day's step count is one record: a newer upload replaces the patient's record of that day. */
    private static void replaceDaySteps(JSONObject record) {
        String day = record.getString("measure_date").substring(0, 10);
        for (JSONObject old : Store.table(RECORDS)) {
            if (STEPS.equals(old.getString("classify_sn")) && old.getString("measure_date").startsWith(day)
                    && ofPatient(old, record.getString("card_no"), record.getString("card_type"), record.getString("data_id"))) {
                Store.table(RECORDS).remove(old);
            }
        }
    }

    /** The patient's records of one day, a list per category; sugar records give a row per value. */
    public JSONObject getRecentMeasureData() {
        String day = params.getString("date");
        JSONObject answer = new JSONObject(true);
        String[][] lists = {{"001", "xyList"}, {"006", "xtList"}, {"005", "tzList"}, {"002", "xyangList"}, {"003", "twList"}, {STEPS, "jbList"}};
        for (String[] list : lists) {
            JSONArray rows = new JSONArray();
            for (JSONObject record : records(list[0])) {
                if (!record.getString("measure_date").startsWith(day)) continue;
                if ("006".equals(list[0])) {
                    for (JSONObject item : items(record)) {
                        JSONObject row = recentRow(record, item.getString("measureTip"));
                        row.put("measure_value", item.getString("measureValue"));
                        row.put("measure_tip", row.getString("resultTip"));
                        row.put("item_title", item.getString("itemTitle"));
                        rows.add(row);
                    }
                } else {
                    rows.add(recentValues(record));
                }
            }
            answer.put(list[1], rows);
        }
        return answer;
    }

    private JSONObject recentValues(JSONObject record) {
        String tip = "normal";
        JSONObject row = recentRow(record, tip);
        row.put("resultMbs", "--");
        for (JSONObject item : items(record)) {
            String title = item.getString("itemTitle"), value = item.getString("measureValue");
            String itemTip = item.getString("measureTip");
            if ("收缩压".equals(title)) row.put("resultSsy", value);
            else if ("舒张压".equals(title)) row.put("resultSzy", value);
            else if ("脉搏".equals(title)) row.put("resultMbs", value);
            else if ("步数".equals(title)) row.put("resultBs", (int) Float.parseFloat(value));
            else if ("体重".equals(title) || "血氧饱和度".equals(title) || "体温".equals(title)) row.put("result", value);
            else continue;
            if (("high".equals(itemTip) || "low".equals(itemTip)) && "normal".equals(tip)) tip = itemTip;
        }
        row.put("resultTip", tip);
        return row;
    }

    private static JSONObject recentRow(JSONObject record, String tip) {
        JSONObject row = new JSONObject(true);
        row.put("device_sn", record.getString("device_sn"));
        row.put("measure_date", record.getString("measure_date"));
        row.put("resultTip", tip == null ? "normal" : tip);
        return row;
    }

    /** The patient's records of the category inside the asked time range, newest first. */
    private List<JSONObject> records(String classifySn) {
        required(params, "cardNo");
        required(params, "cardType");
        String start = bound(params.getString("startTime"), " 00:00:00");
        String end = bound(params.getString("endTime"), " 23:59:59");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject record : Store.table(RECORDS)) {
            String date = record.getString("measure_date");
            if (ofPatient(record, params.getString("cardNo"), params.getString("cardType"), params.getString("dataId"))
                    && classifySn.equals(record.getString("classify_sn"))
                    && (start == null || date.compareTo(start) >= 0) && (end == null || date.compareTo(end) <= 0)) {
                found.add(record);
            }
        }
        found.sort((a, b) -> {
            int byDate = b.getString("measure_date").compareTo(a.getString("measure_date"));
            return byDate != 0 ? byDate : Long.compare(b.getLongValue("device_id"), a.getLongValue("device_id"));
        });
        return found;
    }

    /** Patients are told apart by card number and type, and the data owner id (none = ""). */
    private static boolean ofPatient(JSONObject record, String cardNo, String cardType, String dataId) {
        return record.getString("card_no").equals(cardNo) && record.getString("card_type").equals(cardType)
                && firstOf(record.getString("data_id")).equals(firstOf(dataId));
    }

    private <T> List<T> page(List<T> rows) {
        int page = params.getIntValue("page"), pageSize = params.getIntValue("pageSize");
        if (page <= 0 || pageSize <= 0) return rows;
        hasNext = rows.size() > page * pageSize;
        return Store.page(rows, page, pageSize);
    }

    private static JSONObject listItem(JSONObject record, String measureDate, JSONObject dataMap) {
        JSONObject item = new JSONObject(true);
        for (String field : new String[]{"device_id", "device_sn", "device_title", "device_model", "card_no", "card_type",
                "classify_sn", "name", "mobile", "inputer"}) {
            item.put(field, record.getString(field));
        }
        item.put("measure_date", measureDate);
        item.put("dataMap", dataMap);
        return item;
    }

    private static List<JSONObject> items(JSONObject record) {
        JSONArray items = record.getJSONArray("items");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; items != null && i < items.size(); i++) list.add(items.getJSONObject(i));
        return list;
    }

    /** The category of the first item that the catalogue knows. */
    private static String classifySn(JSONObject record) {
        for (JSONObject item : items(record)) {
            JSONObject type = Store.find("jkjc_item_types", "sn", item.getString("itemSn"));
            if (type != null) return type.getString("classifySn");
        }
        return "";
    }

    /** A date ("yyyy-MM-dd") or time bound; null when empty. */
    private static String bound(String value, String time) {
        if (value == null || value.isEmpty()) return null;
        return value.length() == 10 ? value + time : value;
    }

    private static void required(JSONObject object, String field) {
        String value = object.getString(field);
        if (value == null || value.isEmpty()) throw new ServiceException(500, field + " 不能为空");
    }

    private static String firstOf(String... values) {
        for (String value : values) {
            if (value != null && !value.isEmpty()) return value;
        }
        return "";
    }
}
