// Stand-in for the vn.tungdx mediapicker library's options (vn.tungdx.mediapicker.e, with its
// builder e.a_2), which no registry serves. Named as the app writes them.
package vn.tungdx.mediapicker;

import java.io.Serializable;

public class e implements Serializable {

    private final boolean videos;
    private final boolean multiple;

    private e(boolean videos, boolean multiple) {
        this.videos = videos;
        this.multiple = multiple;
    }

    /** True: list videos; false: list images. */
    public boolean isVideos() {
        return videos;
    }

    /** True: several items may be picked; false: one. */
    public boolean isMultiple() {
        return multiple;
    }

    /** Options builder. */
    public static class a_2 {

        private boolean videos;
        private boolean multiple;

        /** Pick videos only. */
        public a_2 b() {
            videos = true;
            return this;
        }

        /** Allow several picks. */
        public a_2 e(boolean multiple) {
            this.multiple = multiple;
            return this;
        }

        /** Builds the options. */
        public e d() {
            return new e(videos, multiple);
        }
    }
}
