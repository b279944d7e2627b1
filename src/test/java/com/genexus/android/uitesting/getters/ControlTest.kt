/*
 * Checks the Control getter against a form that setUp builds in Robolectric. The form has a
 * disabled text control, a checked check box control, a bare labelled TextView, and two containers
 * that each hold a control named City. Control takes a name and an optional container name, and
 * reads the value, enabled state, visibility or check box state of the matching control.
 */
package com.genexus.android.uitesting.getters

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.espresso.NoMatchingViewException
import androidx.test.espresso.PerformException
import com.genexus.android.core.controls.DataBoundControl
import com.genexus.android.core.controls.GxCheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ControlTest {
    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // named sets the tag that withName matches, and group wraps views in a LinearLayout with a
        // name.
        fun text(value: String) = TextView(activity).apply { text = value }
        fun named(name: String, view: View) = view.apply { tag = name }
        fun group(name: String, vararg views: View) =
            named(name, LinearLayout(activity).apply { views.forEach { addView(it) } })

        // The name goes on the DataBoundControl wrapper, not on the view inside it.
        val name = named("Name", DataBoundControl(activity, text("Ada")).apply { isEnabled = false })
        val active = named("Active", DataBoundControl(activity, GxCheckBox(activity).apply { isChecked = true }))
        val first = group("First", named("City", DataBoundControl(activity, text("Paris"))))
        val second = group("Second", named("City", DataBoundControl(activity, text("Rome"))))
        // Both City controls are inside Form, so a lookup without a context would find two.
        activity.setContentView(group("Form", name, active, named("Label", text("Hi")), first, second))
    }

    @Test
    fun readsControls() {
        assertEquals("Ada", Control("Name", null).getValue())
        assertFalse(Control("Name", null).isEnabled())
        assertTrue(Control("Active", null).isVisible())
        assertTrue(Control("Active", null).getCheckboxValue())
    }

    @Test
    fun missingOrMismatchedControls() {
        // A missing control reads as not visible, but isEnabled needs a matched view and throws.
        assertFalse(Control("Missing", null).isVisible())
        assertThrows(NoMatchingViewException::class.java) { Control("Missing", null).isEnabled() }
        // Label is a bare TextView with no DataBoundControl around it, so reading its value must
        // fail.
        assertThrows(PerformException::class.java) { Control("Label", null).getValue() }
        // Name holds text rather than a check box, so reading a check box value must fail too.
        assertThrows(PerformException::class.java) { Control("Name", null).getCheckboxValue() }
    }

    @Test
    fun contextPicksTheControl() {
        // The same name in different containers: the context decides which City is read.
        assertEquals("Paris", Control("City", "First").getValue())
        assertEquals("Rome", Control("City", "Second").getValue())
    }
}
