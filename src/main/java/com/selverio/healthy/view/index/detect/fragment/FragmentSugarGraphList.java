/*
 * Shows one sugar graph page for a single time range: a summary chart first, then one chart per
 * distinct reading title once data arrives. instance stores the range type in the arguments, and
 * onActivityCreated reads it back as mType and as the tag key that FragmentSugarGraph uses to tell
 * pages apart. initUI adds the summary GraphFragment straight away behind the empty view.
 * dataLoadOK runs at most once per instance: it groups the readings by title, adds a GraphFragment
 * per group, each in its own FrameLayout, and then hides the empty view.
 */
package com.selverio.healthy.view.index.detect.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aijk.jkjc.R;
import com.selverio.android.common.utils.LogCat;
import com.selverio.healthy.bean.GraphListMergeBean;
import com.selverio.healthy.bean.MonitorDataBean;
import com.selverio.healthy.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 血糖管理-血糖数据-曲线图列表
 * 
 */
public class FragmentSugarGraphList extends BaseFragment {
	int mType;
	/**
	 * Guards dataLoadOK so a second data delivery does not add a second set of charts.
	 */
	boolean isInitGraphList;

	public static FragmentSugarGraphList instance(int type) {
		FragmentSugarGraphList fragment = new FragmentSugarGraphList();
		Bundle b = new Bundle();
		b.putInt("key1", type);
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.jkjc_fragment_sugar_graph_list,
				container, false);
		return mainView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The tag key is the range type as text, such as "1" for the week page.
		mType = getArguments().getInt("key1");
		setTagKey("" + mType);
		ShowEmptyView();
		initUI();
	}

	/**
	 * Container ids for the per-title charts, indexed by the order in which dataLoadOK adds them;
	 * eight entries means at most eight distinct titles can be laid out.
	 */
	int ids[] = new int[] { R.id.jkjc_sugar_1, R.id.jkjc_sugar_2,
			R.id.jkjc_sugar_3, R.id.jkjc_sugar_4, R.id.jkjc_sugar_5,
			R.id.jkjc_sugar_6, R.id.jkjc_sugar_7, R.id.jkjc_sugar_8 };

	private void initUI() {
		LinearLayout sugar_graph_list_parent = (LinearLayout) $(R.id.sugar_graph_list_parent);
		// 默认添加1个血糖总图
		Bundle b = new Bundle();
		// The summary chart gets no "key2" bean, so GraphFragment falls back to the title "全天" for
		// it.
		b.putInt("key1", mType);
		GraphFragment graph = new GraphFragment();
		graph.setArguments(b);
		// 在ID=id的FrameLayout里添加一个fragment
		FrameLayout frameLayout = new FrameLayout(context);
		// The frame needs its id set before the transaction, because the child fragment manager
		// finds its container by that id.
		frameLayout.setId(R.id.jkjc_sugar_0);
		sugar_graph_list_parent.addView(frameLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		getChildFragmentManager().beginTransaction()
				.add(R.id.jkjc_sugar_0, graph, "GraphFragment0").commit();
	}

	// 曲线图数据加载完成，丰富血糖曲线图页
	public void dataLoadOK(List<MonitorDataBean> dataBeans, Date endDate,
						   int dayCount, int taskType) {
		if (isInitGraphList)
			return;
		isInitGraphList = true;
		// 去重列表
		Set<String> keyType = new HashSet<>();
		for (MonitorDataBean dataBean : dataBeans) {
			LogCat.w("类型=" + dataBean.title);
			keyType.add(dataBean.title);
		}
		// 去重列表根据类型来填充数据列表
		HashMap<String, ArrayList<MonitorDataBean>> data = new HashMap<String, ArrayList<MonitorDataBean>>();
		// Each title rescans the whole list, so readings with the same title land in one list and
		// keep their input order.
		for (String title : keyType) {
			ArrayList<MonitorDataBean> values = new ArrayList<>();
			for (MonitorDataBean dataBean : dataBeans) {
				if (TextUtils.equals(title, dataBean.title)) {
					values.add(dataBean);
				}
			}
			data.put(title, values);
		}
		
		LinearLayout sugar_graph_list_parent = (LinearLayout) $(R.id.sugar_graph_list_parent);
		int index = 0;
		// HashMap iteration order is unspecified, so the order of the charts on screen is not tied
		// to the order of titles in the input.
		for(Map.Entry<String, ArrayList<MonitorDataBean>> entry : data.entrySet()){
			// 添加图表
			GraphListMergeBean bean = new GraphListMergeBean();
			bean.dataBeans = entry.getValue();
			bean.dayCount = dayCount;
			bean.endDate = endDate;
			// For example, readings titled "早餐前血糖" and "午餐后血糖" become two charts titled "早餐前" and
			// "午餐后".
			bean.title = entry.getKey().replace("血糖", ""); // 去除"血糖"2个字
			Bundle b = new Bundle();
			// The per-title charts get taskType under "key1", which GraphFragment reads as its
			// show type, while the summary chart got mType.
			b.putInt("key1", taskType);
			b.putSerializable("key2", bean);
			GraphFragment graph = new GraphFragment();
			graph.setArguments(b);
			// 在ID=id的FrameLayout里添加一个fragment
			FrameLayout frameLayout = new FrameLayout(context);
			frameLayout.setId(ids[index]);
			sugar_graph_list_parent.addView(frameLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			getChildFragmentManager()
					.beginTransaction()
					.add(ids[index], graph, "GraphFragment" + (index + 1))
					.commit();
			index++;
		}
		// The empty view is hidden even when dataBeans is empty and no chart was added.
		HideEmptyView();
	}
}
