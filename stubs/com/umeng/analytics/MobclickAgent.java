// Stand-in for the umeng analytics SDK (not served by any registry): MobclickAgent keeps the session,
// page and event counts in memory only; nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {

    /** Counts by key: "resume:<class>", "pause:<class>", "pageStart:<page>", "pageEnd:<page>", "event:<id>". */
    static final Map<String, Integer> counts = new HashMap<>();

    private static synchronized void count(String key) {
        Integer n = counts.get(key);
        counts.put(key, n == null ? 1 : n + 1);
    }

    /** Session start. */
    public static void onResume(Context context) {
        count("resume:" + context.getClass().getName());
    }

    /** Session end. */
    public static void onPause(Context context) {
        count("pause:" + context.getClass().getName());
    }

    /** Page start. */
    public static void a(String page) {
        count("pageStart:" + page);
    }

    /** Page end. */
    public static void b(String page) {
        count("pageEnd:" + page);
    }

    /** Event. */
    public static void c(Context context, String eventId) {
        count("event:" + eventId);
    }
}
