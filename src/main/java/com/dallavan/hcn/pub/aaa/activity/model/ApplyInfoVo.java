package com.dallavan.hcn.pub.aaa.activity.model;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * A family-doctor sign application; status is its state.
 */
public class ApplyInfoVo extends BaseVo {
    private String status;

    public String getStatus() {return status;}

    public void setStatus(String status) {this.status = status;}
}
