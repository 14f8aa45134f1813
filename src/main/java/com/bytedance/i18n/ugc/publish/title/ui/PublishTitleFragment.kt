/*
 * Keeps an EditText and the activity-wide TitleViewModel in step, in both directions. On view
 * creation it fetches the view model through the registry and seeds it once from the container's
 * title bean. It then fills the box, observes titles set by other sections, and writes every edit
 * back as a new PublishTitleInfo. The observer acts only when the text differs, and the watcher's
 * write-back carries the same text. This keeps the observer and the watcher from calling each
 * other in a loop.
 */
package com.bytedance.i18n.ugc.publish.title.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.ugc.publish.container.viewmodel.ContainerParamsViewModelProvider
import com.bytedance.i18n.ugc.publish.title.bean.PublishTitleInfo
import com.bytedance.i18n.ugc.publish.title.viewmodel.TitleViewModel
import com.bytedance.i18n.ugc.publish.title.viewmodel.TitleViewModelProvider
import com.ss.android.article.ugc.base.UgcBaseFragment
import world.social.group.video.share.R

/**
 * The text section of the publish page: what is typed goes to the page's TitleViewModel.
 */
class PublishTitleFragment : UgcBaseFragment() {
    /**
     * Set in onViewCreated; reading it earlier throws.
     */
    private lateinit var titleViewModel: TitleViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ugc_publish_title_section_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val hostActivity = requireActivity()
        // Scoped to the host activity, so every section that obtains it through the provider
        // shares the title.
        titleViewModel = ClassRegistry.require(TitleViewModelProvider::class.java, 429, 2).obtain(hostActivity)
        val editText = view.findViewById<EditText>(R.id.publish_title_edit)
        val titleBean = ClassRegistry.require(ContainerParamsViewModelProvider::class.java, 432, 2).obtain(hostActivity).publishParams.titleBean
        // Seeds only when no title exists yet, so a recreated view keeps what was typed. The
        // cursor goes at the end, and the limit is MAX_TITLE_LENGTH.
        if (titleViewModel.titleInfo.value == null && titleBean != null) {
            titleViewModel.titleInfo.value = PublishTitleInfo(titleBean.title, titleBean.richContents, titleBean.title.length, PublishTitleInfo.MAX_TITLE_LENGTH)
        }
        // This runs before the watcher is added, so filling the box does not write back.
        titleViewModel.titleInfo.value?.let { editText.setText(it.getTitle()) }
        // Text that another section puts in, such as a tapped hashtag, shows in the box.
        titleViewModel.titleInfo.observe(viewLifecycleOwner) { info ->
            if (info != null && info.getTitle() != editText.text.toString()) {
                // setText fires the watcher, which posts a new info with the same text. The
                // observer then finds the text equal and stops.
                editText.setText(info.getTitle())
                // Clamped to the text, so selection 12 on an 8-character title puts the cursor at
                // 8.
                editText.setSelection(info.getSelection().coerceIn(0, info.getTitle().length))
            }
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString().orEmpty()
                // The topics and mentions that still stand whole in the text stay with it.
                val kept = titleViewModel.titleInfo.value?.getRichContents().orEmpty().filter {
                    // A span stays only if it still fits and its name sits right after its first
                    // character. For "hi #cat " with a topic at start 3 named "cat", this checks
                    // text[4..6] == "cat".
                    it.start + it.length <= text.length && it.name != null && text.regionMatches(it.start + 1, it.name!!, 0, it.name!!.length)
                }
                // A fresh info on each edit, so anything set only through setters, such as
                // originTitle, starts unset.
                titleViewModel.titleInfo.value = PublishTitleInfo(text, kept, editText.selectionEnd, PublishTitleInfo.MAX_TITLE_LENGTH)
            }
        })
    }
}
