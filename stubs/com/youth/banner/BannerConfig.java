// Stand-in for the youth banner library (not served by any registry): banner styles.
package com.youth.banner;

public class BannerConfig {
    /** A row of dots under the images, the current one highlighted. */
    public static final int CIRCLE_INDICATOR = 1;
}
