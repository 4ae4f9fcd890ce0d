package com.caltenex.tapplay.interfaces;

public interface PayOrCommunityListenser {

    void goPay();

    void goCommunity();
}
