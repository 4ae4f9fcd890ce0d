// View lookups of layout activity_tap_setting, in the package the removed Kotlin Android Extensions
// used, so TapSettingActivity's `import kotlinx.android.synthetic.main.activity_tap_setting.*` still works.
// A missing view fails at the lookup (`!!`), as the synthetic property did.
package kotlinx.android.synthetic.main.activity_tap_setting

import android.app.Activity
import android.support.v7.widget.Toolbar
import android.view.View
import com.caltenex.tapplay.R

val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!

/** The container holding the SwitchButton R.id.recoding_video. */
val Activity.recordVideo: View get() = findViewById<View>(R.id.recordVideo)!!

val Activity.modifyUserInfo: View get() = findViewById<View>(R.id.modifyUserInfo)!!
