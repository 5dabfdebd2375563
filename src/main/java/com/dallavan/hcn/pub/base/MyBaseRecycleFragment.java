/*
 * Loads one page of a list off the UI thread through HttpApi or HttpApi2 and hands it to the
 * inherited adapter, replacing rows on refresh and appending them on load more. On success it also
 * updates mHasNext and mPage, paging state kept in the base class.
 */
package com.dallavan.hcn.pub.base;

import android.os.AsyncTask;

import com.aijk.ylibs.core.BaseRecyclerFragment;
import com.app.tanklib.model.ResultModel;
import com.app.tanklib.util.StringUtil;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.api.HttpApi2;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台分页列表：getData 请求一页，刷新时替换、加载更多时追加
 */
public abstract class MyBaseRecycleFragment<T> extends BaseRecyclerFragment<T> {

    /** kind 2: pcn 服务(HttpApi2)，否则 hcn 服务(HttpApi) */
    public void getData(final Class<T> cls, final String url, final String service, final String method,
                        final List<Object> params, final int kind, final boolean isLoadMore) {
        // Each call starts its own AsyncTask; nothing here cancels one already running.
        new AsyncTask<Void, Void, ResultModel<ArrayList<T>>>() {
            @Override
            protected ResultModel<ArrayList<T>> doInBackground(Void... voids) {
                if (kind == 2) {
                    return HttpApi2.parserArray(cls, url, service, method, params);
                }
                return HttpApi.parserArray(cls, url, service, method, params);
            }

            @Override
            protected void onPostExecute(ResultModel<ArrayList<T>> result) {
                // isAdded is false once the fragment has left its activity; the result is then
                // dropped without touching views or paging state.
                if (!isAdded()) {
                    return;
                }
                // Ends the refresh indicator whether or not the load worked.
                getRecyclerView().onRefreshComplete();
                if (result.statue != 1) {
                    // Falls back to 加载失败 when the server gave no message.
                    showToast(StringUtil.isEmpty(result.message) ? "加载失败" : result.message);
                    return;
                }
                if (isLoadMore) {
                    getAdapter().addData(result.list);
                } else {
                    getAdapter().setData(result.list);
                }
                // A full page means more may follow: with mPageCount 10, a page of 10 sets
                // mHasNext true and a page of 7 sets it false.
                mHasNext = result.list.size() >= mPageCount;
                // mPage advances only on success, so a failed load leaves it on the same page.
                mPage++;
            }
        }.execute();
    }
}
