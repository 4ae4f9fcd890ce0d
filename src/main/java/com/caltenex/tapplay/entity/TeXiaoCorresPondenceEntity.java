package com.caltenex.tapplay.entity;

/**
 * One built-in effect picture in three preview sizes, with its lock (1 open, 0 VIP) and selected flags.
 */
public class TeXiaoCorresPondenceEntity {

    private int IsLocked;
    private String MaxMapPreview;
    private String PreviewOfMediumGraph;
    private String SmallMapPreview;
    private boolean select;

    public int getIsLocked() {
        return IsLocked;
    }

    public void setIsLocked(int isLocked) {
        IsLocked = isLocked;
    }

    public String getMaxMapPreview() {
        return MaxMapPreview;
    }

    public void setMaxMapPreview(String maxMapPreview) {
        MaxMapPreview = maxMapPreview;
    }

    public String getPreviewOfMediumGraph() {
        return PreviewOfMediumGraph;
    }

    public void setPreviewOfMediumGraph(String previewOfMediumGraph) {
        PreviewOfMediumGraph = previewOfMediumGraph;
    }

    public String getSmallMapPreview() {
        return SmallMapPreview;
    }

    public void setSmallMapPreview(String smallMapPreview) {
        SmallMapPreview = smallMapPreview;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
