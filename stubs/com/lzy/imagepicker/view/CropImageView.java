// Stand-in for the lzy imagepicker library's crop view (com.lzy.imagepicker.view.CropImageView),
// which no registry serves. Only its crop-shape enum is used (as a picker setting); cropping itself
// is not implemented.
package com.lzy.imagepicker.view;

public final class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    private CropImageView() {
    }
}
