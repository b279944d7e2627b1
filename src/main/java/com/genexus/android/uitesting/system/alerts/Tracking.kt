/*
 * Keeps Location's text and button indexes, then after the tap selects the allow-always radio
 * button by resource id and presses Back.
 */
package com.genexus.android.uitesting.system.alerts

import com.genexus.android.uitesting.system.PostPermissionAction
import com.genexus.android.uitesting.system.SystemAlertType

class Tracking : Location() {
    override fun type() = SystemAlertType.Tracking

    override fun postPermissionActions() =
        listOf("com.android.permissioncontroller:id/allow_always_radio_button", PostPermissionAction.Back.name)
}
