/*
 * Robolectric test of the single-choice screen. It also holds the open and checkOf helpers used by
 * the other choice tests.
 */
package com.app.tanklib.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;

import com.app.tanklib.R;
import com.app.tanklib.model.ChoiceItem;
import com.app.tanklib.model.ChoiceResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AbsSingeChoiceActivityTest {

	/**
	 * A concrete subclass with an empty back action, so the abstract screen can be started.
	 */
	public static class SexChoiceActivity extends AbsSingeChoiceActivity {
		@Override
		public void setActionBarBackAction() {
		}
	}

	@Test
	public void showsTheCurrentItemMarkedAndReturnsTheTappedOne() {
		ChoiceResult current = new ChoiceResult(1);
		// The current result names item "2", so its row, row 1, starts ticked.
		current.addResult(new ChoiceItem("2", "女"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SexChoiceActivity.class)
				.putExtra("title", "性别")
				.putExtra("data", new ArrayList<>(Arrays.asList(new ChoiceItem("1", "男"), new ChoiceItem("2", "女"))))
				.putExtra("choiceResult", current);
		SexChoiceActivity activity = open(SexChoiceActivity.class, intent);
		ListView listView = (ListView) activity.findViewById(R.id.listView);
		assertFalse(checkOf(listView, 0));
		assertTrue(checkOf(listView, 1));

		// A single tap on a row is enough: the screen finishes with that item, with no done button
		// pressed.
		listView.performItemClick(listView.getChildAt(0), 0, 0);

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		ChoiceResult result = (ChoiceResult) shadowOf(activity).getResultIntent().getSerializableExtra("data");
		assertEquals("男", result.getValue());
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup() takes the activity through create, start and resume. Idling the main looper then
		// runs whatever those steps posted.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static boolean checkOf(ListView listView, int row) {
		// getChildAt counts visible rows, so row equals the item position only while the list is
		// scrolled to its top.
		return ((CheckBox) listView.getChildAt(row).findViewById(R.id.choiceCheck)).isChecked();
	}
}
