/*
 * Drives PermissionDialog against a mocked UI Automator device, so no real dialog is needed. Each
 * test calls show with the selector fragments that count as on screen, calls tapIfShown with a
 * button index, and then compares done, the ordered list of clicks and Back presses, with the
 * steps it expects.
 */
package com.genexus.android.uitesting.system

import android.os.Build
import androidx.test.uiautomator.UiDevice
import androidx.test.uiautomator.UiObject
import androidx.test.uiautomator.UiSelector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.ArgumentMatchers.any
import org.mockito.Mockito.mock
import org.mockito.Mockito.verifyNoInteractions
import org.mockito.Mockito.`when`
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class PermissionDialogTest {
    private val device = mock(UiDevice::class.java)
    private val done = mutableListOf<String>()

    // The device finds each UiSelector whose fields hold one of [screen], and records what is clicked.
    private fun show(vararg screen: String) {
        `when`(device.findObject(any(UiSelector::class.java))).thenAnswer { call ->
            val shown = screen.firstOrNull { call.getArgument<UiSelector>(0).toString().contains(it) }
            val found = mock(UiObject::class.java)
            `when`(found.exists()).thenReturn(shown != null)
            `when`(found.click()).thenAnswer { done.add(shown!!) }
            `when`(found.clickAndWaitForNewWindow()).thenAnswer { done.add(shown!!) }
            found
        }
        `when`(device.pressBack()).thenAnswer { done.add("back") }
    }

    @Test
    fun genericDialogAskingForLocationTapsLocationButton() {
        // A null description gives the generic alert, but the location text is on screen, and Deny
        // is expected at index 2 rather than the generic 1.
        show("CONTAINS_TEXT=location", "INDEX=2")
        PermissionDialog(device, null).tapIfShown(SystemAlertButton.Deny.index)
        assertEquals(listOf("INDEX=2"), done)
    }

    @Test
    fun allowAlwaysOnLocationDialogAllowsAllTheTime() {
        // Expected order: button 0, then the allow-always radio button, then Back.
        show("CONTAINS_TEXT=location", "INDEX=0", "allow_always_radio_button")
        PermissionDialog(device, "location").tapIfShown(SystemAlertButton.AllowAlways.index)
        assertEquals(listOf("INDEX=0", "allow_always_radio_button", "back"), done)
    }

    @Test
    fun unknownOrMissingButtonThrows() {
        show("CONTAINS_TEXT=Allow")
        val dialog = PermissionDialog(device, null)
        // 7 is not the index of any SystemAlertButton and must be rejected.
        assertThrows(IllegalArgumentException::class.java) { dialog.tapIfShown(7) }
        // The generic text is shown but no INDEX selector matches, so Allow counts as missing and
        // must throw.
        assertThrows(IllegalArgumentException::class.java) { dialog.tapIfShown(SystemAlertButton.Allow.index) }
    }

    @Test
    fun noDialogTapsNothing() {
        // Nothing is on screen, so tapIfShown must return without clicking anything.
        show()
        PermissionDialog(device, null).tapIfShown(SystemAlertButton.Allow.index)
        assertTrue(done.isEmpty())
    }

    @Test
    fun noRuntimeDialogBeforeApi23() {
        // On API 22, before runtime permission dialogs existed, the device must not be queried at
        // all.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1)
        PermissionDialog(device, null).tapIfShown(SystemAlertButton.Allow.index)
        verifyNoInteractions(device)
    }
}
