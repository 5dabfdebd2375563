/*
 * Holds department data as public fields, several of which overlap as IDs or names. buideJson
 * reads only ten keys (deptId, orgId, localDeptId, the reg ones, expertFlag and the
 * standard-department ones) and leaves every other field as it was. toJson writes a different set:
 * orgId, orgFullName, regDeptId, regDeptName, localDoctorId, isSearch and the nested doctor. So an
 * instance passed through toJson and back through buideJson keeps only orgId, regDeptId and
 * regDeptName. toString prints most fields, including organization and doctor through their own
 * toString.
 */
package com.dallavan.hcn.pub.model;

import com.app.tanklib.model.AbsBaseVoSerializ;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 科室
 */
public class DeptModelVo extends AbsBaseVoSerializ {
    private static final long serialVersionUID = 1L;
    public String stardardDeptId; // 标准科室ID
    public String stardardDeptCode; // 标准科室编码
    public String stardardDeptName; // 标准科室名称
    public String stardardDeptPid; // 标准科室父ID
    /**
     * id, deptId and departmentId are separate fields; buideJson fills only deptId, and toJson
     * writes none of them.
     */
    public String id; // 科室ID
    public String deptId; // 科室ID
    public String orgId; // 机构ID
    public String localOrgId;//机构本地id
    public String localDeptId; // 本地科室ID
    public String localDeptPid; // 本地父科室ID
    public String departmentId;//科室ID
    /**
     * Defaults to the empty string, so unless set to null, regDeptId and regDeptName always appear
     * in toJson output. Null fields such as orgFullName are left out, because JSONObject.put drops
     * a key whose value is null.
     */
    public String regDeptId = "";//科室代码
    public String rmRegDeptId = "";//科室代码
    public String regDeptName = "";//科室名称
    public String localDoctorId;// 预约挂号医生ID
    public String regFee;// 挂号费
    public String diagoniseFee;// 诊察费
    public String expertFlag; // 是否是专科
    public String deptType;   // 科室类型
    public String doctSpeciality; //科室描述
    public String orgName; //科室所在医院名称
    public String hospitalName;// 科室所在医院名称
    public String hospitalId;//医院编码
    public String queueFlag;   // 是否支持网络候诊
    public String queueSize; //候诊人数
    public String bizType;  // 业务类型
    public String deptAddress;//科室地址
    public String name; //科室名称
    public String zxFlag; //是否网络候诊
    public String description;  //科室描述
    public String inpormtant; //排队信息-提示
    public String areaCode; // 地区编码
    public String orgFullName;// 机构全称
    public String doctorname;
    /**
     * Defaults to 0; neither buideJson nor toJson touches it, only toString shows it.
     */
    public int signSoure;//签约机构来源
    public HosVo organization;//科室所属医院信息
    public DoctorVo doctor;//科室下的医生
    public boolean isSearch;//科室是否是检索出来的


    /**
     * regDeptName comes before regDeptId here, so swapped arguments still compile but mix the name
     * and the code.
     */
    public DeptModelVo(String localDoctorId, String orgId, String regDeptName, String regDeptId, String orgName) {
        this.localDoctorId = localDoctorId;
        this.orgId = orgId;
        this.regDeptName = regDeptName;
        this.regDeptId = regDeptId;
        this.orgName = orgName;
    }

    public DeptModelVo() {
    }

    @Override
    public void buideJson(JSONObject job) {
        try {
            // isNull is true both for a missing key and for JSON null, so such keys keep the
            // field's current value; for example, regDeptId stays "" on a fresh instance.
            if (!job.isNull("deptId")) {
                this.deptId = job.getString("deptId");
            }
            if (!job.isNull("orgId")) {
                this.orgId = job.getString("orgId");
            }
            if (!job.isNull("localDeptId")) {
                this.localDeptId = job.getString("localDeptId");
            }
            if (!job.isNull("regDeptId")) {
                this.regDeptId = job.getString("regDeptId");
            }
            if (!job.isNull("regDeptName")) {
                this.regDeptName = job.getString("regDeptName");
            }
            if (!job.isNull("expertFlag")) {
                this.expertFlag = job.getString("expertFlag");
            }
            if (!job.isNull("stardardDeptId")) {
                this.stardardDeptId = job.getString("stardardDeptId");
            }
            if (!job.isNull("stardardDeptCode")) {
                this.stardardDeptCode = job.getString("stardardDeptCode");
            }
            if (!job.isNull("stardardDeptName")) {
                this.stardardDeptName = job.getString("stardardDeptName");
            }
            if (!job.isNull("stardardDeptPid")) {
                this.stardardDeptPid = job.getString("stardardDeptPid");
            }
        } catch (JSONException e) {
            // Fields read before the failing key stay assigned and later ones are skipped; the
            // exception is not passed on.
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject toJson() {
        // Example: new DeptModelVo("d1", "o1", "Dept", "287", "H").toJson() gives orgId o1,
        // regDeptId 287, regDeptName Dept, localDoctorId d1 and isSearch false. orgFullName and
        // doctor are absent because both are null, and orgName H is never written.
        JSONObject ob = new JSONObject();
        try {
            ob.put("orgId", orgId);
            ob.put("orgFullName", orgFullName);
            ob.put("regDeptId", regDeptId);
            ob.put("regDeptName", regDeptName);
            ob.put("localDoctorId", localDoctorId);
            ob.put("isSearch", isSearch);
            if (null != doctor) {
                ob.put("doctor", doctor.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ob;
    }

    @Override
    public String toString() {
        return "DeptModelVo{" +
                "deptId='" + deptId + '\'' +
                ", orgId='" + orgId + '\'' +
                ", localOrgId='" + localOrgId + '\'' +
                ", localDeptId='" + localDeptId + '\'' +
                ", regDeptId='" + regDeptId + '\'' +
                ", regDeptName='" + regDeptName + '\'' +
                ", expertFlag='" + expertFlag + '\'' +
                ", regFee='" + regFee + '\'' +
                ", diagoniseFee='" + diagoniseFee + '\'' +
                ", deptAddress='" + deptAddress + '\'' +
                ", name='" + name + '\'' +
                ", localDeptPid='" + localDeptPid + '\'' +
                ", deptType='" + deptType + '\'' +
                ", zxFlag='" + zxFlag + '\'' +
                ", stardardDeptId='" + stardardDeptId + '\'' +
                ", stardardDeptCode='" + stardardDeptCode + '\'' +
                ", stardardDeptName='" + stardardDeptName + '\'' +
                ", stardardDeptPid='" + stardardDeptPid + '\'' +
                ", organization=" + organization +
                ", doctor=" + doctor +
                ", orgFullName='" + orgFullName + '\'' +
                ", localDoctorId='" + localDoctorId + '\'' +
                ", doctorname='" + doctorname + '\'' +
                ", signSoure=" + signSoure +
                '}';
    }
}
