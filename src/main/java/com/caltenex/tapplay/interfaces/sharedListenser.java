package com.caltenex.tapplay.interfaces;

/**
 * The "confirmed" callback of a dialog. Keep it a single-method interface: callers pass lambdas.
 */
public interface sharedListenser {

    void friendShare();
}
