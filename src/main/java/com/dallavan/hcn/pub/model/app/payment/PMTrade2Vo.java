package com.dallavan.hcn.pub.model.app.payment;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * @描述 医保缴费订单
 */
public class PMTrade2Vo extends BaseVo {
    /**
     * 微信签名，用于微信端生成订单
     */
    public String sign;
    /**
     * 微信公众号APPID
     */
    public String appid;
    /**
     * 微信ID
     */
    public String partnerid;
    /**
     * 如果是微信端为微信统一下单接口返回的后续交易凭证
     * 如果是支付宝服务窗则是生成的交易号
     */
    public String tradeNo;
    /**
     * 随机字串
     */
    public String noncestr;
    /**
     * 时间戳
     */
    public String timestamp;
}
