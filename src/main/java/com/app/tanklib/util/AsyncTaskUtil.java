package com.app.tanklib.util;

import android.os.AsyncTask;

public class AsyncTaskUtil {

	/**
	 * Cancels a task that is still running; a null task is skipped.
	 */
	public static void cancelTask(AsyncTask<?, ?, ?> task) {
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
	}

}
