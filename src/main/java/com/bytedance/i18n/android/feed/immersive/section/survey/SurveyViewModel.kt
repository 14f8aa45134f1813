/*
 * Keeps the chosen answer's index in observable LiveData, which starts at -1.
 */
package com.bytedance.i18n.android.feed.immersive.section.survey

import androidx.lifecycle.MutableLiveData

class SurveyViewModel {
    /**
     * 当前选中的answer
     */
    val selectedIndex: MutableLiveData<Int> = MutableLiveData(-1)

    companion object

}
