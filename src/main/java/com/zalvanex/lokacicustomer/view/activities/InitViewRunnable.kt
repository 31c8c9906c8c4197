/*
 * Reads the switch state when it runs, not when it was toggled, passes it to applyRegular, then
 * calls onShow; a null switchView throws.
 */
package com.zalvanex.lokacicustomer.view.activities

internal class InitViewRunnable(private val listener: InitViewCheckedListener) : Runnable {

    override fun run() {
        if (listener.activity.switchView!!.isChecked()) {
            listener.activity.applyRegular(true)
        } else {
            listener.activity.applyRegular(false)
        }
        listener.activity.onShow()
    }


}
