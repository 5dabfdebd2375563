/*
 * Swaps a state view in beside a list. Each show call builds a loading spinner, an inflated empty
 * layout with a message, or a tappable error line. It inserts that view right after the list in
 * the list's parent, with the list's layout params, and makes it the list's empty view, so it
 * appears only while the adapter is empty. The previous state view is removed first, so only one
 * is attached at a time.
 */
package com.app.tanklib.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows a loading, empty or error view in a list's place while its adapter is empty.
 */
public class EmptyLayout {

	private final Context context;

	private final AbsListView listView;

	private int emptyViewRes;

	private String emptyMessage;

	private int messageViewId;

	private View.OnClickListener errorButtonClickListener;

	private View stateView;

	public EmptyLayout(Context context, AbsListView listView) {
		this.context = context;
		this.listView = listView;
	}

	public void setErrorButtonClickListener(View.OnClickListener listener) {
		errorButtonClickListener = listener;
	}

	public void setEmptyViewRes(int layoutRes) {
		emptyViewRes = layoutRes;
	}

	public void setEmptyMessage(String message, int textViewId) {
		emptyMessage = message;
		messageViewId = textViewId;
	}

	public void showEmpty() {
		// setEmptyViewRes and setEmptyMessage must be called before this, and the message id must
		// exist in that layout.
		View view = LayoutInflater.from(context).inflate(emptyViewRes, null);
		((TextView) view.findViewById(messageViewId)).setText(emptyMessage);
		show(view);
	}

	public void showLoading() {
		LinearLayout view = new LinearLayout(context);
		view.setGravity(Gravity.CENTER);
		view.addView(new ProgressBar(context));
		show(view);
	}

	public void showError() {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setText("加载失败，点击重试");
		view.setOnClickListener(errorButtonClickListener);
		show(view);
	}

	private void show(View view) {
		ViewGroup parent = (ViewGroup) listView.getParent();
		if (stateView != null) {
			parent.removeView(stateView);
		}
		stateView = view;
		parent.addView(view, parent.indexOfChild(listView) + 1, listView.getLayoutParams());
		listView.setEmptyView(view);
	}

}
