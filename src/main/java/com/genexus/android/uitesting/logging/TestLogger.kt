/*
 * Writes "Starting test" and "Ending test" lines at info level under one log tag; a null name is
 * printed as "null".
 */
package com.genexus.android.uitesting.logging

import android.util.Log

class TestLogger {
    companion object {
        private const val TAG = "UITesting"

        fun startingTest(name: String?) {
            Log.i(TAG, "Starting test $name")
        }

        fun endingTest(name: String?) {
            Log.i(TAG, "Ending test $name")
        }
    }
}
