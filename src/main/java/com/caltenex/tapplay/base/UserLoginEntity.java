package com.caltenex.tapplay.base;

/**
 * The logged-in user: the "data" object of the login / updateuser reply (Gson; field names are the
 * JSON keys). Saved as JSON in the "loginentity" pref.
 */
public class UserLoginEntity {

    private String id;
    private String nickname;
    /** Avatar URL. */
    private String header;
    private String sex;
    private String age;
    private String address;
    /** "1" = VIP. */
    private String vip;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeader() {
        return header;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getAddress() {
        return address;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
