/*
 * Names the steps taken after a permission tap that are not views to click; Tracking refers to
 * Back by name.
 */
package com.genexus.android.uitesting.system

enum class PostPermissionAction {
    Back
}
