/*
 * Builds the title bar in code, without a layout file. A centered row holds a small busy spinner
 * and a single-line white title, a right-aligned row takes the actions in order, and an optional
 * back view is pinned to the left. Each action becomes a padded white TextView whose left icon and
 * click come from an Action. The host shows and hides the spinner with startTitleRefresh and
 * endTitleRefresh around its own work.
 */
package com.app.tanklib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.tanklib.R;
import com.app.tanklib.util.DensityUtil;

/**
 * The title bar of every screen: a back action on the left, the title in the middle (with a busy
 * indicator), icon and text actions on the right.
 */
public class BsoftActionBar extends RelativeLayout {

	private final TextView titleView;

	private final ProgressBar titleProgress;

	private final LinearLayout actions;

	/**
	 * Kept so that a second setBackAction replaces the old back view instead of stacking another
	 * on the left.
	 */
	private TextView backView;

	public BsoftActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.color.actionbar_bg);
		// Gives the bar a height of at least 48dp, even when no child gives it any.
		setMinimumHeight(DensityUtil.dip2px(context, 48));

		LinearLayout titleLay = new LinearLayout(context);
		titleLay.setGravity(Gravity.CENTER_VERTICAL);
		titleProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		// Starts hidden, and GONE rather than INVISIBLE, so the idle spinner takes no room and the
		// title stays centered.
		titleProgress.setVisibility(GONE);
		titleLay.addView(titleProgress);
		titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(18);
		titleView.setSingleLine();
		titleLay.addView(titleView);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(CENTER_IN_PARENT);
		addView(titleLay, titleParams);

		actions = new LinearLayout(context);
		LayoutParams actionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		actionParams.addRule(ALIGN_PARENT_RIGHT);
		actionParams.addRule(CENTER_VERTICAL);
		addView(actions, actionParams);
	}

	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	public void setBackAction(Action action) {
		if (backView != null) {
			removeView(backView);
		}
		// The back view always shows the text 返回 beside the action's icon.
		backView = actionView(action, "返回");
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_LEFT);
		params.addRule(CENTER_VERTICAL);
		addView(backView, params);
	}

	public void addAction(Action action) {
		// Actions are appended in call order, so the first one added sits leftmost in the
		// right-hand row.
		actions.addView(actionView(action, null));
	}

	public void setRefreshTextView(String text, Action action) {
		TextView refreshView = actionView(action, text);
		// The fixed id lets the refresh text view be found later by findViewById.
		refreshView.setId(R.id.refreshTextView);
		actions.addView(refreshView);
	}

	public void startTitleRefresh() {
		titleProgress.setVisibility(VISIBLE);
	}

	public void endTitleRefresh() {
		titleProgress.setVisibility(GONE);
	}

	private TextView actionView(final Action action, String text) {
		TextView view = new TextView(getContext());
		int padding = DensityUtil.dip2px(getContext(), 12);
		view.setPadding(padding, padding, padding, padding);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.WHITE);
		view.setTextSize(16);
		view.setText(text);
		// A drawable of 0 leaves the left slot empty, so a text-only action shows no icon.
		view.setCompoundDrawablesWithIntrinsicBounds(action.getDrawable(), 0, 0, 0);
		if (text == null && action.getDrawable() != 0) {
			// an icon alone is named by its resource, for accessibility services and the host's steps
			view.setContentDescription(getResources().getResourceEntryName(action.getDrawable()));
		}
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tapped view is passed on, so an action can act on its own view.
				action.performAction(v);
			}
		});
		return view;
	}

	public interface Action {

		/**
		 * The icon of the action, 0 for none.
		 */
		int getDrawable();

		void performAction(View view);
	}

}
