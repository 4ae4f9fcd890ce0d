// Stand-in for the umeng share SDK (not served by any registry): keeps the platform keys (nothing uses them here, since nothing can be shared).
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {

    /** Keys by platform: "weixin" -> {id, secret}, "qzone" -> {id, key}, "sina" -> {key, secret, redirect url}. */
    static final Map<String, String[]> keys = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        keys.put("weixin", new String[]{appId, appSecret});
    }

    public static void setQQZone(String appId, String appKey) {
        keys.put("qzone", new String[]{appId, appKey});
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        keys.put("sina", new String[]{appKey, appSecret, redirectUrl});
    }
}
