package com.bytedance.i18n.calloflayer.extensions.view

import com.ss.android.buzz.view.fragment.BaseDialogFragment

/** Tells a layer dialog that its view is up, so it can do what waits for that. */
fun BaseDialogFragment.notifyReady() = onLayerLoaded()
