/*
 * A patient card: its type code, the display text for that type, and its number.
 */
package com.dallavan.hcn.pub.model.my;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * 就诊卡
 */
public class CardVo extends BaseVo {
    public String cardType;
    public String cardTypeText;
    public String cardNo;
}
