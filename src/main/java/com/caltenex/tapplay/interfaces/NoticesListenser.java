package com.caltenex.tapplay.interfaces;

public interface NoticesListenser {

    /** state is 1 when "don't show again" was ticked, else 0. */
    void confirm(int state);

    void cancel();
}
