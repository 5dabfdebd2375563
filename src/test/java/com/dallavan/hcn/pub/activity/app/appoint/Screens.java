/*
 * Helpers shared by the booking tests. Each helper that opens a screen or acts on a view then
 * idles the server rule, so the screen's requests are answered before the caller asserts. started
 * and follow chain screens by reading the intent one screen started and opening its target with
 * that same intent.
 */
package com.dallavan.hcn.pub.activity.app.appoint;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import localserver.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Opens screens as the app does and acts on them, waiting until the app and the server are idle. */
public class Screens {
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs the screen up to resumed, so its first requests are already sent when idle is
        // called.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ServerRule.idle();
        return activity;
    }

    /** The screen that the given one started last, checked to be of the type. */
    public static Intent started(Activity from, Class<?> type) {
        // getNextStartedActivity consumes the intent, so each start can be checked only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        return open(type, started(from, type));
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ServerRule.idle();
    }

    public static void tapRow(ListView list, int position) {
        // A fresh row view from the adapter is passed as the clicked view, and the position
        // doubles as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ServerRule.idle();
    }

    public static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView view = (TextView) list.getAdapter().getView(i, null, list).findViewById(android.R.id.text1);
            // A row is read from the standard text1 view if it has one, otherwise from the app's
            // tv_name view.
            rows.add(view != null ? view.getText().toString()
                    : ((TextView) list.getAdapter().getView(i, null, list).findViewById(com.dallavan.hcn.pub.R.id.tv_name)).getText().toString());
        }
        return rows;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
