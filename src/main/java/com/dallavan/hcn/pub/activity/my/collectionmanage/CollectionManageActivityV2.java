/*
 * Supplies only the page title, 我的收藏, and inherits everything else from SimplePageActivity.
 */
package com.dallavan.hcn.pub.activity.my.collectionmanage;

import com.dallavan.hcn.pub.activity.app.appoint.SimplePageActivity;

/**
 * 我的收藏 (the user's collections).
 */
public class CollectionManageActivityV2 extends SimplePageActivity {
    @Override
    protected String title() {
        return "我的收藏";
    }
}
