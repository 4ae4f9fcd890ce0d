// Stand-in for the vn.tungdx mediapicker library's picked item (vn.tungdx.mediapicker.d_2), which no
// registry serves. Named as the app writes it.
package vn.tungdx.mediapicker;

import android.content.Context;

import java.io.Serializable;

public class d_2 implements Serializable {

    private final String path;

    public d_2(String path) {
        this.path = path;
    }

    /** The picked file's absolute path. */
    public String a(Context context) {
        return path;
    }
}
