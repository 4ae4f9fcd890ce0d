package com.caltenex.tapplay.interfaces;

import com.android.volley.NetworkResponse;

/**
 * Gets the raw response (status, headers) of NetWorkUtil.defalutRequestHeader before success.
 */
public interface HeaderListener {

    void getHeader(NetworkResponse response);
}
