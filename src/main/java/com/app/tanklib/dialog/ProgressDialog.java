/*
 * Untitled dialog of a spinning ProgressBar with a message to its right, built in code; build sets
 * cancelability and the window width, and message sets the text, each returning the dialog for
 * chaining.
 */
package com.app.tanklib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.tanklib.util.DensityUtil;

/**
 * A busy indicator with a message; each setter returns the dialog.
 */
public class ProgressDialog extends Dialog {

	private final TextView messageView;

	public ProgressDialog(Context context) {
		super(context);
		// Requested before setContentView, as the platform requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int padding = DensityUtil.dip2px(context, 16);
		LinearLayout content = new LinearLayout(context);
		content.setGravity(Gravity.CENTER_VERTICAL);
		content.setPadding(padding, padding, padding, padding);
		content.addView(new ProgressBar(context));
		messageView = new TextView(context);
		messageView.setTextSize(16);
		// Left padding only, spacing the text from the spinner.
		messageView.setPadding(padding, 0, 0, 0);
		content.addView(messageView);
		setContentView(content);
	}

	public ProgressDialog build(boolean cancelable, int width) {
		setCancelable(cancelable);
		// Width in pixels or a LayoutParams constant; the height wraps the content.
		getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
		return this;
	}

	public ProgressDialog message(String message) {
		messageView.setText(message);
		return this;
	}

}
