// Stand-in for the umeng share SDK (not served by any registry): a web page to share.
package com.umeng.socialize.media;

public class UMWeb {
    String url;
    String title;
    String description;
    UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    /** Title. */
    public void setTitle(String title) {
        this.title = title;
    }

    /** Thumbnail. */
    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /** Description. */
    public void setDescription(String description) {
        this.description = description;
    }
}
