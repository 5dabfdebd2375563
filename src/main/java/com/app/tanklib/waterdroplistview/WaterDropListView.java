/*
 * Adds pull-to-refresh and load-more to a ListView by hand. The header row's height is the pull
 * state: drags at the top grow it by half the finger's travel. On release it either locks at
 * refreshHeight and calls onRefresh, or collapses. The refreshing and loadingMore flags block
 * repeat callbacks until the host calls stopRefresh or stopLoadMore. The footer shows only while
 * pull-load is enabled.
 */
package com.app.tanklib.waterdroplistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tanklib.util.DensityUtil;

/**
 * A ListView that refreshes when pulled down past its header, and loads more from its footer (a
 * tap, or releasing at the bottom) while pull-load is enabled.
 */
public class WaterDropListView extends ListView {

	private final TextView header;

	private final TextView footer;

	private final int refreshHeight;

	private IWaterDropListViewListener listener;

	private boolean pullLoadEnable;

	private boolean refreshing;

	private boolean loadingMore;

	private float lastY;

	public WaterDropListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshHeight = DensityUtil.dip2px(context, 60);
		header = row(context);
		// The wrapping box goes into the list, while the text's own params inside it carry the
		// height that setRowHeight changes.
		addHeaderView((View) header.getParent(), null, false);
		footer = row(context);
		footer.setText("加载更多");
		((View) footer.getParent()).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView((View) footer.getParent(), null, false);
	}

	/**
	 * A header or footer text in a box of its own, hidden at height 0: the list measures its rows at
	 * their natural height, the box at the height of its shown text.
	 */
	private static TextView row(Context context) {
		TextView row = new TextView(context);
		row.setGravity(Gravity.CENTER);
		row.setVisibility(GONE);
		new LinearLayout(context).addView(row, LayoutParams.MATCH_PARENT, 0);
		return row;
	}

	private static void setRowHeight(View row, int height) {
		// A negative height from an upward drag is clamped to 0, which also hides the row.
		row.getLayoutParams().height = Math.max(height, 0);
		row.setVisibility(height > 0 ? VISIBLE : GONE);
		row.requestLayout();
	}

	public void setWaterDropListViewListener(IWaterDropListViewListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		setRowHeight(footer, enable ? refreshHeight : 0);
	}

	public void stopRefresh() {
		refreshing = false;
		setRowHeight(header, 0);
	}

	public void stopLoadMore() {
		loadingMore = false;
		footer.setText("加载更多");
	}

	private void startLoadMore() {
		if (pullLoadEnable && !loadingMore && listener != null) {
			loadingMore = true;
			footer.setText("正在加载...");
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The header's current height is the pull distance in pixels, read before this event
		// changes it.
		int height = header.getLayoutParams().height;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (!refreshing && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
				// Adds half the finger's travel, so dragging 100px adds 50px; the label below
				// judges by the height before this move.
				setRowHeight(header, height + (int) (dy / 2));
				header.setText(height >= refreshHeight ? "松开刷新" : "下拉刷新");
				// Consuming the move keeps the list from scrolling while the header is being
				// pulled.
				return true;
			}
			break;
		// Any other action, such as up or cancel, ends a pull.
		default:
			if (refreshing) {
				break;
			}
			if (height >= refreshHeight && listener != null) {
				refreshing = true;
				header.setText("正在刷新...");
				setRowHeight(header, refreshHeight);
				listener.onRefresh();
			} else if (height > 0) {
				setRowHeight(header, 0);
			} else if (getLastVisiblePosition() == getCount() - 1) {
				startLoadMore();
			}
		}
		return super.onTouchEvent(ev);
	}

	public interface IWaterDropListViewListener {

		void onRefresh();

		void onLoadMore();
	}

}
