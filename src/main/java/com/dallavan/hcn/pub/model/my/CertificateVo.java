/*
 * An ID document; HomeFragment sends its certificateNo to look up the user's archive id.
 */
package com.dallavan.hcn.pub.model.my;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * 证件
 */
public class CertificateVo extends BaseVo {
    public String certificateType;
    public String certificateTypeText;
    public String certificateNo;
    /** 国籍 */
    public String source;
}
