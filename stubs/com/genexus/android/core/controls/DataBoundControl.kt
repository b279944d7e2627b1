// Stand-in for the app runtime's data-bound control: a layout around the one view that shows its value.
package com.genexus.android.core.controls

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

class DataBoundControl(context: Context, val attribute: View) : LinearLayout(context) {
    init {
        addView(attribute)
    }

    val gxValue: String
        get() = when (attribute) {
            is CompoundButton -> attribute.isChecked.toString()
            is TextView -> attribute.text.toString()
            else -> ""
        }
}
