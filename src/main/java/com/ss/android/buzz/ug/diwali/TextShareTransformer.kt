package com.ss.android.buzz.ug.diwali

/** Shows the Diwali fireworks over the top activity once their resource is ready. */
interface TextShareTransformer {
    fun show()
}
