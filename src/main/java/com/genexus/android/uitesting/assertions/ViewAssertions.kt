/*
 * Supplies Espresso ViewAssertion factories: one hands off to a snapshot comparison, and two pass
 * when the view is absent or hidden and throw AssertionError otherwise.
 */
package com.genexus.android.uitesting.assertions

import android.view.View
import androidx.test.espresso.NoMatchingViewException
import androidx.test.espresso.ViewAssertion
import com.genexus.android.uitesting.visual.VerifySnapshotAssertion

class ViewAssertions {
    companion object {
        fun verifySnapshot(reference: String): ViewAssertion {
            return VerifySnapshotAssertion(reference)
        }

        fun isNotDisplayed(): ViewAssertion {
            return object : ViewAssertion {
                /**
                 * INVISIBLE and GONE both count as not displayed, because isNotVisible tests only
                 * for VISIBLE.
                 */
                override fun check(view: View?, noViewFoundException: NoMatchingViewException?) {
                    // A missing view counts as not displayed.
                    if (view != null && !view.isNotVisible())
                        throw AssertionError("View is displayed")
                }
            }
        }

        fun isNotPresent(): ViewAssertion {
            return object : ViewAssertion {
                override fun check(view: View?, noViewFoundException: NoMatchingViewException?) {
                    // Only a null view passes; any matched view fails, whether or not it is
                    // visible.
                    if (view != null)
                        throw AssertionError("View is present in the hierarchy")
                }
            }
        }

        fun View.isNotVisible(): Boolean {
            return this.visibility != View.VISIBLE
        }
    }
}
