/*
 * Holds one hospital entry for a selection list: ids, name, photo, address, phones, level,
 * coordinates, nature, service properties, distance and two flags. orgId starts as an empty
 * string, not null. Identity follows orgId, so two entries with the same orgId count as one in a
 * HashSet or as keys in a HashMap.
 */
package com.dallavan.hcn.pub.model.app.payment;

import com.dallavan.hcn.pub.model.BaseVo;

import java.util.List;

/**
 * @描述 选择医院
 */
public class PMSelectHospitalVo extends BaseVo {
    /**
     * 医院Id
     */
    public String orgId = "";
    /**
     * 本地医院ID
     */
    public String localOrgId;
    /**
     * 医院全称
     */
    public String fullName;
    /**
     * 照片
     */
    public String avatarField;
    /**
     * 地址
     */
    public String address;
    /**
     * 联系电话
     */
    public String contactNo;
    /**
     * 挂号电话
     */
    public String regPhone;
    /**
     * 医院级别
     */
    public String level;
    /**
     * 纬度
     */
    public String latitude;
    /**
     * 经度
     */
    public String longitude;
    /**
     * 医院性质
     */
    public String nature;
    /**
     * 医院服务属性定义
     */
    public List<PMServicePropertysVo> servicePropertys;
    /**
     * 距离当前位置
     */
    public String distance;
    /**
     * 是否有签约信息
     */
    public boolean hasSign;
    /**
     * 是否有患者等候信息
     */
    public boolean hasQueue;

    /**
     * A non-PMSelectHospitalVo, or a null orgId on either side, falls back to BaseVo's equality.
     * Otherwise only orgId is compared: two entries with orgId "12" but different distance or
     * hasSign are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PMSelectHospitalVo)) {
            return super.equals(o);
        }
        return orgId != null && ((PMSelectHospitalVo) o).orgId != null ? orgId.equals(((PMSelectHospitalVo) o).orgId)
                : super.equals(o);
    }

    /** Equal hospitals share their orgId, so they hash alike. */
    @Override
    public int hashCode() {
        return orgId != null ? orgId.hashCode() : super.hashCode();
    }
}
