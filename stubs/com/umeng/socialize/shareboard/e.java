// Stand-in for the umeng share SDK (not served by any registry): one entry of the share board.
package com.umeng.socialize.shareboard;

public class e {
    /** The label shown on the board. */
    public String a;
    /** The keyword (for a custom button, the one given to addButton). */
    public String b;

    public e(String label, String keyword) {
        a = label;
        b = keyword;
    }
}
