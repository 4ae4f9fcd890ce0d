package com.caltenex.tapplay.communitymodule.interfaces;

public interface Deletephoto {

    void delete(int position);
}
