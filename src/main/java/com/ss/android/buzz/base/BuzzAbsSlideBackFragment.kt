/*
 * Wraps a subclass's content view with a FragmentSlideBackHelper that this fragment listens to for
 * drags. onAttach builds the helper, and onCreateView wraps whatever createContentView returns, so
 * onAttach must have run before the view is created.
 */
package com.ss.android.buzz.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.uilib.base.page.slideback.FragmentSlideBackHelper
import com.ss.android.uilib.base.page.slideback.SlideBackCallback

abstract class BuzzAbsSlideBackFragment : BuzzAbsFragment(), SlideBackCallback {

    /**
     * Stays null until onAttach finds an activity.
     */
    protected var slideBackHelper: FragmentSlideBackHelper? = null

    var slideBackEnabled: Boolean = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The helper exists only when getActivity() is non-null. Otherwise the content view stays unwrapped.
        getActivity()?.let { activity ->
            FragmentSlideBackHelper(activity).apply {
                setOnDragListener(this@BuzzAbsSlideBackFragment)
            }.let { slideBackHelper = it }
        }
    }

    /**
     * Final so that a subclass supplies its view through createContentView and cannot skip the
     * wrap.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var contentView = createContentView(inflater, container, savedInstanceState)
        // without a slide-back helper the content view is returned unwrapped
        if (slideBackHelper != null) {
            contentView = slideBackHelper?.wrap(contentView)
        }
        return contentView
    }

    abstract fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
