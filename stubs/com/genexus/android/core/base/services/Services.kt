// Stand-in for the app runtime's services: the running application and its UriMaker.
package com.genexus.android.core.base.services

import android.content.Context
import androidx.test.platform.app.InstrumentationRegistry

object Services {
    object Application {
        val UriMaker = UriMaker()

        val appContext: Context
            get() = InstrumentationRegistry.getInstrumentation().targetContext

        fun get() = this
    }
}

class UriMaker {
    var server: String? = null
        private set

    fun setVisualTestingServer(server: String) {
        this.server = server
    }
}
