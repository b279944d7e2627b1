/*
 * Starts the Espresso interaction that every control lookup begins with, either across the whole
 * screen or only inside one named container.
 */
package com.genexus.android.uitesting.matchers

import android.view.View
import androidx.test.espresso.Espresso
import androidx.test.espresso.ViewInteraction
import androidx.test.espresso.matcher.ViewMatchers
import org.hamcrest.Matcher
import org.hamcrest.Matchers

class Selectors {
    companion object {
        /**
         * With a context, only the descendants of the control named context are searched.
         */
        fun onControl(matcher: Matcher<View>, context: String?): ViewInteraction {
            if (context == null)
                return Espresso.onView(matcher)
            // allOf requires both conditions: the view matches, and some ancestor's tag equals
            // context. With two containers that each hold a "City" control, context "First" keeps
            // only one of them, so Espresso no longer sees several matches for the same matcher.
            return Espresso.onView(Matchers.allOf(matcher, ViewMatchers.isDescendantOfA(ControlMatchers.withName(context))))
        }
    }
}
