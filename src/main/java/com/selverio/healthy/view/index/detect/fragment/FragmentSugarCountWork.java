/*
 * Computes and draws the blood sugar summary for one time range. Execute serves a range from the
 * per-taskType cache when it has one; otherwise it shows a progress dialog and hands the request
 * to GraphWork. initGraph takes the readings, stores them in that cache, splits them into fasting
 * and after-meal readings, and counts normal, high and low statuses. It then fills the average and
 * glycated texts, the count ring, the three shares and six bar heights. getPrice formats numbers
 * with two decimals and getPrice2 with one.
 */
package com.selverio.healthy.view.index.detect.fragment;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.widget.TextView;

import com.aijk.jkjc.R;
import com.selverio.android.common.utils.LogCat;
import com.selverio.basics.utils.Utils;
import com.selverio.healthy.bean.MonitorDataBean;
import com.selverio.healthy.utils.StandardValueUtils;
import com.selverio.healthy.view.base.BaseFragment;
import com.selverio.healthy.view.base.IWorkResult;
import com.selverio.healthy.widget.Ring.RingColor;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class FragmentSugarCountWork extends GraphWork {
	/**
	 * Readings last drawn for each taskType; initGraph fills it and Execute reads it, and nothing
	 * here clears it.
	 */
	SparseArray<List<MonitorDataBean>> cache = new SparseArray<>();

	public FragmentSugarCountWork(BaseFragment mBaseActivity, int type) {
		super(mBaseActivity, type);
	}

	@Override
	public <T> T Execute(int taskType, IWorkResult iWorkResult, Object... args) {
		T res = null;
		List<MonitorDataBean> cacheList = cache.get(taskType);
		if (cacheList != null) {
			// A cache hit redraws without a request, and Execute returns null; endDate and
			// dayCount are passed as null and 0, which initGraph does not read.
			initGraph(cacheList, null, 0, taskType);
		} else {
			getFragment().showProgressDialog("");
			res = super.Execute(taskType, iWorkResult, args);
		}
		return res;
	}

	@Override
	public void initDailyData(String startDateStr, String endDateStr, int dayCount, Date endData, int taskType) {
		// Forwards daily loading to GraphWork.initData with the same arguments.
		super.initData(startDateStr, endDateStr, dayCount, endData, taskType);
	}

	@Override
	public void initGraph(final List<MonitorDataBean> dataBeans, Date endDate, int dayCount, int taskType) {
		getFragment().dismissProgressDialog();
		cache.put(taskType, dataBeans);

		float average = 0;
		int normal = 0;
		int up = 0;
		int low = 0;
		// Highs start at 0, so they stay 0 when no reading of that kind exists; lows start null,
		// so the first reading sets them.
		float fastUp = 0;
		Float fastLow = null;
		float mealUp = 0;
		Float mealLow = null;

		float average_fast = 0;
		int averageFast_count = 0;
		float average_meal = 0;
		int averageMeal_count = 0;

		for (int i = 0; i < dataBeans.size(); i++) {
			MonitorDataBean bean = dataBeans.get(i);
			// A reading with a non-empty fastingXT counts as fasting; every other reading is
			// parsed from postprandialXT, so such a reading must carry a parsable number there or
			// parseFloat throws.
			if (!TextUtils.isEmpty(bean.fastingXT)) {
				float val = Float.parseFloat(bean.fastingXT);
				average += val;
				average_fast += val;
				averageFast_count++;

				String status = StandardValueUtils.getFastingBloodStatus(mContext, bean.fastingXT);
				LogCat.w("餐前" + val + "_" + status);
				// A status other than normal, high or low is counted in none of the three, so the
				// counts can sum to less than the total.
				switch (status) {
					case "normal":
						normal++;
						break;
					case "high":
						up++;
						break;
					case "low":
						low++;
						break;
				}
				if (val > fastUp) {
					fastUp = val;
				}
				if (fastLow == null) {
					fastLow = val;
				} else if (val < fastLow) {
					fastLow = val;
				}
			} else {
				float val = Float.parseFloat(bean.postprandialXT);
				average += val;
				average_meal += val;
				averageMeal_count++;

				String status = StandardValueUtils.getPostprandialBloodStatus(mContext, bean.postprandialXT);
				LogCat.w("餐后" + val + "_" + status);
				switch (status) {
					case "normal":
						normal++;
						break;
					case "high":
						up++;
						break;
					case "low":
						low++;
						break;
				}
				if (val > mealUp) {
					mealUp = val;
				}
				if (mealLow == null) {
					mealLow = val;
				} else if (val < mealLow) {
					mealLow = val;
				}
			}
		}
		// A kind with no readings shows 0 as its low.
		if (mealLow == null) {
			mealLow = 0f;
		}
		if (fastLow == null) {
			fastLow = 0f;
		}
		// Dividing only when the sum is positive keeps an empty list from dividing by zero. The
		// average mixes both kinds; for example, readings 6.0 and 8.0 give 7.00, and glycated is
		// (4.29 + 7.0) / 1.98 = 5.70.
		if (average > 0) {//平均血糖
			average = average / dataBeans.size();
			TextView textView = (TextView) getFragment().$(R.id.sugar_average);
			merge(textView, "平均血糖", getPrice(average), "mmol/L");

			float glycated = (4.29f + average) / 1.98f;//模拟糖化
			textView = $(R.id.sugar_egg);
			merge(textView, "模拟糖化", getPrice(glycated), "%");
		} else {
			getFragment().setText(R.id.sugar_average, "平均血糖--mmol/L");
			getFragment().setText(R.id.sugar_egg, "模拟糖化--%");
		}

		getFragment().setText(R.id.sugar_count, dataBeans.size() + "");
		// Max and current are both the reading count, so the ring is full whenever any reading
		// exists.
		RingColor record_present = $(R.id.sugar_ring);
		record_present.setRingColor(ContextCompat.getColor(mContext, R.color.jkjc_themeColor));
		record_present.setMax(dataBeans.size());
		record_present.setCurrent(dataBeans.size(), false);

		getFragment().setText(R.id.sugar_count_normal, normal + "");
		getFragment().setText(R.id.sugar_count_up, up + "");
		getFragment().setText(R.id.sugar_count_low, low + "");


		// Each share is rounded on its own; for example, 3 normal out of 8 readings gives
		// round(37.5) = 38%. A zero count skips the division and shows 0%.
		int present = 0;        //占比
		if (normal > 0)
			present = Math.round((normal * 1.0f / dataBeans.size()) * 100);
		getFragment().setText(R.id.sugar_present_normal, present + "%");
		present = 0;
		if (up > 0)
			present = Math.round(up * 1.0f / dataBeans.size() * 100);
		getFragment().setText(R.id.sugar_present_up, present + "%");
		present = 0;
		if (low > 0)
			present = Math.round(low * 1.0f / dataBeans.size() * 100);
		getFragment().setText(R.id.sugar_present_low, present + "%");


		getFragment().setText(R.id.sugar_fast_up_count, fastUp + "");//最高
		// Bar height scales linearly so that 30 maps to 100 dp; for example, 6.0 gives 20 dp
		// before dip2px turns it into pixels.
		getFragment().$(R.id.sugar_fast_up).getLayoutParams().height = (int) Utils.dip2px(mContext, (fastUp / 30) * 100);

		getFragment().setText(R.id.sugar_fast_low_count, fastLow + "");//最低
		getFragment().$(R.id.sugar_fast_low).getLayoutParams().height = (int) Utils.dip2px(mContext, (fastLow / 30) * 100);

		getFragment().setText(R.id.sugar_meal_up_count, mealUp + "");//最高
		getFragment().$(R.id.sugar_meal_up).getLayoutParams().height = (int) Utils.dip2px(mContext, (mealUp / 30) * 100);


		getFragment().setText(R.id.sugar_meal_low_count, mealLow + "");//最低
		getFragment().$(R.id.sugar_meal_low).getLayoutParams().height = (int) Utils.dip2px(mContext, (mealLow / 30) * 100);

		// Each kind's average is its own sum over its own count, shown with one decimal; fasting
		// readings 5.5 and 6.5 give 6.0 and a 20 dp bar. With no readings of that kind the text is
		// 0.0 and the bar height is 0.
		if (average_fast > 0) {
			getFragment().setText(R.id.sugar_fast_average_count, "" + getPrice2(average_fast / averageFast_count));
			getFragment().$(R.id.sugar_fast_average).getLayoutParams().height = (int) Utils.dip2px(mContext, (average_fast / averageFast_count / 30) * 100);
		} else {
			getFragment().setText(R.id.sugar_fast_average_count, "0.0");
			getFragment().$(R.id.sugar_fast_average).getLayoutParams().height = 0;

		}

		if (average_meal > 0) {
			getFragment().setText(R.id.sugar_meal_average_count, "" + getPrice2(average_meal / averageMeal_count));
			getFragment().$(R.id.sugar_meal_average).getLayoutParams().height = (int) Utils.dip2px(mContext, (average_meal / averageMeal_count / 30) * 100);
		} else {
			getFragment().setText(R.id.sugar_meal_average_count, "0.0");
			getFragment().$(R.id.sugar_meal_average).getLayoutParams().height = 0;
		}
	}

	void merge(TextView textview, String start, String center, String end) {
		SpannableString sp = new SpannableString(start + center + end);
		// Only the middle part, the number, gets the colour; the leading label and the unit keep
		// the view's own colour.
		sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.jkjc_blackTxt)), start.length(), start.length() + center.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		textview.setText(sp);
	}

	public String getPrice(Float value) {
		// The pattern always keeps two decimals and at least one integer digit, so 0.5 becomes
		// 0.50.
		DecimalFormat format = new DecimalFormat("#0.00");
		return format.format(value);
	}

	public String getPrice2(Float value) {
		// One decimal with at least one integer digit, so 6.04 becomes 6.0.
		DecimalFormat format = new DecimalFormat("#0.0");
		return format.format(value);
	}
}
