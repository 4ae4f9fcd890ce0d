/*
 * Static helpers that start an activity by class, with or without a "TYPE" string extra, plus a
 * shared list of activities that clearActivities finishes and then empties.
 */
package com.caltenex.tapplay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class ActivityUtils {

    /**
     * 记录创建的所有Activity
     */
    public static List<Activity> allActivity = new ArrayList<>();

    public static void openActivity(Context context, Class clazz){
        Intent intent = new Intent();
        intent.setClass(context,clazz);
        context.startActivity(intent);
    }

    public static void openActionActivity(Context context, Class clazz,String key){
        Intent intent = new Intent();
        // The receiving activity reads the key under the extra name "TYPE".
        intent.putExtra("TYPE",key);
        intent.setClass(context,clazz);
        context.startActivity(intent);
    }


    /**
     * Finishes each recorded activity and then empties the list, so finished activities are
     * neither finished again nor kept referenced.
     */
    public static void clearActivities(){
        for (Activity activity:allActivity){
            activity.finish();
        }
        allActivity.clear();
    }
}
