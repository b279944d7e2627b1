/*
 * Runs snapshot and visibility assertions against a Robolectric activity holding a 40x40 red box
 * and an invisible view. Each test gets a local visual testing server, and that server is stopped
 * after the test. The watcher rule receives the server's URL; TestWatcherTest shows this becomes
 * UITestingUtils.visualTestingServer, the address VerifySnapshotAssertion posts to.
 */
package com.genexus.android.uitesting.assertions

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import androidx.test.espresso.Espresso.onView
import androidx.test.espresso.NoMatchingViewException
import com.genexus.android.uitesting.logging.TestWatcher
import com.genexus.android.uitesting.matchers.ControlMatchers.Companion.withName
import org.junit.After
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import visualtesting.VisualTestingServer

@RunWith(RobolectricTestRunner::class)
class ViewAssertionsTest {
    /**
     * JUnit creates a new instance for each test, so each test starts with a fresh server and no
     * stored references.
     */
    private val server = VisualTestingServer()

    @get:Rule
    val watcher = TestWatcher(server.url)

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val box = View(activity).apply { tag = "Box"; setBackgroundColor(Color.RED) }

    init {
        activity.setContentView(LinearLayout(activity).apply {
            addView(box, 40, 40)
            addView(View(activity).apply { tag = "Hidden"; visibility = View.INVISIBLE })
        })
    }

    @After
    fun stop() = server.stop()

    @Test
    fun verifiesSnapshots() {
        // The first check stores the reference; the second draws the same pixels and must get 200.
        onView(withName("Box")).check(ViewAssertions.verifySnapshot("box"))
        onView(withName("Box")).check(ViewAssertions.verifySnapshot("box"))
        // The new color changes the PNG bytes, so the server answers 409 and the assertion throws.
        box.setBackgroundColor(Color.BLUE)
        assertThrows(AssertionError::class.java) { onView(withName("Box")).check(ViewAssertions.verifySnapshot("box")) }
        assertThrows(NoMatchingViewException::class.java) {
            // No view matches, so the lookup failure is rethrown before any request is sent.
            onView(withName("Missing")).check(ViewAssertions.verifySnapshot("box"))
        }
    }

    @Test
    fun hiddenAndMissingViews() {
        onView(withName("Hidden")).check(ViewAssertions.isNotDisplayed())
        // A view that is absent is also expected to count as not displayed.
        onView(withName("Missing")).check(ViewAssertions.isNotDisplayed())
        assertThrows(AssertionError::class.java) { onView(withName("Box")).check(ViewAssertions.isNotDisplayed()) }
        onView(withName("Missing")).check(ViewAssertions.isNotPresent())
        // An invisible view is still in the hierarchy, so isNotPresent must fail.
        assertThrows(AssertionError::class.java) { onView(withName("Hidden")).check(ViewAssertions.isNotPresent()) }
    }
}
