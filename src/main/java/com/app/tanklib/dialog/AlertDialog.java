/*
 * Untitled dialog built in code: a centred message above centred tappable text that serves as the
 * button, both 16 sp, with 16 dp padding. Callers chain build, message, color and setButton; build
 * sets cancelability and the window width.
 */
package com.app.tanklib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.tanklib.util.DensityUtil;

/**
 * A message with one button under it; each setter returns the dialog.
 */
public class AlertDialog extends Dialog {

	private final TextView messageView;

	private final TextView button;

	public AlertDialog(Context context) {
		super(context);
		// Must come before setContentView, since the platform needs window features requested
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int padding = DensityUtil.dip2px(context, 16);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(padding, padding, padding, padding);
		messageView = new TextView(context);
		messageView.setGravity(Gravity.CENTER);
		messageView.setTextSize(16);
		content.addView(messageView);
		button = new TextView(context);
		button.setGravity(Gravity.CENTER);
		button.setTextSize(16);
		button.setPadding(0, padding, 0, 0);
		content.addView(button);
		setContentView(content);
	}

	public AlertDialog build(boolean cancelable, int width) {
		setCancelable(cancelable);
		// Width in pixels or a LayoutParams constant; the height follows the content.
		getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
		return this;
	}

	public AlertDialog message(String message) {
		messageView.setText(message);
		return this;
	}

	/**
	 * The button's text colour, a colour resource.
	 */
	public AlertDialog color(int colorRes) {
		button.setTextColor(getContext().getResources().getColor(colorRes));
		return this;
	}

	public AlertDialog setButton(String text, View.OnClickListener listener) {
		button.setText(text);
		// Only the listener runs on a tap; the dialog does not dismiss itself here, so the
		// listener must.
		button.setOnClickListener(listener);
		return this;
	}

}
