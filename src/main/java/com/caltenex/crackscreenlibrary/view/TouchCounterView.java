/*
 * A FrameLayout that counts touches landing outside its window while ControlConstant.isClickCount
 * is set. One tap before ControlConstant.CLICK_TOTAL it calls startVideo on the listener; at
 * CLICK_TOTAL it calls touch, turns counting off and resets the count.
 */
package com.caltenex.crackscreenlibrary.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.caltenex.crackscreenlibrary.ControlConstant;
import com.caltenex.crackscreenlibrary.listenser.TouchListenser;

public class TouchCounterView extends FrameLayout {
    private int count=0;
    private TouchListenser touchListenser;

    public TouchCounterView(Context context ,TouchListenser touchListenser) {
        super(context);
        this.touchListenser=touchListenser;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only ACTION_OUTSIDE is counted; ordinary touches inside the view pass straight to the
        // superclass.
        if (event.getAction()==MotionEvent.ACTION_OUTSIDE){
            if (ControlConstant.isClickCount){
                // With CLICK_TOTAL 5, tap 4 starts the video and tap 5 fires touch; every cycle
                // starts again from 0.
                count++;
                if (count==ControlConstant.CLICK_TOTAL){
                    touchListenser.touch();
                    // Counting stays off until other code sets the flag true again.
                    ControlConstant.isClickCount=false;
                    count=0;
                }else if (count==ControlConstant.CLICK_TOTAL-1){
                    touchListenser.startVideo();
                }
            }

        }
        return super.onTouchEvent(event);
    }

    public void setLIstenser(TouchListenser touchListenser){
        this.touchListenser=touchListenser;
    }
}
