/*
 * Links one comment checkbox both ways to the addCommentChecked LiveData of a view model shared
 * across the activity. A debounced tap anywhere on the section toggles the box. The box's change
 * listener writes the new state into the view model. The observer pushes view-model changes back
 * into the box only when they differ, which stops the write and observe loop.
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.repost.comment.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.ugc.postedit.postedit.section.repost.comment.viewmodel.UgcPostEditAddCommentViewModel
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.uilib.DebouncedClickListener
import world.social.group.video.share.R

/**
 * Ugc Section for Post Edit
 */
class UgcPostEditAddCommentFragment : AbsUgcFragment() {

    /**
     * Taken from the activity's ViewModelProvider, so every section in that activity shares the
     * same flag. It is assigned in both onActivityCreated and onViewCreated.
     */
    private lateinit var viewModel: UgcPostEditAddCommentViewModel
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(activity!!).get(UgcPostEditAddCommentViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(activity!!).get(UgcPostEditAddCommentViewModel::class.java)
        view.setOnClickListener(
            CheckToggleClickListener(
                delay = DebouncedClickListener.DEFAULT_INTERVAL,
                fragment = this
            )
        )
        // The safe call means a layout without cb_comment gets no listener and never writes the
        // flag.
        view.findViewById<AppCompatCheckBox>(R.id.cb_comment)?.setOnCheckedChangeListener { _, isChecked ->
            viewModel.addCommentChecked.setValue(
                isChecked
            )
        }

        // Registered with the fragment itself as owner, so updates arrive while the fragment is at
        // least started.
        viewModel.addCommentChecked.observe(
            this,
            Observer {
                // Setting isChecked fires the change listener above, which calls setValue again.
                // Comparing first ends the cycle: a tap sets true, the observer sees true against
                // a checked box, and it writes nothing.
                if (it != getView()?.findViewById<AppCompatCheckBox>(R.id.cb_comment)?.isChecked) {
                    getView()?.findViewById<AppCompatCheckBox>(R.id.cb_comment)?.isChecked = it
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.a1b, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds the fragment to reach its view on a click. requireView throws if the fragment has no
     * view at that moment.
     */
    private class CheckToggleClickListener(
        private val delay: Long,
        private val fragment: UgcPostEditAddCommentFragment
    ) : DebouncedClickListener(delay) {

        override fun onSingleClick(v: View?) {
            if (v == null) {
                return
            }
            // toggle goes through the checked-change listener, so the view model gets the new
            // value as well.
            fragment.requireView().findViewById<AppCompatCheckBox>(R.id.cb_comment).toggle()
        }
    }
}
