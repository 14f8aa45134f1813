/*
 * Defines the row types of a repost list as one sealed hierarchy, so code that handles rows can
 * match on every case. RepostItem is filled from JSON keys named by its SerializedName annotations
 * and also carries client-side state. FooterStateModel and PageStateModel wrap a state plus
 * optional resource ids and answer the footer and page-state interfaces from them. DiggInfo is a
 * nested value type whose equals and hashCode compare its three nullable counters.
 */
package com.ss.android.buzz.repost

import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.repost.RepostContentParam
import com.ss.android.article.ugc.repost.RepostMetaParam
import com.ss.android.buzz.BuzzAuthor
import com.ss.android.buzz.InteractionSwitches
import com.ss.android.buzz.RichSpan
import com.ss.android.uilib.pagestate.IFooterState
import com.ss.android.uilib.pagestate.IPageState
import world.social.group.video.share.R

sealed class RepostModel {

    /**
     * The constructor properties map to JSON keys through SerializedName, and the optional ones
     * carry Kotlin defaults.
     */
    class RepostItem(
        @SerializedName("group_id")
        val groupId: Long,
        @SerializedName("item_id")
        val itemId: Long,
        @SerializedName("content")
        val content: String,
        @SerializedName("create_time")
        var time: Long,
        @SerializedName("author")
        val userInfo: BuzzAuthor,
        @SerializedName("rich_content")
        val richSpan: RichSpan? = null,
        @SerializedName("digg_info")
        var diggInfo: DiggInfo? = null,
        @SerializedName("action_control")
        val actionControl: InteractionSwitches? = InteractionSwitches(),
        @SerializedName("related_comment_id")
        val relatedCommentId: Long? = 0,

        ) : RepostModel() {
        /**
         * These fields have no SerializedName and are outside the constructor, so each item starts
         * with these initial values.
         */
        var visible = false
        var position: Int = 0
        var contentParam: RepostContentParam? = null
        var metaParam: RepostMetaParam? = null

        /**
         * Computed on each read: a relatedCommentId of null or 0 gives "repost", while a value
         * such as 123 gives "comment_with_repost".
         */
        val repostType: String
            get() = if (relatedCommentId != null && relatedCommentId != 0L) {
                "comment_with_repost"
            } else {
                "repost"
            }

        companion object
    }

    class DiggInfo(
        @SerializedName("user_digg")
        var userDigg: Int? = 0,
        @SerializedName("has_author_digg")
        val hasAuthorDigg: Int? = 0,
        @SerializedName(value = "digg_count")
        var diggCount: Int? = 0
    ) {
        /**
         * Field-by-field comparison in which != on Int? uses equals, so two null counters count as
         * equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DiggInfo) return false

            if (userDigg != other.userDigg) return false
            if (hasAuthorDigg != other.hasAuthorDigg) return false
            if (diggCount != other.diggCount) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines the same three fields as equals with a multiplier of 31, and a null field
            // adds 0. Equal objects therefore hash alike; for example, (1, 0, 5) gives
            // ((1*31)+0)*31+5 = 966.
            var result = userDigg?.hashCode() ?: 0
            result = 31 * result + (hasAuthorDigg?.hashCode() ?: 0)
            result = 31 * result + (diggCount?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "DiggInfo(userDigg=$userDigg, hasAuthorDigg=$hasAuthorDigg, diggCount=$diggCount)"
        }
    }

    /**
     * A footer row whose interface methods return the stored state and optional hint and action
     * resource ids.
     */
    class FooterStateModel(
        @JvmField val footerState: IFooterState.FooterState,
        val hintRes: Int? = null,
        val actionRes: Int? = null
    ) : RepostModel(), IFooterState {
        override fun state(): IFooterState.FooterState {
            return footerState
        }

        override fun hint(): Int? {
            return hintRes
        }

        override fun action(): Int? {
            return actionRes
        }
    }

    /**
     * A full-page state row whose title, description and button come from the stored resource ids.
     */
    class PageStateModel(
        @JvmField val pageState: IPageState.PageState,
        @JvmField val titleRes: Int? = null,
        val descRes: Int? = null,
        @JvmField val buttonRes: Int? = null
    ) : RepostModel(), IPageState {
        override fun state(): IPageState.PageState {
            return pageState
        }

        override fun desc(): Int? {
            return descRes
        }

        /**
         * Every page state row reports the same top margin of 48, whatever its state.
         */
        override fun topMargin(): Int? {
            return 48
        }

        override fun button(): Int? {
            return buttonRes
        }

        override fun title(): Int? {
            return titleRes
        }

        /**
         * Every page state row reports the same background color resource.
         */
        override fun backgroundColor(): Int? {
            return R.color.ar
        }
    }

}
