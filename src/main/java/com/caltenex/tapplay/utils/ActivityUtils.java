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

    public static void openActivity(Context activity, Class clazz){
        Intent intent = new Intent();
        intent.setClass(activity,clazz);
        activity.startActivity(intent);
    }

    public static void openActionActivity(Context activity, Class clazz,String key){
        Intent intent = new Intent();
        intent.putExtra("TYPE",key);
        intent.setClass(activity,clazz);
        activity.startActivity(intent);
    }


    public static void clearACitity(){
        for (Activity activity:allActivity){
            activity.finish();
        }
        allActivity.clear();
    }
}
