// Stand-in for the youth banner library (not served by any registry): banner click callback.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position: 0-based index of the clicked image. */
    void OnBannerClick(int position);
}
