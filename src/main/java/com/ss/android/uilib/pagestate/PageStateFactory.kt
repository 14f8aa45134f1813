/*
 * Single entry point for page-state views: it exposes the shared layout id, wraps an existing view
 * or inflates a new unattached one into DefaultPageStateView, and forwards binding to the view.
 */
package com.ss.android.uilib.pagestate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import world.social.group.video.share.R

object PageStateFactory {

  val layoutResId: Int
    get() = R.layout.common_pagestate_page_state_layout

  fun wrapView(view: View): PageStateView {
    return DefaultPageStateView(view)
  }

  fun inflateView(inflater: LayoutInflater, parent: ViewGroup): PageStateView {
    val view: View = inflater.inflate(
      R.layout.common_pagestate_page_state_layout,
      parent,
      false
    )
    return DefaultPageStateView(view)
  }

  fun bind(model: IPageState, pageStateView: PageStateView, listener: PageStateListener? = null) {
    pageStateView.bind(model, listener)
  }
}
