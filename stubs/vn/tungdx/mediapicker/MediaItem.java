// Stand-in for the vn.tungdx mediapicker library's picked item (vn.tungdx.mediapicker.MediaItem), which no
// registry serves.
package vn.tungdx.mediapicker;

import android.content.Context;

import java.io.Serializable;

public class MediaItem implements Serializable {

    private final String path;

    public MediaItem(String path) {
        this.path = path;
    }

    /** The picked file's absolute path. */
    public String getPathOrigin(Context context) {
        return path;
    }
}
