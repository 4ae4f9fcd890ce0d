// View lookups of layout tap_activity_main2, in the package the removed Kotlin Android Extensions
// used, so TapMainActivity's `import kotlinx.android.synthetic.main.tap_activity_main2.*` still works.
// A missing view fails at the lookup (`!!`), as the synthetic property did.
package kotlinx.android.synthetic.main.tap_activity_main2

import android.app.Activity
import android.support.v4.view.ViewPager
import com.caltenex.tapplay.R
import com.flyco.tablayout.CommonTabLayout

val Activity.viewPager: ViewPager get() = findViewById<ViewPager>(R.id.viewPager)!!

val Activity.bottomNavigation: CommonTabLayout get() = findViewById<CommonTabLayout>(R.id.bottomNavigation)!!
