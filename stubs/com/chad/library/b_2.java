// Stand-in for the BaseRecyclerViewAdapterHelper library's R class (com.chad.library.b_2, named as
// the app writes it), which no registry serves. Its fields alias the app's own resources
// (layout quick_view_load_more and its three ids).
package com.chad.library;

public final class b_2 {

    private b_2() {
    }

    /** Layouts. */
    public static final class d_2 {
        public static final int quick_view_load_more = com.caltenex.tapplay.R.layout.quick_view_load_more;
    }

    /** Ids. */
    public static final class c_2 {
        public static final int load_more_loading_view = com.caltenex.tapplay.R.id.load_more_loading_view;
        public static final int load_more_load_fail_view = com.caltenex.tapplay.R.id.load_more_load_fail_view;
        public static final int load_more_load_end_view = com.caltenex.tapplay.R.id.load_more_load_end_view;
    }
}
