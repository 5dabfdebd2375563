/*
 * Draws one line chart for a health measure and its target range, with an optional news list under
 * it. The measure type comes from the host activity in onViewCreated: 0 pressure, 1 oxygen, 2
 * temperature, 4 weight, 5 sugar. The show type is read from the "key1" argument in onCreateView.
 * onViewCreated builds a GraphWork from the fragment and type, then reloadGraph resets the layout
 * in initUI and asks that work to load data for the show type. createNews fills the news list only
 * under BloodPressureActivity and hides it otherwise. Calling reloadGraph again repeats the reset
 * and the load.
 */
package com.selverio.healthy.view.index.detect.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aijk.jkjc.R;
import com.selverio.android.common.utils.CacheManager;
import com.selverio.android.common.utils.StringUtils;
import com.selverio.basics.utils.Utils;
import com.selverio.healthy.AijkApi2;
import com.selverio.healthy.bean.ExtraItemBean;
import com.selverio.healthy.bean.GraphListMergeBean;
import com.selverio.healthy.utils.StandardValueUtils;
import com.selverio.healthy.view.base.BaseFragment;
import com.selverio.healthy.view.base.IWork;
import com.selverio.healthy.view.index.detect.BloodListActivity;
import com.selverio.healthy.view.index.detect.BloodPressureActivity;
import com.selverio.healthy.widget.chart.view.LineChartView;

import java.util.ArrayList;

public class GraphFragment extends BaseFragment {
	LineChartView chart;

	/**
	 * The measure type, taken from the host activity; it stays 0 under any other activity.
	 */
	private int type;
	private TextView targetText;
	/**
	 * The show type from the "key1" argument, or 0 when no arguments were set; it also serves as
	 * the tag key.
	 */
	public int mShowType;
	public static final int DAY_COUNT = 7;

