// Stand-in for the vn.tungdx mediapicker library's options (vn.tungdx.mediapicker.MediaOptions, with its
// MediaOptions.Builder), which no registry serves.
package vn.tungdx.mediapicker;

import java.io.Serializable;

public class MediaOptions implements Serializable {

    private final boolean videos;
    private final boolean multiple;

    private MediaOptions(boolean videos, boolean multiple) {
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
    public static class Builder {

        private boolean videos;
        private boolean multiple;

        /** Pick videos only. */
        public Builder selectVideo() {
            videos = true;
            return this;
        }

        /** Allow several picks. */
        public Builder canSelectMultiVideo(boolean multiple) {
            this.multiple = multiple;
            return this;
        }

        /** Builds the options. */
        public MediaOptions build() {
            return new MediaOptions(videos, multiple);
        }
    }
}
