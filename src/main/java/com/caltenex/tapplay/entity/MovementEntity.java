package com.caltenex.tapplay.entity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One community post, ad or app-download row from Constant.getMovement (Gson; field names are the
 * JSON keys). After Gson has filled it, callers run setCommentEntityList(), setImgList() and
 * setDianZanEntityList() to build the lists the adapters show.
 */
public class MovementEntity implements Serializable {

    private String id;
    private String userId;
    private String usrname;
    private String headimg;
    /** Up to three tag names joined by ",". */
    private String tag;
    private String contentTxt;
    /** Picture URLs joined by ",". */
    private String contentImg;
    /** Video "thumb,video" for a post; the page for AD; the APK URL for APPDL. */
    private String contentVideo;
    /** TEXT, PHOTOTEXT, VIDEOTEXT, or containing "AD" / "APPDL". */
    private String kind;
    private String appid;
    private String createTime;
    private int clickNum;
    /** JSON array as a String: [{"usrname":..,"content":..}]. */
    private String comment;
    /** JSON array as a String: [{"usrname":..}]. */
    private String dianzan;

    private List<String> imgList = new ArrayList<>();
    private List<String> commentEntityList = new ArrayList<>();
    private List<String> dianZanEntityList = new ArrayList<>();

    /** Builds commentEntityList ("usrname：content" per comment) from comment. */
    public void setCommentEntityList() {
        commentEntityList = new ArrayList<>();
        for (JsonObject o : parseArray(comment)) {
            commentEntityList.add(text(o, "usrname") + "：" + text(o, "content"));
        }
    }

    /** Builds imgList from the comma-joined contentImg. */
    public void setImgList() {
        imgList = new ArrayList<>();
        if (contentImg == null) return;
        for (String s : contentImg.split(",")) {
            if (s.trim().length() > 0) imgList.add(s.trim());
        }
    }

    /** Builds dianZanEntityList (the names of those who liked the post) from dianzan. */
    public void setDianZanEntityList() {
        dianZanEntityList = new ArrayList<>();
        for (JsonObject o : parseArray(dianzan)) {
            dianZanEntityList.add(text(o, "usrname"));
        }
    }

    /** The objects of a JSON array text; empty for null, blank or malformed text. */
    private static List<JsonObject> parseArray(String json) {
        List<JsonObject> list = new ArrayList<>();
        if (json == null || json.trim().length() == 0) return list;
        try {
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            for (JsonElement e : array) {
                if (e.isJsonObject()) list.add(e.getAsJsonObject());
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public String getId() {
        return id;
    }

    public String getUsrname() {
        return usrname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getTag() {
        return tag;
    }

    public String getContentTxt() {
        return contentTxt;
    }

    public String getContentVideo() {
        return contentVideo;
    }

    public String getKind() {
        return kind;
    }

    public String getAppid() {
        return appid;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getClickNum() {
        return clickNum;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public List<String> getCommentEntityList() {
        return commentEntityList;
    }

    public List<String> getDianZanEntityList() {
        return dianZanEntityList;
    }
}
