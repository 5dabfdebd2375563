/*
 * Carries one region code in a public field that callers read and write directly, with no
 * accessors or checks.
 */
package com.dallavan.hcn.pub.model.region;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * 地区
 */
public class BaseRegionVo extends BaseVo {
    public String regionCode;
}
