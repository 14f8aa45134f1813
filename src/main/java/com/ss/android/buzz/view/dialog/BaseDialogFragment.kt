package com.ss.android.buzz.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * A dialog that inflates [getLayoutId] as its content and hands the new view to
 * [onViewCreated], which by default sets it up through [initViews] and [initView].
 */
abstract class BaseDialogFragment : DialogFragment() {
    /** The content layout; 0 leaves the content to the subclass's onCreateView. */
    open fun getLayoutId(): Int = getLayoutResId()

    /** The content layout, under the name some dialogs give it. */
    open fun getLayoutResId(): Int = 0

    open fun getDialogTag(): String = javaClass.simpleName

    var contentView: View? = null
        private set

    /** The dialog's event parameters, made on first use. */
    val eventParamHelper: EventParamHelper by lazy { EventParamHelper(null, javaClass.name) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = getLayoutId()
        contentView = if (layoutId != 0) inflater.inflate(layoutId, container, false)
        else super.onCreateView(inflater, container, savedInstanceState)
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
    }

    open fun onViewCreated(view: View) {
        initViews(view)
    }

    open fun initViews(view: View) {
        initView(view)
    }

    open fun initView(view: View) {
        setupClickActions(view)
    }

    /** Hooks the content's clicks up; called once the content view is created. */
    open fun setupClickActions(contentView: View) {}

    /** Whether the dialog is attached with a view that can still be touched. */
    fun isReady(): Boolean = isAdded && !isDetached && !isRemoving && view != null && activity?.isFinishing == false
}
