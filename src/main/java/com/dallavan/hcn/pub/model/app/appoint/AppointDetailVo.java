package com.dallavan.hcn.pub.model.app.appoint;

import com.app.tanklib.model.AbsBaseVoSerializ;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 预约详情数据类
 */
public class AppointDetailVo extends AbsBaseVoSerializ {
    //	"addFlag":1, //是否留言过
    public boolean addFlag;
    //	"barCode":"112312312", //--检验条形码
    public String barCode;
    //	"area":"住院部12层", //--预约区域
    public String area;
    //	"deptId":"行政科", //--请传对应的DEPTID值	挂号时所选择的科室
    public String deptId;
    //	"doctorName":"通用号", //--预约医生
    public String doctorName;
    //	"doctorId":"SH0000101", //--请传对应的DOCTOR_ID值	挂号时所选择的医生ID
    public String doctorId;
    //	"evaluationId":"12qwdqwe",  //评估表ID
    public String evaluationId;
    //	"odsRegprepare":  	指定类型的数据类
    public AppointChildDetailVo odsRegprepare;
    //	"orgName":"",  机构名称
    public String orgName;
    //	"charge":"0",  费用减免  如果等于0则表示没有费用减免
    public String charge;

    /**
     * addFlag is the only primitive field here and defaults to false. Every other field, including
     * the nested odsRegprepare, stays null until assigned, so check it before reading through it.
     */
    @Override
    public void buideJson(JSONObject jsonObject) throws JSONException {

    }

    @Override
    public JSONObject toJson() {
        return null;
    }
}
