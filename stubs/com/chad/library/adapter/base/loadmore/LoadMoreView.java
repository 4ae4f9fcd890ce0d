// Stand-in for the BaseRecyclerViewAdapterHelper library's load-more view
// (com.chad.library.adapter.base.loadmore.LoadMoreView), which no registry serves. Holds the footer's state and shows the
// matching view (loading / fail / end) in the footer row; subclasses give the layout and view ids.
package com.chad.library.adapter.base.loadmore;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;
    private boolean loadMoreEndGone;

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public boolean isLoadEndMoreGone() {
        return loadMoreEndGone;
    }

    public void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.loadMoreEndGone = loadMoreEndGone;
    }

    /** Shows the view of the current state in the footer row (none in the default state). */
    public void convert(BaseViewHolder holder) {
        holder.getView(getLoadingViewId()).setVisibility(loadMoreStatus == STATUS_LOADING ? android.view.View.VISIBLE : android.view.View.GONE);
        holder.getView(getLoadFailViewId()).setVisibility(loadMoreStatus == STATUS_FAIL ? android.view.View.VISIBLE : android.view.View.GONE);
        holder.getView(getLoadEndViewId()).setVisibility(loadMoreStatus == STATUS_END ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    /** Footer layout id. */
    public abstract int getLayoutId();

    /** Id of the loading view. */
    protected abstract int getLoadingViewId();

    /** Id of the load-failed view. */
    protected abstract int getLoadFailViewId();

    /** Id of the no-more-data view. */
    protected abstract int getLoadEndViewId();
}
