package com.bytedance.i18n.ugc.publish.simplerepost.controller

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.ugc.publish.simple.base.viewmodel.FunctionViewModel
import com.bytedance.i18n.ugc.publish.simplerepost.viewmodel.SimpleRepostViewModel
import com.ss.android.uilib.base.page.DialogFragmentBase

/**
 * The repost box's function section, under the text: it holds the section for the page and the
 * function view model that the page's panels share.
 */
class FunctionController(
    val dialogFragment: DialogFragmentBase,
    val viewModel: SimpleRepostViewModel,
    val functionSectionView: View
) {
    val functionViewModel: FunctionViewModel =
        ViewModelProvider(dialogFragment).get(FunctionViewModel::class.java)
}
