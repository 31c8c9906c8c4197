/*
 * Keeps a ViewPager in step with a TabLayout by moving the pager to the selected tab's index;
 * reselecting or leaving a tab does nothing.
 */
package com.zalvanex.lokacicustomer.view.activities

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

class TabSelectedListener(private val viewPager: ViewPager) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        viewPager.currentItem = tab.position
    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

}
