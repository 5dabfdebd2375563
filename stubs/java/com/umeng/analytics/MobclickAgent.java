// Stand-in for the Umeng analytics SDK (no registry serves it). Page views, sessions and events
// are counted in memory instead of being sent to the analytics service, where tests can read them.
package com.umeng.analytics;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobclickAgent {
    /** Event ids, in the order they were logged. */
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();
    /** Page and session marks, in order: "start:Page", "end:Page", "resume:Activity", "pause:Activity". */
    public static final List<String> PAGES = new CopyOnWriteArrayList<>();

    public static void onEvent(Context context, String eventId) {
        EVENTS.add(eventId);
    }

    public static void onPageStart(String page) {
        PAGES.add("start:" + page);
    }

    public static void onPageEnd(String page) {
        PAGES.add("end:" + page);
    }

    public static void onResume(Context context) {
        PAGES.add("resume:" + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        PAGES.add("pause:" + context.getClass().getSimpleName());
    }
}
