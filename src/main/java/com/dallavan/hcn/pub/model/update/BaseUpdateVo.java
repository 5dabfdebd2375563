/*
 * Holds a pending app update as four public strings, set and read directly; it does not extend
 * BaseVo.
 */
package com.dallavan.hcn.pub.model.update;

/**
 * 待更新的版本
 */
public class BaseUpdateVo {
    public String downUrl;
    public String versionName;
    public String description;
    public String updateType;
}
