/*
 * Supplies a cached fragment page that only shows the loading layout, created through newInstance
 * with no arguments.
 */
package com.ss.android.buzz.photoviewer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

class LoadingFragment : ViewCacheFragment() {

  companion object {
    fun newInstance(): LoadingFragment {
      return LoadingFragment()
    }
  }

  /**
   * Ignores the helper, so this page logs nothing.
   */
  override fun setEventParamHelper(helper: EventParamHelper) {}

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
    // attachToRoot is false, so the fragment manager, not the inflater, adds the view to
    // container.
    return inflater.inflate(R.layout.feed_buzz_loading_fragment_item, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
