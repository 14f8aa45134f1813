package com.bytedance.i18n.ugc.postedit.postedit.section.vote.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.ugc.postedit.postedit.bean.PollBean
import com.ss.android.article.ugc.bean.vote.PollConfigBean

/**
 * The poll that the post edit page carries: its options, two empty ones to begin with, and how
 * long it runs.
 */
class UgcVoteViewModel : ViewModel() {
    val voteLiveData = MutableLiveData<List<PollBean>>(listOf(PollBean.createEmpty(), PollBean.createEmpty()))
    val configLiveData = MutableLiveData(PollConfigBean())
}
