// Stand-in for ConvenientBanner's pager scroller (no registry serves it): a Scroller that turns
// every page over one fixed duration, put into a ViewPager in place of its own scroller.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.widget.Scroller;

public class ViewPagerScroller extends Scroller {
    private static final int SCROLL_DURATION = 500;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
    }
}
