package com.bytedance.i18n.business.topic.framework.config

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ss.android.buzz.base.BuzzBaseFragment
import kotlinx.android.extensions.LayoutContainer

/**
 * The base of the topic page widgets: it inflates the widget's layout into the host fragment's
 * container, follows the host's lifecycle from attach on, and looks views up in the widget's view.
 */
abstract class AbsWidgetFragment : TopicWidget, DefaultLifecycleObserver, LayoutContainer {

    /** The topic page fragment that hosts this widget; set by attach. */
    lateinit var fragment: BuzzBaseFragment
        private set

    val activity: FragmentActivity?
        get() = fragment.activity

    /** The host fragment and its activity, under the names that the widget's listeners use. */
    val hostFragment: BuzzBaseFragment
        get() = fragment

    val hostActivity: FragmentActivity?
        get() = activity

    fun requireActivity(): FragmentActivity = fragment.requireActivity()

    val viewLifecycleOwner: LifecycleOwner
        get() = fragment.viewLifecycleOwner

    /** The widget's view, from onCreateView until onDestroyView. */
    final override var containerView: View? = null
        private set

    /** The same view, under the name the widget's helpers read it by. */
    val view: View?
        get() = containerView

    /** The layout of the widget's view; a widget gives it under this name or as getLayoutRes. */
    open fun getLayoutId(): Int = getLayoutRes()

    /** 0 for a widget without a view. */
    open fun getLayoutRes(): Int = 0

    override fun attach(fragment: BuzzBaseFragment) {
        this.fragment = fragment
        fragment.lifecycle.addObserver(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = getLayoutId()
        if (layoutId == 0) {
            return null
        }
        val view = inflater.inflate(layoutId, container, false)
        containerView = view
        onBindView(view)
        return view
    }

    /** Called once the view is inflated, before the host sees it. */
    open fun onBindView(view: View) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onViewCreated(view)
    }

    open fun onViewCreated(view: View) {}

    override fun onPagePause() {}

    override fun onDestroyView() {
        containerView?.let { onDestroyView(it) }
        containerView = null
    }

    open fun onDestroyView(view: View) {}

    override fun onResume(owner: LifecycleOwner) {
        onResume()
    }

    open fun onResume() {}

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }

    fun findViewById(id: Int): View? = containerView?.findViewById(id)

    open fun findChildView(id: Int): View? = findViewById(id)
}
