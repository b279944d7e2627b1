// Stand-in for the app runtime's UI testing state.
package com.genexus.android.core.utils

object UITestingUtils {
    var runningUnderTest = false
    var visualTestingServer: String? = null
    var currentTestClass: String? = null
        private set
    var currentTestMethod: String? = null
        private set

    fun setCurrentTest(className: String?, methodName: String?) {
        currentTestClass = className
        currentTestMethod = methodName
    }
}
