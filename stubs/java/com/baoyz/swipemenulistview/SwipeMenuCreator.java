// Stand-in for SwipeMenuListView's menu factory (no registry serves it): fills the menu of each row type.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
