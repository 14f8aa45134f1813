/*
 * Bubble data counts as valid only when title, subtitle and button text are non-blank and both
 * sizes are nonzero.
 */
package com.ss.android.buzz.home.banner.homebanner

val BubbleDataModel.isDataValid
    get() = this.title.isNotBlank()
            && this.subtitle.isNotBlank()
            && this.buttonText.isNotBlank()
            && this.width != 0
            && this.height != 0
