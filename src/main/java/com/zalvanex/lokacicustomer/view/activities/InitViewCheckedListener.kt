/*
 * On each switch toggle, calls the activity's onShow at once and schedules an InitViewRunnable 300
 * ms later through a Handler.
 */
package com.zalvanex.lokacicustomer.view.activities

import android.os.Handler
import com.suke.widget.SwitchButton

internal class InitViewCheckedListener(
        val activity : DemandServicesActivity) : SwitchButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: SwitchButton?, isChecked: Boolean) {
        activity.onShow()
        Handler().postDelayed(InitViewRunnable(this), 300)
    }
}
