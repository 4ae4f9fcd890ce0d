// View lookups of layout activity_tap_setting, in the package the removed Kotlin Android Extensions
// used, so TapSettingActivity's `import kotlinx.android.synthetic.main.activity_tap_setting.*` still works.
// A missing view fails at the lookup (`!!`), as the synthetic property did.
package kotlinx.android.synthetic.main.activity_tap_setting

import android.app.Activity
import android.support.v7.widget.Toolbar
import android.widget.LinearLayout
import android.widget.TextView
import com.caltenex.tapplay.R

val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!

/** The container holding the SwitchButton R.id.recoding_video. */
val Activity.recordVideo: LinearLayout get() = findViewById<LinearLayout>(R.id.recordVideo)!!

val Activity.modifyUserInfo: TextView get() = findViewById<TextView>(R.id.modifyUserInfo)!!
