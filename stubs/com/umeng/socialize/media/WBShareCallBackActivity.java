// Stand-in for the umeng share SDK (not served by any registry): the activity the weibo client returns to after a share; here it only is an Activity.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
