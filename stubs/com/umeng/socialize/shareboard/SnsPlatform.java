// Stand-in for the umeng share SDK (not served by any registry): one entry of the share board.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
    /** The label shown on the board. */
    public String mShowWord;
    /** The keyword (for a custom button, the one given to addButton). */
    public String mKeyword;

    public SnsPlatform(String label, String keyword) {
        mShowWord = label;
        mKeyword = keyword;
    }
}
