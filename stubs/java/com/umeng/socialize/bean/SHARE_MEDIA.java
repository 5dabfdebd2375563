// Stand-in for the Umeng share SDK's platform list (no registry serves it): the platforms the app shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE
}
