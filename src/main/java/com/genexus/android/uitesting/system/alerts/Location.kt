/*
 * Describes the location permission dialog, which is found by the text "location"; Deny is at
 * button index 2, and every other answer is at 0.
 */
package com.genexus.android.uitesting.system.alerts

import com.genexus.android.uitesting.system.SystemAlertButton
import com.genexus.android.uitesting.system.SystemAlertType

open class Location : SystemAlert() {
    override fun type() = SystemAlertType.Location

    override fun descriptions() = listOf("location")

    override fun buttonIndex(button: SystemAlertButton) = if (button == SystemAlertButton.Deny) 2 else 0
}
