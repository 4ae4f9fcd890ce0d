// Stand-in for the lzy imagepicker library (com.lzy.imagepicker), which no registry serves:
// the picker singleton. It only stores the settings; the picker screen (ui.ImageGridActivity) uses
// the loader, the multi mode and the select limit.
// Camera, crop, crop style, focus size and output size are stored but not implemented.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

public class ImagePicker {

    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static ImagePicker instance;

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

    private ImagePicker() {
    }

    /** The picker singleton. */
    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    /** Image loader used to draw the thumbnails. */
    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /** Show camera button (setting only). */
    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    /** Crop after picking (setting only). */
    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    /** Save the crop as a rectangle (setting only). */
    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    /** Multi mode: when off, only one image can be ticked. */
    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    /** Select limit in multi mode. */
    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    /** Crop frame shape (setting only). */
    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    /** Crop focus width (setting only). */
    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    /** Crop focus height (setting only). */
    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    /** Crop output width (setting only). */
    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    /** Crop output height (setting only). */
    public void setOutPutY(int outPutY) {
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
