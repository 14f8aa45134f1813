/*
 * An empty RelativeLayout subclass whose @JvmOverloads constructor gives the three standard view
 * constructors, adding no behavior of its own.
 */
package com.ss.android.buzz.profile.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class BuzzNativeProfilePostForbiddenView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

}
