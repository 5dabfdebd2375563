/*
 * The signed-in user's profile, read through AppApplication.userInfoVo; mpiId and certificate feed
 * the record, fee and archive requests.
 */
package com.dallavan.hcn.pub.model.my;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * 用户信息
 */
public class UserInfoVo extends BaseVo {
    /** 账号 id */
    public String userId;
    public String personName;
    public String mpiId;
    public String avatar = "";
    public CertificateVo certificate;
    /** 1 男 2 女 */
    public String sex;
    public String phoneNo;
    public String dob;

    /**
     * Any other code, null included, is returned as it is.
     */
    public String getSexValue() {
        if ("1".equals(sex)) {
            return "男";
        }
        if ("2".equals(sex)) {
            return "女";
        }
        return sex;
    }
}
