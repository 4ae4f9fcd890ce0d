package com.caltenex.tapplay.fragment;

import android.support.v4.app.Fragment;

/**
 * 空页面：ActionContentActivity 只把它声明为字段，从未创建。
 */
public class PhoneBlueFragment extends Fragment {
}
