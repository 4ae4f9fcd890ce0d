// Stand-in for the umeng share SDK (not served by any registry): a web page to share.
package com.umeng.socialize.media;

public class j {
    String url;
    String title;
    String description;
    UMImage thumb;

    public j(String url) {
        this.url = url;
    }

    /** Title. */
    public void b(String title) {
        this.title = title;
    }

    /** Thumbnail. */
    public void a(UMImage thumb) {
        this.thumb = thumb;
    }

    /** Description. */
    public void a(String description) {
        this.description = description;
    }
}
