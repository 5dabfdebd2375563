package com.dallavan.hcn.pub.model.update;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * 服务端的最新版本
 */
public class UpdateVo extends BaseVo {
    /** 安装包的相对路径 */
    public String url;
    /** 版本号，x.y */
    public String version;
    /** 更新内容 */
    public String content;
    /** "1" 强制更新 */
    public String updateType;
}
