package com.chad.library.adapter.base.d;

/**
 * Each override only returns a fixed resource id and holds no state.
 */
public final class QuickViewLoadMoreView extends a_2 {
    @Override
    public int d() {
        return com.chad.library.b_2.d_2.quick_view_load_more;
    }
    @Override
    protected int e() {
        return com.chad.library.b_2.c_2.load_more_loading_view;
    }
    @Override
    protected int f() {
        return com.chad.library.b_2.c_2.load_more_load_fail_view;
    }
    @Override
    protected int g() { return com.chad.library.b_2.c_2.load_more_load_end_view;}
}