	private IWork mIWork;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.jkjc_fragment_bloodpressure_graph,
				container, false);
		if (null != getArguments()) {
			mShowType = getArguments().getInt("key1");
		}
		setTagKey("" + mShowType);
		return mainView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (getActivity() instanceof BloodPressureActivity) {
			type = ((BloodPressureActivity) getActivity()).type;
		} else if (getActivity() instanceof BloodListActivity) {
			// For BloodListActivity the type comes from the launching intent, with a default of 0.
			type = getActivity().getIntent().getIntExtra("key1", 0);
		}

		// The work is built after type is known, because it captures the type at construction.
		mIWork = new GraphWork(this, type);

		reloadGraph();

		if (getActivity() instanceof BloodPressureActivity) {
			createNews();
		} else {
			GONE($(R.id.graph_news_container));
		}
	}

	/**
	 * Does nothing once the fragment is detached. Under BloodPressureActivity, loading waits until
	 * that activity's isAlreadyGetItemType is set, so a later call is needed to load the data. Any
	 * other host loads straight away.
	 */
	public void reloadGraph() {
		if (isAdded()) {
			initUI();
			if (getActivity() instanceof BloodPressureActivity
					&& ((BloodPressureActivity) getActivity()).isAlreadyGetItemType) {
				if (null != mainView) {
					mIWork.Execute(mShowType, null);
				}
			} else if (!(getActivity() instanceof BloodPressureActivity)) {
				mIWork.Execute(mShowType, null);
			}
		}
	}

	private void initUI() {

		chart = (LineChartView) $(R.id.chart);
		// The chart and its flags start invisible on every reload; they keep their space in the
		// layout.
		chart.setVisibility(View.INVISIBLE);
		$(R.id.flags_layout).setVisibility(View.INVISIBLE);

		// Each type shows its own header block and hides the others. Any type outside 0, 1, 2, 4
		// and 5 leaves the layout as inflated.
		if (type == 0) {
			VISIBLE(R.id.rl_pressure);
			$(R.id.rl_pressure).setBackgroundColor(Color.TRANSPARENT);
			GONE(R.id.chart_tiwen);
			GONE(R.id.chart_xueyang);
			GONE(R.id.chart_tizhong);
			GONE(R.id.graph_state_view);
			GONE(R.id.rl_sugar);
			if (getActivity() instanceof BloodListActivity) {
				GONE(R.id.graph_news_container);
			}
		} else if (type == 1) {
			VISIBLE(R.id.chart_xueyang);
			GONE(R.id.rl_pressure);
			GONE(R.id.chart_tiwen);
			GONE(R.id.chart_tizhong);
			GONE(R.id.jkjc_upper);
			GONE(R.id.rl_sugar);
			GONE(R.id.graph_news_container);
			((RelativeLayout.LayoutParams) $(R.id.graph_state_view)
					.getLayoutParams()).topMargin = 0;
		} else if (type == 2) {
			VISIBLE(R.id.chart_tiwen);
			GONE(R.id.rl_pressure);
			GONE(R.id.chart_xueyang);
			GONE(R.id.chart_tizhong);
			GONE(R.id.rl_sugar);
			GONE(R.id.graph_news_container);
			((RelativeLayout.LayoutParams) $(R.id.graph_state_view)
					.getLayoutParams()).topMargin = 0;
			setText(R.id.chart_tiwen, "正常");
		} else if (type == 4) {
			VISIBLE(R.id.chart_tizhong);
			GONE(R.id.chart_tiwen);
			GONE(R.id.rl_pressure);
			GONE(R.id.chart_xueyang);
			GONE(R.id.rl_sugar);
			GONE(R.id.graph_news_container);
			((RelativeLayout.LayoutParams) $(R.id.graph_state_view)
					.getLayoutParams()).topMargin = 0;
			setText(R.id.chart_tizhong, "正常");
		} else if (type == 5) {
			VISIBLE(R.id.rl_sugar);
			$(R.id.rl_sugar).setBackgroundColor(Color.TRANSPARENT);
			GONE(R.id.chart_tiwen);
			GONE(R.id.rl_pressure);
			GONE(R.id.chart_xueyang);
			GONE(R.id.flags_layout);

			// Only charts placed by FragmentSugarGraphList carry a per-title bean; the summary
			// chart has none and shows "全天".
			if (getParentFragment() instanceof FragmentSugarGraphList) {
				GraphListMergeBean bean = (GraphListMergeBean) getArguments()
						.getSerializable("key2");
				setText(R.id.sugar_title, bean == null ? "全天" : bean.title);
			}
		}

		targetText = (TextView) $(R.id.quxian_text);
		String target = "目标指标:";
		// Multiplication binds before concatenation in case 1, so the fractional oxygen lower
		// bound is scaled by 100 before the "%" is added. Types without a case keep whatever
		// quxian_text already shows.
		switch (type) {
			case 0:
				target = target
						+ "\n收缩压 "
						+ StandardValueUtils.getStandardSystolicLower(context)
						+ "-"
						+ StandardValueUtils.getStandardSystolicUpper(context)
						+ "mmHg"
						+ "\t舒张压 "
						+ StandardValueUtils.getStandardDiastolicLower(context)
						+ "-"
						+ StandardValueUtils.getStandardDiastolicUpper(context)
						+ "mmHg";
				targetText.setText(target);
				break;
			case 1:
				target = target + ">"
						+ StandardValueUtils.getStandardOxygenLower(context)
						* 100 + "%";
				targetText.setText(target);
				break;
			case 2:
				target = target
						+ StandardValueUtils.getStandardTemperatureLower(context)
						+ "-"
						+ StandardValueUtils
						.getStandardTemperatureUpper(context) + "℃";
				targetText.setText(target);
				targetText.setText(target);
				break;
			case 4:
				target = target + StandardValueUtils.getStandardWeightLower(context)
						+ "-"
						+ StandardValueUtils.getStandardWeightUpper(context)
						+ "kg";
				targetText.setText(target);
				break;
			case 5:
				target = target
						+ "\n餐前 "
						+ StandardValueUtils
						.getStandardFastingBloodLower(context)
						+ "-"
						+ StandardValueUtils
						.getStandardFastingBloodUpper(context)
						+ "mmol/L"
						+ "\n餐后 "
						+ StandardValueUtils
						.getStandardPostprandialBloodLower(context)
						+ "-"
						+ StandardValueUtils
						.getStandardPostprandialBloodUpper(context)
						+ "mmol/L";
				targetText.setText(target);
				targetText.setText(target);
				break;
		}

	}

	@Override
	public String getTagKey() {
		return super.getTagKey();
	}

	private void createNews() {
		ArrayList<ExtraItemBean> list = null;
		// Only pressure (0) and sugar (5) have cached news; for any other type list stays null.
		switch (type) {
			case 0:
				list = CacheManager.getInstance().getBloodrNews();
				break;
			case 5:
				list = CacheManager.getInstance().getSugarNews();
				break;
		}
		final LinearLayout graph_news_container = (LinearLayout) $(R.id.graph_news_container);

		if (StringUtils.isEmpty(list)) {
			GONE(graph_news_container);
		} else {
			// The first item is the pinned head: it gives the header title and is opened by the
			// "more" button rather than listed as a row.
			final ExtraItemBean head = list.get(0);
			setText(R.id.graph_news_title, head.title);
			addClickEffect($(R.id.graph_news_more)).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Clicks are forwarded only when a listener is registered with
							// AijkApi2, with 2 as the first argument; otherwise the tap does
							// nothing.
							if (AijkApi2.getOnDetectOpenExtraListener() != null)
								AijkApi2.getOnDetectOpenExtraListener()
										.OnExtraClick(2, getActivity(), v, head);
						}
					});

			graph_news_container.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.jkjc_Gray_stroke));

			View view1 = new View(getContext());
			// A 1 px high, screen-wide view acts as a divider above the first row.
			graph_news_container.addView(view1, Utils.getScreenWidth(getContext()), 1);

			// 第一个是置顶不要显示
			for (int i=1;i<list.size();i++) {
				final ExtraItemBean bean = list.get(i);
				View graph_news_item = LayoutInflater.from(getContext()).inflate(R.layout.jkjc_graph_news_item, graph_news_container,false);
				graph_news_item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (AijkApi2.getOnDetectOpenExtraListener() != null)
							AijkApi2.getOnDetectOpenExtraListener()
									.OnExtraClick(2, getActivity(), v, bean);
					}
				});
				((TextView)graph_news_item).setText(bean.title);
				graph_news_container.addView(graph_news_item);

				View view = new View(getContext());
				// Each row is followed by its own 1 px divider, so n − 1 rows add n − 1 dividers
				// after the top one.
				graph_news_container.addView(view, Utils.getScreenWidth(getContext()), 1);
			}

		}
	}

}
