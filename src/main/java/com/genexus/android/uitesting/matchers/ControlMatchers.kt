/*
 * Builds Espresso matchers that find a control by its name; Selectors builds on this to limit a
 * search to the inside of a named container.
 */
package com.genexus.android.uitesting.matchers

import android.view.View
import androidx.test.espresso.matcher.ViewMatchers
import org.hamcrest.Matcher
import org.hamcrest.Matchers

class ControlMatchers {
    companion object {
        /**
         * A control's name is its view's tag.
         */
        fun withName(name: String): Matcher<View> {
            return ViewMatchers.withTagValue(Matchers.equalTo<Any>(name))
        }
    }
}
