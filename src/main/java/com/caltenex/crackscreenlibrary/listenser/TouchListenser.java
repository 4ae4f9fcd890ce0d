/*
 * Declares two no-argument callbacks, touch and startVideo, for implementers to handle.
 */
package com.caltenex.crackscreenlibrary.listenser;

public interface TouchListenser {
    void touch();
    void startVideo();
}
