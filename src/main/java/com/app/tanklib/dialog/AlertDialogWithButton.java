package com.app.tanklib.dialog;

import android.content.Context;

/**
 * The one-button alert under the name the update dialog declares.
 */
public class AlertDialogWithButton extends AlertDialog {

	public AlertDialogWithButton(Context context) {
		super(context);
	}

}
