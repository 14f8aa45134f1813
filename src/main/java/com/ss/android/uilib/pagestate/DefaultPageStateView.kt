/*
 * Adapts any root view to PageStateView; each bind looks up the PageStateLayout under
 * R.id.page_content again and hands it the state.
 */
package com.ss.android.uilib.pagestate

import android.view.View
import world.social.group.video.share.R

class DefaultPageStateView(view: View) : PageStateView {

  private val rootView = view
  private var contentView: View = rootView

  override val view: View
    get() = rootView

  override fun bind(model: IPageState, listener: PageStateListener?) {
    contentView.findViewById<PageStateLayout>(R.id.page_content).bindState(model, listener)
  }
}
