// Stand-in for the umeng share SDK (not served by any registry): the share platforms the callers name.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE
}
