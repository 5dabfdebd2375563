/*
 * Groups the hospital-stay section of one health check as two lists, one of stays and one of
 * medicines, each built from a nested static class of plain string properties. The getters hand
 * back the stored list itself, so a caller that adds or removes entries changes this object; both
 * lists stay null until set.
 */
package com.dallavan.hcn.pub.model.my.healthRecords;

import com.dallavan.hcn.pub.model.BaseVo;

import java.util.List;

/**
 * Hospital stays and their medicines of a health check (住院治疗情况).
 */
public class MyHealthZhuYuanZhiLiaoVo extends BaseVo {
    private List<ZyVo> zys;
    /**
     * zyyyqk sits beside zys with no index or key tying a medicine entry to one stay, so the two
     * lists can differ in length and order.
     */
    private List<YyqkVo> zyyyqk;

    public List<ZyVo> getZys() {return zys;}

    public void setZys(List<ZyVo> zys) {this.zys = zys;}

    public List<YyqkVo> getZyyyqk() {return zyyyqk;}

    public void setZyyyqk(List<YyqkVo> zyyyqk) {this.zyyyqk = zyyyqk;}


    /** One hospital stay. */
    public static class ZyVo extends BaseVo {
        /**
         * ZyVo is static, so it is created without an outer instance; its four fields are stored
         * unchecked, and inoutdate stays free text rather than a parsed date.
         */
        private String inoutdate;
        private String reason;
        private String unitname;
        private String bah;

        public String getInoutdate() {return inoutdate;}

        public void setInoutdate(String inoutdate) {this.inoutdate = inoutdate;}

        public String getReason() {return reason;}

        public void setReason(String reason) {this.reason = reason;}

        public String getUnitname() {return unitname;}

        public void setUnitname(String unitname) {this.unitname = unitname;}

        public String getBah() {return bah;}

        public void setBah(String bah) {this.bah = bah;}
    }

    /** One medicine taken during the stays. */
    public static class YyqkVo extends BaseVo {
        private String medicine;
        private String use;
        private String eachdose;
        private String usedate;
        private String medicineyield;

        public String getMedicine() {return medicine;}

        public void setMedicine(String medicine) {this.medicine = medicine;}

        public String getUse() {return use;}

        public void setUse(String use) {this.use = use;}

        public String getEachdose() {return eachdose;}

        public void setEachdose(String eachdose) {this.eachdose = eachdose;}

        public String getUsedate() {return usedate;}

        public void setUsedate(String usedate) {this.usedate = usedate;}

        public String getMedicineyield() {return medicineyield;}

        public void setMedicineyield(String medicineyield) {this.medicineyield = medicineyield;}
    }
}
