package com.caltenex.tapplay.interfaces;

/**
 * Result of a NetWorkUtil request. Both methods may run off the main thread.
 */
public interface RequestCallBack {

    /** The server answered with HTTP 2xx; body is the reply text. */
    void success(String body);

    /** No answer, or an answer other than HTTP 2xx. */
    void faile();
}
