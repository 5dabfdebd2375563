/*
 * Gathers patient identity, visit summary and a list of Devices readings, and serializes them two
 * ways: toMap gives validated string parameters with devices as JSON text, toJson a nested object
 * under a "data" key with devices as an array. Both serializers walk devicesList, so a setDevices
 * or setDevice call must come first, otherwise the for-each over a null list throws
 * NullPointerException. equals and hashCode use only cardType, cardNo and dataId.
 */
package com.selverio.healthy.bean;

import static com.selverio.healthy.AijkApi2.PARAMS_ERROR_CODE;

import com.selverio.android.common.utils.JSONOpUtils;
import com.selverio.android.common.utils.StringUtils;
import com.selverio.bluetoothpic.http.utils.StringUtil;
import com.selverio.healthy.AijkApiException2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 目的：封装所有参数
 */
public class UpdateBean implements Serializable{
    public String  cardNo      ;//  病人唯一标识
    public String  cardType    ;//   病人身份证件类型（1护照，2军人证，3身份证，4驾照，5工卡，6学生证）
    public String  name        ;//  病人姓名
    public String  mobile      ;//  病人联系电话（非必填）
    public String  birthday    ;//  病人出生年月（非必填）
    public String  age         ;//  病人年龄
    public String  sex         ;//  1为男，2为女
    public String  merchantSn  ;//  诊所编号
    public String  measureDate ;//   记录时间，规则：yyyy-MM-dd hh:mm:ss
    public String  summary     ;//  汇总数据
    public String  suggest     ;//  诊断建议
    public String dataId;
    public String inputer;//录入人
    /**
     * Overwritten by devicesToString with its output, so after toMap it holds the same JSON text
     * as the map's devices entry.
     */
    public String devices;//客户端自定义拼装
    private List<Devices> devicesList;

    public UpdateBean() {
    }


    /**
     * Keeps the caller's list instance, so later changes to that list show up here and
     * setDevice/clearDevice change the caller's list.
     */
    public void setDevices(List<Devices> devicesList) {
        this.devicesList = devicesList;
    }

    /**
     * Creates the list on first use; repeated calls append, duplicates included.
     */
    public void setDevice(Devices devices){
        if (devicesList == null) {
            devicesList = new ArrayList<>();
        }
        devicesList.add(devices);
    }

    /**
     * Empties the list but keeps it, so a later serialize yields an empty array rather than
     * throwing.
     */
    public void clearDevice() {
        if (devicesList != null) {
            devicesList.clear();
        }
    }

    public List<Devices> getDevices(){
        return devicesList;
    }

    /**
     * Strict form: each device needs deviceSn and measureDate, and the first device lacking either
     * throws PARAMS_ERROR_CODE, discarding the partial array; title, model and summary are added
     * only when non-empty.
     */
    public String devicesToString() throws AijkApiException2 {
        JSONArray devicesArray = new JSONArray();
        for (Devices devices : devicesList) {
            JSONObject object = new JSONObject();
            if(StringUtils.isEmpty(devices.deviceSn)){
                throw new AijkApiException2(PARAMS_ERROR_CODE,"deviceSn 不能为空");
            }
            JSONOpUtils.addObjToJSONObject(object, "deviceSn", devices.deviceSn);
            if(!StringUtils.isEmpty(devices.deviceTitle)){
                JSONOpUtils.addObjToJSONObject(object, "deviceTitle", devices.deviceTitle);
            }

            if(!StringUtils.isEmpty(devices.deviceModel)){
                JSONOpUtils.addObjToJSONObject(object, "deviceModel", devices.deviceModel);
            }
            if(StringUtils.isEmpty(devices.measureDate)){
                throw new AijkApiException2(PARAMS_ERROR_CODE,"measureDate 不能为空");
            }
            JSONOpUtils.addObjToJSONObject(object, "measureDate", devices.measureDate);
            if(!StringUtils.isEmpty(devices.summary)){
                JSONOpUtils.addObjToJSONObject(object, "summary", devices.summary);
            }
            JSONOpUtils.addObjToJSONObject(object, "items", devices.getJSONArrayItems());
            devicesArray.put(object);
        }
        devices=devicesArray.toString();
        return devices;
    }

