package com.dallavan.hcn.pub.model.app.payment;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * @描述 医保支付渠道列表
 */
public class PMGetPayTypeVo extends BaseVo {
    /**
     * 支付渠道<br/>
     * A: 微信<br/>
     * B: 支付宝<br/>
     * C: 公医卡<br/>
     */
    public String payType;
    /**
     * 支付渠道中文描述
     */
    public String payTypeText;
    /**
     * 公众号APP ID
     */
    public String appId;
    /**
     * 医院ID
     */
    public String orgId;
    /**
     * 商家支付宝账户
     */
    public String account;
    /**
     * APIInfo(使用接口名称,木有就空哈,和微信一样.不同的地方在于sellerId写到account里了,要保证有此值哈)
     */
    public String apiArgs;
}
