// Stand-in for the lzy imagepicker library's picked image (com.lzy.imagepicker.bean.ImageItem),
// which no registry serves.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    /** Absolute file path of the image. */
    public String path;
}
