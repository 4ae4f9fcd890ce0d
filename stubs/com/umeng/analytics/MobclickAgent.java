// Stand-in for the umeng analytics SDK (not served by any registry): an analytics service that cannot be had here,
// so sessions, pages and events are taken and nothing is recorded or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /** Session start. */
    public static void onResume(Context context) {
    }

    /** Session end. */
    public static void onPause(Context context) {
    }

    /** Page start. */
    public static void onPageStart(String page) {
    }

    /** Page end. */
    public static void onPageEnd(String page) {
    }

    /** Event. */
    public static void onEvent(Context context, String eventId) {
    }
}
