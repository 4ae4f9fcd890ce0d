/*
 * Supplies a LoadMoreView with the quick_view_load_more layout and the ids of its loading, failed
 * and ended child views, all from the chad library's R class.
 */
package com.chad.library.adapter.base.loadmore;

public final class QuickViewLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return com.chad.library.R.layout.quick_view_load_more;
    }
    @Override
    protected int getLoadingViewId() {
        return com.chad.library.R.id.load_more_loading_view;
    }
    @Override
    protected int getLoadFailViewId() {
        return com.chad.library.R.id.load_more_load_fail_view;
    }
    @Override
    protected int getLoadEndViewId() { return com.chad.library.R.id.load_more_load_end_view;}
}
