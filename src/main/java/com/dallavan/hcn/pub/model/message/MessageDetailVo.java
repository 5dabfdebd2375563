package com.dallavan.hcn.pub.model.message;

import com.dallavan.hcn.pub.model.BaseVo;

/** The last notification of a message category (MessageVo.lastNotification). */
public class MessageDetailVo extends BaseVo {
}
