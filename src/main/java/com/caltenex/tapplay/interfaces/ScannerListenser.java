package com.caltenex.tapplay.interfaces;

import java.util.ArrayList;

public interface ScannerListenser {

    void scannerSuccess(ArrayList<String> paths);

    void scannerFailed();
}
