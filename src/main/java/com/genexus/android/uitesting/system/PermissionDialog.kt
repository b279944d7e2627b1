/*
 * Taps a button on a system permission dialog through UiAutomator, after working out which kind of
 * alert is showing. The alert kind comes from the constructor's description and may be narrowed to
 * location or tracking at tap time. The button is picked by index among clickable, non-checkable
 * Buttons. The alert's post-permission steps then run, if it has any.
 */
package com.genexus.android.uitesting.system

import android.os.Build
import android.widget.Button
import androidx.test.uiautomator.UiDevice
import androidx.test.uiautomator.UiSelector
import com.genexus.android.uitesting.system.alerts.Location
import com.genexus.android.uitesting.system.alerts.SystemAlert
import com.genexus.android.uitesting.system.alerts.Tracking

class PermissionDialog(private val device: UiDevice, alertTypeDescription: String?) {
    private var alert = SystemAlert.get(alertTypeDescription)

    /**
     * Does nothing below API 23. Otherwise it waits 2 seconds first. An unknown buttonTypeIndex
     * throws only when a dialog is found or post-permission actions apply; otherwise it is
     * ignored.
     */
    fun tapIfShown(buttonTypeIndex: Short) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }

        sleep()

        val buttonType = SystemAlertButton.values().firstOrNull { it.index == buttonTypeIndex }

        // Use the location alert when a generic alert turns out to be a location dialog.
        if (alert.type() == SystemAlertType.Any && locationPermissionDialogPresent())
            alert = Location()

        // On API 31 and later, Allow Always on a location alert is handled as a tracking alert.
        if (isTrackingAlert(alert, buttonType))
            alert = Tracking()

        val hasPostPermissionActions = shouldRunPostPermissionActions(alert, buttonType)

        // The tap still proceeds when no dialog text is found, provided the alert has
        // post-permission actions and the button is positive.
        if (permissionDialogPresent(alert) || hasPostPermissionActions) {
            val indexedButton =
                buttonType ?: throw IllegalArgumentException("Button description doesn't match any valid value")
            val className = Button::class.java.name
            val index = alert.buttonIndex(indexedButton)

            val button = UiSelector()
                .clickable(true)
                .checkable(false)
                .className(className)
                .index(index)
            val buttonObject = device.findObject(button)

            if (!buttonObject.exists())
                throw IllegalArgumentException("Button '${indexedButton.name}' doesn't exist")

            // Post-permission actions run after a successful click, or whatever the click result
            // when hasPostPermissionActions is true.
            if (buttonObject.click() || hasPostPermissionActions) {
                alert.postPermissionActions()?.let {
                    sleep()

                    for (action in it) {
                        // Each action is either the Back name, which presses back, or a resource
                        // id whose element, if present, is clicked and waited on.
                        if (action == PostPermissionAction.Back.name) {
                            device.pressBack()
                        } else {
                            val postPermissionScreen = device.findObject(UiSelector().resourceId(action))
                            if (postPermissionScreen.exists())
                                postPermissionScreen.clickAndWaitForNewWindow()
                        }
                    }
                }
            }
        }
    }

    companion object {
        private fun sleep() {
            try {
                Thread.sleep(2000)
            } catch (e: InterruptedException) {
            }
        }
    }

    private fun locationPermissionDialogPresent(): Boolean {
        return permissionDialogPresent(Location())
    }

    private fun permissionDialogPresent(alert: SystemAlert): Boolean {
        return alert.descriptions().any { description ->
            val permissionDialog = device.findObject(UiSelector().textContains(description))
            permissionDialog.exists()
        }
    }

    private fun shouldRunPostPermissionActions(alert: SystemAlert, button: SystemAlertButton?): Boolean =
        hasPostPermissionActions(alert) && button?.isPositive() == true

    private fun hasPostPermissionActions(alert: SystemAlert): Boolean =
        alert.postPermissionActions()?.isNotEmpty() ?: false

    private fun isTrackingAlert(alert: SystemAlert, button: SystemAlertButton?) =
        alert.type() == SystemAlertType.Location &&
            button == SystemAlertButton.AllowAlways && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
}
