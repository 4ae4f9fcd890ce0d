// Stand-in for the umeng share SDK (not served by any registry): the SDK debug switch.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
