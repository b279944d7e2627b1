/*
 * Kinds of system alert; SystemAlert.get compares descriptions with these names, ignoring case.
 */
package com.genexus.android.uitesting.system

enum class SystemAlertType {
    Any,
    Location,
    Tracking
}
