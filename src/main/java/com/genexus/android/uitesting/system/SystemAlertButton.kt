/*
 * Answers to a permission dialog with numeric indexes; every answer except Deny counts as
 * positive.
 */
package com.genexus.android.uitesting.system

enum class SystemAlertButton(val index: Short) {
    Allow(0),
    Deny(1),
    AllowAlways(2);

    fun isPositive(): Boolean {
        return this != Deny
    }
}
