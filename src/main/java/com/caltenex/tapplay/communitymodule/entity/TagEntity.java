package com.caltenex.tapplay.communitymodule.entity;

/**
 * One post tag (the server's "screenTag") and whether the user picked it.
 */
public class TagEntity {

    private String tagName;
    private boolean select;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
