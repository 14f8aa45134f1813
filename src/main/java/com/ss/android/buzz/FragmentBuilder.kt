package com.ss.android.buzz

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ss.android.buzz.model.SingleSearchParam

/** Makes the search popups and search pages that posting shows to pick a topic or a user. */
interface FragmentBuilder {
    fun createPostPopupFragment(args: Bundle, isFromActivity: Boolean): Fragment

    fun createPostUserPopupFragment(args: Bundle, isFromActivity: Boolean): Fragment

    fun createPostTopicPopupFragment(args: Bundle, isFromActivity: Boolean): Fragment

    fun createSearchFragment(searchSingleParam: SingleSearchParam): Fragment

    fun createSearchSingleFragment(searchSingleParam: SingleSearchParam): Fragment
}
