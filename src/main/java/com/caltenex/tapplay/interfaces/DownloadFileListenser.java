package com.caltenex.tapplay.interfaces;

public interface DownloadFileListenser {

    void downLoadSuccess();

    void downLoadFailed();
}
