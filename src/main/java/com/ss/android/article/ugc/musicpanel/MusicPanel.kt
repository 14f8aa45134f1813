/*
 * Declares a music panel service with a type id and a show method. NoOpMusicPanel, bound through
 * ServiceBinding, reports type -1 and shows nothing.
 */
package com.ss.android.article.ugc.musicpanel

import androidx.fragment.app.Fragment
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.BuzzMusic

interface MusicPanel {
  companion object

  fun getPanelType(): Int
  fun showPanel(panelFragment: Fragment, music: BuzzMusic?)

  @ServiceBinding(MusicPanel::class)
  class NoOpMusicPanel : MusicPanel {
    override fun getPanelType() = -1

    override fun showPanel(panelFragment: Fragment, music: BuzzMusic?) {
    }
  }
}
