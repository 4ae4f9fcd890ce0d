/*
 * Hosts two fragment pages in a ViewPager that is switched by a bottom tab bar. The tabs must be
 * listed in the same order as the fragments, because the selected tab's position is used directly
 * as the page index.
 */
package com.caltenex.tapplay_new.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import com.caltenex.tapplay.R
import com.caltenex.tapplay.entity.TabEntity
import com.caltenex.tapplay_new.adapter.ViewPageAdapter
import com.caltenex.tapplay_new.base.BaseActivity
import com.caltenex.tapplay.fragment.ShouYeFragment
import com.caltenex.tapplay_new.fragement.TapUserPage
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import kotlinx.android.synthetic.main.tap_activity_main2.*

class TapMainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tap_activity_main2)

        initViews()
    }

    fun initViews() {
        viewPager.adapter = ViewPageAdapter(supportFragmentManager, arrayListOf<Fragment>(
                ShouYeFragment(),
                TapUserPage()
        ))
        var tabs = ArrayList<CustomTabEntity>()
        tabs.add(TabEntity("整蛊", R.drawable.zg1, R.drawable.zg0))
        tabs.add(TabEntity("设置", R.drawable.my1, R.drawable.my0))
        bottomNavigation.setTabData(tabs)
        bottomNavigation.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {
            }

            override fun onTabSelect(position: Int) {
                // Passing false jumps to the page without a scroll animation. Reselecting the
                // current tab does nothing.
                viewPager.setCurrentItem(position, false)
            }
        })
    }
}
