/*
 * Builds the search fragments used when posting. Three variants of SearchPopupFragment stamp fixed
 * search keys onto the caller's bundle, and two SingleSearchFragment variants get a fresh bundle
 * built from a SingleSearchParam. The view_model_store_is_activity flag that each one sets decides
 * which store the fragment's SearchViewModel comes from.
 */
package com.bytedance.i18n.search.ugc.popup

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.search.ugc.single.SingleSearchFragment
import com.ss.android.buzz.FragmentBuilder
import com.ss.android.buzz.model.SingleSearchParam

class UgcPopup : FragmentBuilder {
    override fun createPostPopupFragment(args: Bundle, isFromActivity: Boolean): Fragment {
        return SearchPopupFragment().apply {
            // The keys below are written into the bundle just set and replace any caller values of
            // the same name; only helo_sug_position keeps the caller's value, falling back to
            // post_topic when it is absent.
            arguments = args
            // 9 is the styleId that TopicPopupFactory reports.
            arguments?.putInt("style", 9)
            arguments?.putString("from", "post")
            arguments?.putString(
                "helo_sug_position",
                args.getString("helo_sug_position") ?: "post_topic"
            )
            arguments?.putString("scene", "ugc_post")
            arguments?.putInt("need_similar_forum", 1)
            // SearchPopupFragment reads false here as: use the parent fragment's store, or the
            // activity's store when there is no parent.
            arguments?.putBoolean("view_model_store_is_activity", isFromActivity)
            arguments?.putString("click_type", "write_topic")
        }
    }

    /**
     * Follows the same pattern as the topic popup, with style 8 and a post_user fallback, and sets
     * neither need_similar_forum nor click_type.
     */
    override fun createPostUserPopupFragment(args: Bundle, isFromActivity: Boolean): Fragment {
        return SearchPopupFragment().apply {
            arguments = args
            arguments?.putInt("style", 8)
            arguments?.putString("from", "post")
            arguments?.putString(
                "helo_sug_position",
                args.getString("helo_sug_position") ?: "post_user"
            )
            arguments?.putString("scene", "ugc_post")
            arguments?.putBoolean("view_model_store_is_activity", isFromActivity)
        }
    }

    override fun createPostTopicPopupFragment(args: Bundle, isFromActivity: Boolean): Fragment {
        return SearchPopupFragment().apply {
            arguments = args
            // 14 matches TopicWriteFactory's styleId; otherwise the keys are the same as in
            // createPostPopupFragment.
            arguments?.putInt("style", 14)
            arguments?.putString("from", "post")
            arguments?.putString(
                "helo_sug_position",
                args.getString("helo_sug_position") ?: "post_topic"
            )
            arguments?.putString("scene", "ugc_post")
            arguments?.putInt("need_similar_forum", 1)
            arguments?.putBoolean("view_model_store_is_activity", isFromActivity)
            arguments?.putString("click_type", "write_topic")
        }
    }

    override fun createSearchFragment(searchSingleParam: SingleSearchParam): Fragment {
        return SingleSearchFragment().apply {
            arguments = Bundle().also {
                it.putInt("style", 11)
                it.putString("from", searchSingleParam.from)
                it.putString("scene", searchSingleParam.scene)
                it.putString("helo_sug_position", searchSingleParam.position)
                it.putInt("need_similar_forum", 1)
                it.putBoolean(
                    "view_model_store_is_activity",
                    searchSingleParam.fromActivity
                )
                it.putBundle("arouter_extra_bundle_9527", searchSingleParam.eventParamHelper.toBundle(null))
                it.putString("click_type", "topic_entry")
                // putAll runs last, so the caller's keys win: a param bundle holding style 3
                // leaves style at 3, not 11.
                it.putAll(searchSingleParam.bundle)
            }

        }
    }

    /**
     * Differs from createSearchFragment only in using style 12 and in setting neither
     * need_similar_forum nor click_type.
     */
    override fun createSearchSingleFragment(searchSingleParam: SingleSearchParam): Fragment {
        return SingleSearchFragment().apply {
            arguments = Bundle().also {
                it.putInt("style", 12)
                it.putString("from", searchSingleParam.from)
                it.putString("scene", searchSingleParam.scene)
                it.putString("helo_sug_position", searchSingleParam.position)
                it.putBoolean(
                    "view_model_store_is_activity",
                    searchSingleParam.fromActivity
                )
                it.putBundle("arouter_extra_bundle_9527", searchSingleParam.eventParamHelper.toBundle(null))
                it.putAll(searchSingleParam.bundle)
            }

        }

    }
}
