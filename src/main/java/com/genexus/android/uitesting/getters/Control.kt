/*
 * Reads state from a named control on screen by running one-off Espresso ViewActions. Each
 * action's perform writes into a local variable it captures, and the getter returns that variable
 * once perform completes. The matcher, built once from the name and optional context, locates the
 * view for every getter. Only the visibility getter tolerates a missing view; the others let
 * Espresso's exceptions propagate.
 */
package com.genexus.android.uitesting.getters

import android.view.View
import androidx.test.espresso.NoMatchingViewException
import androidx.test.espresso.UiController
import androidx.test.espresso.ViewAction
import androidx.test.espresso.matcher.ViewMatchers
import com.genexus.android.core.controls.DataBoundControl
import com.genexus.android.core.controls.GxCheckBox
import com.genexus.android.uitesting.matchers.ControlMatchers
import com.genexus.android.uitesting.matchers.Selectors
import org.hamcrest.Matcher
import org.hamcrest.Matchers

class Control(controlName: String, context: String?) {
    /**
     * Reused by every getter, so each call resolves the view against the hierarchy as it is at
     * that moment.
     */
    private val matcher = Selectors.onControl(ControlMatchers.withName(controlName), context)

    fun isEnabled(): Boolean {
        var enabled: Boolean = false
        val setEnabledAction = object : ViewAction {
            override fun getConstraints(): Matcher<View> {
                return ViewMatchers.isAssignableFrom(View::class.java)
            }

            override fun getDescription(): String {
                return "get control enabled state"
            }

            override fun perform(uiController: UiController?, view: View) {
                enabled = view.isEnabled
            }
        }
        matcher.perform(setEnabledAction)
        // Espresso runs perform and waits for it before returning, so enabled already holds the
        // view's state here.
        return enabled
    }

    fun isVisible(): Boolean {
        var visible: Boolean = false
        val setVisibilityAction = object : ViewAction {
            override fun getConstraints(): Matcher<View> {
                return ViewMatchers.isAssignableFrom(View::class.java)
            }

            override fun getDescription(): String {
                return "get control visibility"
            }

            override fun perform(uiController: UiController?, view: View) {
                // INVISIBLE and GONE both give false.
                visible = view.visibility == View.VISIBLE
            }
        }
        // When no view matches, the exception is swallowed and visible stays false, so an absent
        // control reads as not visible.
        try {
            matcher.perform(setVisibilityAction)
        } catch (e: NoMatchingViewException) {
            // Control is not visible.
        }
        return visible
    }

    fun getValue(): String {
        var value = ""
        val valueAction = object : ViewAction {
            override fun getConstraints(): Matcher<View> {
                // Restricts the action to DataBoundControl views, so the cast in perform cannot
                // fail; a view of another type makes Espresso throw instead.
                return ViewMatchers.isAssignableFrom(DataBoundControl::class.java)
            }

            override fun getDescription(): String {
                return "get control value"
            }

            override fun perform(uiController: UiController?, view: View) {
                val dataBoundControl = view as DataBoundControl
                value = dataBoundControl.gxValue
            }
        }
        matcher.perform(valueAction)
        return value
    }

    fun getCheckboxValue(): Boolean {
        var checked = false
        val valueAction = object : ViewAction {
            override fun getConstraints(): Matcher<View> {
                // Requires a DataBoundControl with a GxCheckBox child, while perform reads the
                // checkbox through the attribute property rather than through the matched child.
                return Matchers.allOf(
                    ViewMatchers.isAssignableFrom(DataBoundControl::class.java),
                    ViewMatchers.withChild(ViewMatchers.isAssignableFrom(GxCheckBox::class.java))
                )
            }

            override fun getDescription(): String {
                return "get checkbox control value"
            }

            override fun perform(uiController: UiController?, view: View) {
                val dataBoundControl = view as DataBoundControl
                val checkbox = dataBoundControl.attribute as GxCheckBox
                checked = checkbox.isChecked
            }
        }
        matcher.perform(valueAction)
        return checked
    }
}
