/*
 * Describes how to recognize and answer a system permission dialog: the text that identifies it,
 * the button index each answer maps to, and any extra steps after the tap. Location and Tracking
 * override these parts.
 */
package com.genexus.android.uitesting.system.alerts

import com.genexus.android.uitesting.system.SystemAlertButton
import com.genexus.android.uitesting.system.SystemAlertType

open class SystemAlert {
    companion object {
        /**
         * Null, unknown descriptions and "any" all give the generic alert; for example, "LOCATION"
         * gives a Location.
         */
        fun get(description: String?): SystemAlert {
            return when {
                SystemAlertType.Location.name.equals(description, ignoreCase = true) -> Location()
                SystemAlertType.Tracking.name.equals(description, ignoreCase = true) -> Tracking()
                else -> SystemAlert()
            }
        }
    }

    open fun type() = SystemAlertType.Any

    open fun descriptions() = listOf("Allow")

    /**
     * In the generic layout, Deny is index 1, and Allow and AllowAlways share index 0.
     */
    open fun buttonIndex(button: SystemAlertButton) = if (button == SystemAlertButton.Deny) 1 else 0

    /**
     * Null means there is nothing more to do after the tap.
     */
    open fun postPermissionActions(): List<String>? = null
}
