/*
 * Asks UI Automator, bound to the current instrumentation, to wake the screen; any exception other
 * than RemoteException still reaches the caller.
 */
package com.genexus.android.uitesting.utils

import android.os.RemoteException
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.uiautomator.UiDevice

class Device {
    companion object {
        fun tryWakeup() {
            try {
                UiDevice.getInstance(InstrumentationRegistry.getInstrumentation()).wakeUp()
            } catch (e: RemoteException) {
                // A screen that can't be woken must not stop the run.
            }
        }
    }
}
