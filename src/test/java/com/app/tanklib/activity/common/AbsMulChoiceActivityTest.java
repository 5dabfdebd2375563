/*
 * Robolectric test of the multiple-choice screen, driven through the intent extras "title",
 * "data", "hc" and "fx". The static helpers tap and done, and the symptoms list, are shared with
 * the multiple-one test. done returns a result only when the screen finishes.
 */
package com.app.tanklib.activity.common;

import static com.app.tanklib.activity.common.AbsSingeChoiceActivityTest.checkOf;
import static com.app.tanklib.activity.common.AbsSingeChoiceActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.app.tanklib.R;
import com.app.tanklib.model.ChoiceItem;
import com.app.tanklib.model.ChoiceResult;
import com.app.tanklib.model.sf.SFRelationVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AbsMulChoiceActivityTest {

	/**
	 * A concrete subclass with an empty back action, so the abstract screen can be started. It is
	 * public static so Robolectric can instantiate it.
	 */
	public static class SymptomChoiceActivity extends AbsMulChoiceActivity {
		@Override
		public void setActionBarBackAction() {
		}
	}

	static ArrayList<ChoiceItem> symptoms() {
		// Three symptoms with ids "0", "1" and "2". These ids are what the exclusivity rules refer
		// to.
		return new ArrayList<>(Arrays.asList(new ChoiceItem("0", "无症状"), new ChoiceItem("1", "头痛"), new ChoiceItem("2", "头晕")));
	}

	static void tap(ListView listView, int row) {
		listView.getChildAt(row).performClick();
		// Runs the main looper so work posted by the click is done before the checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ChoiceResult done(Activity activity) {
		activity.findViewById(R.id.refreshTextView).performClick();
		// Presses the button with id refreshTextView. The ChoiceResult under "data" is read only
		// if the screen is finishing; otherwise this returns null.
		return activity.isFinishing() ? (ChoiceResult) shadowOf(activity).getResultIntent().getSerializableExtra("data") : null;
	}

	@Test
	public void ticksItemsUntickingTheExclusiveOnesAndReturnsThem() {
		SFRelationVo none = new SFRelationVo("0");
		// Item "0" and items "1" and "2" exclude each other, as the assertions below show.
		none.relationIds = new ArrayList<>(Arrays.asList("1", "2"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SymptomChoiceActivity.class)
				.putExtra("title", "症状").putExtra("data", symptoms())
				.putExtra("hc", new ArrayList<>(Arrays.asList(none))).putExtra("fx", new ArrayList<String>());
		SymptomChoiceActivity activity = open(SymptomChoiceActivity.class, intent);
		ListView listView = (ListView) activity.findViewById(R.id.listView);

		assertEquals(null, done(activity));
		// Pressing done with nothing ticked does not finish the screen and shows this toast.
		assertEquals("还未选择！", ShadowToast.getTextOfLatestToast());

		tap(listView, 1);
		tap(listView, 2);
		// Ticking 1 and 2 and then 0 leaves only row 0 ticked.
		tap(listView, 0);
		assertTrue(checkOf(listView, 0));
		assertFalse(checkOf(listView, 1));
		assertFalse(checkOf(listView, 2));
		// Ticking 2 again unticks the exclusive row 0.
		tap(listView, 2);
		assertFalse(checkOf(listView, 0));

		// The result holds only the one ticked label.
		assertEquals("头晕", done(activity).getValue());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}
}
