/*
 * Shows a paged, pull-to-refresh list of health activities filtered by a tag code given at
 * creation. newInstance stores the tag in the arguments, and initUI reads it back before the list
 * loads. A pull-down reloads with isLoaderMore false, and a pull-up asks for more only while
 * mHasNext is set. Both go through loadData, which sends mPage, mPageCount and the tag as atype to
 * the pcnHealthActivitiesService list method. Tapping a row opens HealthyNewsDetailActivity with
 * type 702 and bumps that item's read count locally.
 */
package com.dallavan.hcn.pub.fragment.healthyActivities;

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
import com.dallavan.hcn.pub.model.service.HealthyActivitiesVo;
import com.dallavan.hcn.pub.util.DateFormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 健康活动
 */
public class HealthyActivitiesFragment extends MyBaseRecycleFragment<HealthyActivitiesVo> {
    private String tagCode;

    /**
     * Build through this factory: initUI calls getArguments() directly, which is null for an
     * instance made with the plain constructor. The String goes in with putSerializable under
     * "key1" and comes back out through getString.
     */
    public static HealthyActivitiesFragment newInstance(String tag) {
        HealthyActivitiesFragment fragment = new HealthyActivitiesFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key1", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initUI() {
        // The "" default means a missing tag is sent as an empty atype rather than null.
        tagCode = getArguments().getString("key1", "");
        GONE($(R.id.title_bar_layout));
        setAutoLoadMore();
        setDividerShow();
    }

    @Override
    public BaseRecyclerFragment setDividerShow() {
        RecyclerDivider mDivider = new RecyclerDivider();
        // The 15 dp inset is converted to pixels for the current screen density, so the divider
        // starts at the same visual offset on every device.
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
    protected BaseAdapter<HealthyActivitiesVo> initAdapter() {
        return new BaseAdapter<HealthyActivitiesVo>(mContext) {
            @Override
            public int getLayoutId() {
                return R.layout.item_healthy_news;
            }

            @Override
            public void bindView(View convertView, int position, HealthyActivitiesVo item) {
                NetImageView img = ViewHolder.get(convertView, R.id.img);

                // The URL is built by plain concatenation: an img of "a.jpg" gives imageUrl +
                // "upload/a.jpg". The image is resized to 180 by 120, with pic_default and a
                // rounding value of 2.
                img.resize(180, 120).loadWithRounded(
                        AppApplication.imageUrl + "upload/" + item.img,
                        R.drawable.pic_default, 2);

                setText(convertView, R.id.title, item.title);

                // Prefixes the server read count with the label text, so a count of 5 shows "阅读量
                // 5".
                setText(convertView, R.id.views, "阅读量 " + item.getReadCount());

                // The date is reformatted only when createDt is non-empty, keeping just the
                // yyyy-MM-dd part of a yyyy-MM-dd HH:mm:ss timestamp.
                if (!TextUtils.isEmpty(item.createDt)) {
                    String date = DateFormatUtils.formatDateStr(item.createDt, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                    setText(convertView, R.id.date, date);
                }

                setText(convertView, R.id.author, item.createUser);

                setOnClick(convertView, item, position);
            }
        };
    }

    @Override
    public void onListItemPartClick(View routeView, final Object item, int position) {
        final HealthyActivitiesVo healthyActivity = (HealthyActivitiesVo) item;
        Intent intent = new Intent(mContext, HealthyNewsDetailActivity.class);
        // Key 702 marks this as an activity item for the shared detail screen; the item itself
        // travels as key2. Because the hosting activity starts it, the result for request code 100
        // goes to that activity's onActivityResult, not to this fragment.
        intent.putExtra("key1", 702);
        intent.putExtra("key2", healthyActivity);
        getActivity().startActivityForResult(intent, 100);
        // About 500 ms later, on the UI thread, readCount is incremented on the same object held
        // in the adapter and the list is redrawn. The row then shows one more read without a
        // reload.
        routeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                healthyActivity.readCount++;
                getAdapter().notifyDataSetChanged();

            }
        }, 500);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadData(false);
    }

    /**
     * The service receives one map argument holding the page number, page size and atype.
     */
    public void loadData(boolean isLoaderMore) {
        List<Object> params = new ArrayList<Object>();
        HashMap<String, Object> query = new HashMap<String, Object>();
        query.put("pageNo", mPage);
        query.put("pageSize", mPageCount);
        query.put("atype", tagCode);

        params.add(query);
        getData(HealthyActivitiesVo.class, "*.jsonRequest", "pcn.pcnHealthActivitiesService",
                "getPcnHealthActivitiesList", params, 2, isLoaderMore);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // With no further page, no request is made, but onRefreshComplete must still be called to
        // end the pull-up indicator.
        if (mHasNext) {
            loadData(true);
        } else {
            showToast("没有更多了");
            getRecyclerView().onRefreshComplete();
        }
    }

}
