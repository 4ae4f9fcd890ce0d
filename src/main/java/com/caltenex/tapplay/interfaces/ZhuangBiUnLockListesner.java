package com.caltenex.tapplay.interfaces;

public interface ZhuangBiUnLockListesner {

    void unLock();
}
