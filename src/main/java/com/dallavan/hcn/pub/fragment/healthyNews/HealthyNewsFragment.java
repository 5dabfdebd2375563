/*
 * Shows a paged, pull-to-refresh list of health news for one category tag given at creation.
 * newInstance puts the tag in the arguments, initUI reads it back, and getTagCode exposes it to
 * callers. loadData sends mPage, mPageCount and the tag as category to pcnHealthNewsService.
 * Unlike the activities list, every pull-up requests the next page whether or not more exist.
 * Tapping a row opens HealthyNewsDetailActivity with type 701 and bumps that item's read count
 * locally.
 */
package com.dallavan.hcn.pub.fragment.healthyNews;

import com.dallavan.hcn.pub.AppApplication;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.aijk.xlibs.utils.ViewHolder;
import com.aijk.xlibs.widget.NetImageView;
import com.aijk.ylibs.core.BaseRecyclerFragment;
import com.aijk.ylibs.core.recycler.BaseAdapter;
import com.aijk.ylibs.core.recycler.RecyclerDivider;
import com.aijk.ylibs.widget.pulltorefresh.PullToRefreshBase;
import com.app.tanklib.util.DensityUtil;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.service.healthyNews.HealthyNewsDetailActivity;
import com.dallavan.hcn.pub.base.MyBaseRecycleFragment;
import com.dallavan.hcn.pub.model.service.HealthyNewsVo;
import com.dallavan.hcn.pub.util.DateFormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HealthyNewsFragment extends MyBaseRecycleFragment<HealthyNewsVo> {
    private String tagCode;

    public String getTagCode() {
        return tagCode;
    }

    /**
     * Create instances only here: initUI dereferences getArguments(), which stays null unless the
     * arguments Bundle was set. The tag is stored under "key1".
     */
    public static HealthyNewsFragment newInstance(String tag) {
        HealthyNewsFragment fragment = new HealthyNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key1", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initUI() {
        // A missing tag becomes "", so category is sent as an empty string.
        tagCode = getArguments().getString("key1", "");
        GONE($(R.id.title_bar_layout));
        setAutoLoadMore();
        setDividerShow();
    }

    @Override
    public BaseRecyclerFragment setDividerShow() {
        RecyclerDivider mDivider = new RecyclerDivider();
        // Converts 15 dp to pixels for the divider's left margin, so the inset looks the same
        // across screen densities.
        mDivider.setMarginLeft(DensityUtil.dip2px(mContext, 15));
        mDivider.setColor(ContextCompat.getColor(mContext, R.color.grey_stroke)).setSize(1);
        mRecyclerView.getRefreshableView().addItemDecoration(mDivider);
        return this;
    }

    @Override
    protected boolean autoRefresh() {
        return true;
    }

    @Override
    protected BaseAdapter<HealthyNewsVo> initAdapter() {
        return new BaseAdapter<HealthyNewsVo>(mContext) {
            @Override
            public int getLayoutId() {
                return R.layout.item_healthy_news;
            }

            @Override
            public void bindView(View convertView, int position, HealthyNewsVo item) {
                NetImageView img = ViewHolder.get(convertView, R.id.img);

                // The image path is imageUrl + "upload/" + listpic; a listpic of "b.png" loads
                // imageUrl + "upload/b.png", resized to 180 by 120.
                img.resize(180, 120).loadWithRounded(
                        AppApplication.imageUrl + "upload/" + item.listpic,
                        R.drawable.pic_default, 2);
                setText(convertView, R.id.title, item.title);

                // The views field is filled with three spaces, so no read count is displayed for
                // news rows.
                setText(convertView, R.id.views, "   ");

                // A non-empty issuanceTime keeps only its yyyy-MM-dd part. The else branch clears
                // the date, because recycled row views could otherwise still show another item's
                // date.
                if (!TextUtils.isEmpty(item.issuanceTime)) {
                    String date = DateFormatUtils.formatDateStr(item.issuanceTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                    setText(convertView, R.id.date, date);
                } else {
                    setText(convertView, R.id.date, "");
                }

                // The author slot shows the news source rather than a creating user.
                setText(convertView, R.id.author, item.source);

                setOnClick(convertView, item, position);
            }
        };
    }

    @Override
    public void onListItemPartClick(View routeView, final Object item, int position) {
        final HealthyNewsVo news = (HealthyNewsVo) item;
        Intent intent = new Intent(mContext, HealthyNewsDetailActivity.class);
        // Key 701 tells the shared detail screen this is a news item. The request code 100 result
        // is delivered to the hosting activity, since the activity starts it.
        intent.putExtra("key1", 701);
        intent.putExtra("key2", news);
        getActivity().startActivityForResult(intent, 100);
        // After about 500 ms, on the UI thread, readCount is incremented on the list's own object
        // and the adapter is refreshed.
        routeView.postDelayed(new Runnable() {
            @Override
            public void run() {

                news.readCount++;
                getAdapter().notifyDataSetChanged();

            }
        }, 500);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadData(false);
    }

    /**
     * The single map argument carries paging plus category; isLoaderMore is passed on to getData
     * unchanged.
     */
    public void loadData(boolean isLoaderMore) {
        List<Object> params = new ArrayList<Object>();
        HashMap<String, Object> query = new HashMap<String, Object>();
        query.put("pageNo", mPage);
        query.put("pageSize", mPageCount);
        query.put("category", tagCode);
        params.add(query);
        getData(HealthyNewsVo.class, "*.jsonRequest", "pcn.pcnHealthNewsService",
                "getPcnHealthNewsListForApp", params, 2, isLoaderMore);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Loads unconditionally, without checking mHasNext as the activities list does.
        loadData(true);
    }

}
