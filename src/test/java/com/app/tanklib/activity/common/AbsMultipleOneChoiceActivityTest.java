/*
 * Robolectric test of the screen that allows several choices where some stand alone, reusing the
 * helpers of the other two choice tests. The "hc" extra here is a plain list of ids rather than
 * relation objects.
 */
package com.app.tanklib.activity.common;

import static com.app.tanklib.activity.common.AbsMulChoiceActivityTest.done;
import static com.app.tanklib.activity.common.AbsMulChoiceActivityTest.symptoms;
import static com.app.tanklib.activity.common.AbsMulChoiceActivityTest.tap;
import static com.app.tanklib.activity.common.AbsSingeChoiceActivityTest.checkOf;
import static com.app.tanklib.activity.common.AbsSingeChoiceActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.app.tanklib.R;
import com.app.tanklib.model.ChoiceItem;
import com.app.tanklib.model.ChoiceResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AbsMultipleOneChoiceActivityTest {

	/**
	 * A concrete subclass with an empty back action, so the abstract screen can be started.
	 */
	public static class SymptomChoiceActivity extends AbsMultipleOneChoiceActivity {
		@Override
		public void setActionBarBackAction() {
		}
	}

	@Test
	public void anItemOfHcStandsAloneAndTheTickedItemsComeBack() {
		// A prior result of kind 2 holding item "1" makes row 1 start ticked.
		ChoiceResult before = new ChoiceResult(2);
		before.addResult(new ChoiceItem("1", "头痛"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SymptomChoiceActivity.class)
				.putExtra("title", "症状").putExtra("data", symptoms()).putExtra("choiceResult", before)
				.putExtra("hc", new ArrayList<>(Arrays.asList("0")));
		SymptomChoiceActivity activity = open(SymptomChoiceActivity.class, intent);
		ListView listView = (ListView) activity.findViewById(R.id.listView);
		assertTrue(checkOf(listView, 1));

		tap(listView, 2);
		// Ticking 2 and then the stand-alone 0 clears rows 1 and 2.
		tap(listView, 0);
		assertTrue(checkOf(listView, 0));
		assertFalse(checkOf(listView, 1));
		assertFalse(checkOf(listView, 2));
		tap(listView, 1);
		// Ticking 1 and 2 clears 0 again.
		tap(listView, 2);
		assertFalse(checkOf(listView, 0));

		// Both ticked labels come back joined by a comma, in list order.
		assertEquals("头痛,头晕", done(activity).getValue());
	}
}
