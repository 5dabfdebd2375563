package com.dallavan.hcn.pub.model.app.map;

import com.dallavan.hcn.pub.model.BaseVo;

import java.util.List;

/**
 * 院内导航: the hospital's address, nature and level codes and its floor pictures.
 */
public class NavigationVo extends BaseVo {
    public String address;
    public String nature;
    public String level;
    public List<PicListVo> layout;
}
