// Stand-in for the lzy imagepicker library (com.lzy.imagepicker), which no registry serves:
// the picker singleton, named as the app writes it (d_2). It only stores the settings; the
// picker screen (ui.ImageGridActivity) uses the loader, the multi mode and the select limit.
// Camera, crop, crop style, focus size and output size are stored but not implemented.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

public class d_2 {

    private static d_2 instance;

    private ImageLoader imageLoader;
    private boolean showCamera;
    private boolean crop;
    private boolean saveRectangle;
    private boolean multiMode = true;
    private int selectLimit = 9;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    private int focusWidth;
    private int focusHeight;
    private int outPutX;
    private int outPutY;

    private d_2() {
    }

    /** The picker singleton. */
    public static synchronized d_2 a() {
        if (instance == null) {
            instance = new d_2();
        }
        return instance;
    }

    /** Image loader used to draw the thumbnails. */
    public void a(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /** Show camera button (setting only). */
    public void c(boolean showCamera) {
        this.showCamera = showCamera;
    }

    /** Crop after picking (setting only). */
    public void a(boolean crop) {
        this.crop = crop;
    }

    /** Save the crop as a rectangle (setting only). */
    public void b(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    /** Multi mode: when off, only one image can be ticked. */
    public void d(boolean multiMode) {
        this.multiMode = multiMode;
    }

    /** Select limit in multi mode. */
    public void a(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    /** Crop frame shape (setting only). */
    public void a(CropImageView.Style style) {
        this.style = style;
    }

    /** Crop focus width (setting only). */
    public void d(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    /** Crop focus height (setting only). */
    public void e(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    /** Crop output width (setting only). */
    public void b(int outPutX) {
        this.outPutX = outPutX;
    }

    /** Crop output height (setting only). */
    public void c(int outPutY) {
        this.outPutY = outPutY;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /** How many images may be ticked: the select limit in multi mode, else 1. */
    public int getSelectLimit() {
        return multiMode ? selectLimit : 1;
    }
}
