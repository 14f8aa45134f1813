/*
 * Makes the whole section view one tap target for choosing a picture background. onCreate fetches
 * a PoemTitleViewModel scoped to the host activity, so this fragment reads the same word-edit
 * status as the other parts of that screen. The click handler set in onViewCreated uses that
 * status to pick a path: it either shows a toast or opens the background-category dialog. The view
 * model must be in place before the first tap.
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.background

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.ugc.postedit.postedit.section.title.content.viewmodel.PoemTitleViewModel
import com.bytedance.i18n.ugc.postedit.words.ui.UgcWordEditStatus
import com.bytedance.i18n.ugc.postedit.words.ui.UgcWordWithPicBgCategoriesDialogFragment
import com.ss.android.uilib.toast.Toaster
import world.social.group.video.share.R

/**
 * 发帖页背景板成员 fragment
 */
class UgcPostEditBackgroundSectionFragment : Fragment() {

    /**
     * Assigned only when onCreate finds an attached activity; a click before that assignment
     * throws, because the property is lateinit.
     */
    private lateinit var poemTitleViewModel: PoemTitleViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            // Scoped to the activity, not the fragment, so the status seen here matches what the
            // other fragments of the same activity write.
            poemTitleViewModel = ViewModelProviders.of(it).get(PoemTitleViewModel::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.q9, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setOnClickListener {
            // In ForceSimpleText mode the background picker is blocked, and the user gets a toast
            // instead of the dialog.
            if (poemTitleViewModel.wordEditStatus.value == UgcWordEditStatus.ForceSimpleText) {
                Toaster.show(view.context.getString(R.string.b2c), 0)
            } else {
                // With no activity or fragment manager, the tap does nothing.
                activity?.supportFragmentManager?.let {
                    UgcWordWithPicBgCategoriesDialogFragment().show(it, "ugc_word_cat_list")
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
