// Stand-in for the app runtime's check box.
package com.genexus.android.core.controls

import android.content.Context
import android.widget.CheckBox

class GxCheckBox(context: Context) : CheckBox(context)
