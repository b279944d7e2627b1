/*
 * Checks a view against a named reference image. The view is drawn into a PNG, and the PNG is
 * posted to the visual testing server, with the reference name as the last path segment. Any
 * response other than 200 fails the assertion.
 */
package com.genexus.android.uitesting.visual

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.test.espresso.NoMatchingViewException
import androidx.test.espresso.ViewAssertion
import com.genexus.android.core.utils.UITestingUtils
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.FutureTask

/**
 * The visual testing server answers 200 when the snapshot matches the reference.
 */
class VerifySnapshotAssertion(private val reference: String) : ViewAssertion {
    override fun check(view: View?, noViewFoundException: NoMatchingViewException?) {
        if (view == null)
            // When nothing matched, Espresso passes a null view together with the lookup failure;
            // rethrowing it reports a missing view rather than a snapshot mismatch.
            throw noViewFoundException!!

        // createBitmap rejects a zero width or height, so a view that has not been laid out fails
        // here.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val png = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png)

        // Checks run on the main thread, where Android forbids network access.
        val request = FutureTask {
            val connection = URL("${UITestingUtils.visualTestingServer}/$reference").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.outputStream.use { it.write(png.toByteArray()) }
            connection.responseCode
        }
        Thread(request).start()
        // get blocks until the worker thread finishes, and rethrows any connection failure wrapped
        // in an ExecutionException.
        if (request.get() != HttpURLConnection.HTTP_OK)
            throw AssertionError("Snapshot doesn't match reference '$reference'")
    }
}