    /**
     * Lenient form used by toJson: only deviceSn is required, measureDate is optional, inputer is
     * always added, and deviceModel and deviceTitle are passed again below whether empty or not.
     */
    public JSONArray devicesToJsonArray() throws AijkApiException2 {
        JSONArray devicesArray = new JSONArray();
        for (Devices devices : devicesList) {
            JSONObject object = new JSONObject();
            if(StringUtils.isEmpty(devices.deviceSn)){
                throw new AijkApiException2(PARAMS_ERROR_CODE,"deviceSn 不能为空");
            }
            JSONOpUtils.addObjToJSONObject(object, "deviceSn", devices.deviceSn);
            if(!StringUtils.isEmpty(devices.deviceTitle)){
                JSONOpUtils.addObjToJSONObject(object, "deviceTitle", devices.deviceTitle);
            }
            if(!StringUtils.isEmpty(devices.deviceModel)){
                JSONOpUtils.addObjToJSONObject(object, "deviceModel", devices.deviceModel);
            }
            if(!StringUtils.isEmpty(devices.measureDate)){
                JSONOpUtils.addObjToJSONObject(object, "measureDate", devices.measureDate);
            }
            if(!StringUtils.isEmpty(devices.summary)){
                JSONOpUtils.addObjToJSONObject(object, "summary", devices.summary);
            }
            JSONOpUtils.addObjToJSONObject(object, "inputer", devices.inputer);
            JSONOpUtils.addObjToJSONObject(object, "deviceModel", devices.deviceModel);
            JSONOpUtils.addObjToJSONObject(object, "deviceTitle", devices.deviceTitle);
            JSONOpUtils.addObjToJSONObject(object, "items", devices.getJSONArrayItems());
            devicesArray.put(object);
        }
        return devicesArray;
    }


    /**
     * Runs none of toMap's field checks; only a device without deviceSn makes it throw. The result
     * has the shape {"data": {cardNo, ..., dataId, devices: [...]}}.
     */
    public JSONObject toJson() throws AijkApiException2 {
        JSONObject obj = new JSONObject();
        //添加对象到JSON对象中
        JSONOpUtils.addObjToJSONObject(obj, "cardNo", cardNo);
        JSONOpUtils.addObjToJSONObject(obj, "cardType", cardType);
        JSONOpUtils.addObjToJSONObject(obj, "name", name);
        JSONOpUtils.addObjToJSONObject(obj, "mobile", mobile);
        JSONOpUtils.addObjToJSONObject(obj, "birthday", birthday);
        JSONOpUtils.addObjToJSONObject(obj, "age", age);
        JSONOpUtils.addObjToJSONObject(obj, "sex", sex);
        JSONOpUtils.addObjToJSONObject(obj, "merchantSn", merchantSn);
        JSONOpUtils.addObjToJSONObject(obj, "measureDate", measureDate);
        JSONOpUtils.addObjToJSONObject(obj, "summary", summary);
        JSONOpUtils.addObjToJSONObject(obj, "suggest", suggest);
        JSONOpUtils.addObjToJSONObject(obj, "dataId", dataId);
        JSONOpUtils.addObjToJSONObject(obj, "devices", devicesToJsonArray()); //所有  组装成devices
        JSONObject jsonObject=new JSONObject();
        JSONOpUtils.addObjToJSONObject(jsonObject, "data", obj);
        return jsonObject;
    }

    /**
     * Checks run in this order: cardType, cardNo, name, age, sex, so with cardType and name both
     * empty the message names cardType. Optional fields such as mobile go in as-is, possibly null,
     * and dataId is not included.
     */
    public Map<String, String> toMap() throws AijkApiException2 {
        Map<String, String> map = new HashMap<String, String>();
        if(StringUtil.isEmpty(cardType)){
            throw new AijkApiException2(PARAMS_ERROR_CODE,"cardType 不能为空");
        }
        if(StringUtil.isEmpty(cardNo)){
            throw new AijkApiException2(PARAMS_ERROR_CODE,"cardNo 不能为空");
        }
        if(StringUtil.isEmpty(name)){
            throw new AijkApiException2(PARAMS_ERROR_CODE,"name 不能为空");
        }
        if(StringUtil.isEmpty(age)){
            throw new AijkApiException2(PARAMS_ERROR_CODE,"age 不能为空");
        }
        if(StringUtil.isEmpty(sex)){
            throw new AijkApiException2(PARAMS_ERROR_CODE,"sex 不能为空");
        }

        map.put("cardNo", cardNo);
        map.put("cardType", cardType);
        map.put("name",name);
        map.put("mobile",mobile);
        map.put("birthday",birthday);
        map.put("age", age);
        map.put("sex", sex);
        map.put("merchantSn",merchantSn);
        map.put("measureDate", measureDate);
        map.put("summary",summary);
        map.put("suggest",suggest);
        map.put("devices", devicesToString());
        return map;
    }

    /**
     * Two beans with the same cardType and cardNo but different dataId are unequal; null matches
     * only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UpdateBean that = (UpdateBean) o;

        if (cardType != null ? !cardType.equals(that.cardType) : that.cardType != null)
            return false;
        if (cardNo != null ? !cardNo.equals(that.cardNo) : that.cardNo != null) return false;
        return !(dataId != null ? !dataId.equals(that.dataId) : that.dataId != null);

    }

    /**
     * Combines the same three fields as equals with the usual 31 multiplier, null counting as 0,
     * so equal beans share a hash.
     */
    @Override
    public int hashCode() {
        int result = cardType != null ? cardType.hashCode() : 0;
        result = 31 * result + (cardNo != null ? cardNo.hashCode() : 0);
        result = 31 * result + (dataId != null ? dataId.hashCode() : 0);
        return result;
    }
}
