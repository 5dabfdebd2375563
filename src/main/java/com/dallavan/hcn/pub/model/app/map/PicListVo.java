package com.dallavan.hcn.pub.model.app.map;

import com.dallavan.hcn.pub.model.BaseVo;

/**
 * A floor picture: its path (under the image server, or a URL) and its caption.
 */
public class PicListVo extends BaseVo {
    public String navigatorField;
    public String shortName;
}
