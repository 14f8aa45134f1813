package com.ss.android.football.callback

import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel

/**
 * Told when a lynx card of the feed is about to draw, with the fragment that shows it, its root
 * view and its cell.
 */
interface FragmentCallback {
    fun bind(fragment: Fragment, view: View, cellModel: JigsawCellModel)
}
