/*
 * A FrameLayout with nothing added, built only from a Context.
 */
package com.bytedance.ies.xelement.audiott

import android.content.Context
import android.widget.FrameLayout

class AudioPlayerView(context: Context) : FrameLayout(context)
