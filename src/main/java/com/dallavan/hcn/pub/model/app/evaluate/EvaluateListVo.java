package com.dallavan.hcn.pub.model.app.evaluate;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * 评价: an evaluation of a visit (businessId is the booking id).
 */
public class EvaluateListVo extends BaseVo {
    public String id;
    public String businessId;
    public String doctName;
}
