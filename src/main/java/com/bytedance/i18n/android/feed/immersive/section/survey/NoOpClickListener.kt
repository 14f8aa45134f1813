/*
 * Provides a shared click listener whose onClick does nothing at all.
 */
package com.bytedance.i18n.android.feed.immersive.section.survey

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
