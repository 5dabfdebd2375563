package com.dallavan.hcn.pub.model.app.appoint;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * Each field starts empty rather than null unless a caller assigns null.
 */
public class AppointSuccessVo extends BaseVo {
    public String hospital="";//机构名称
    public String dept="";//科室名称
    public String doctor="";//医生名称
    public String price="";//挂号费用
    public String time="";//挂号时间
    public String name="";//挂号姓名
    public String payType="";//支付方式 11 为微信
    public String appointCard="";//预约唯一卡号
    public String address="";//机构地址
}
