/*
 * Describes impression tracking for one article on a video-list card. It gives the impression id,
 * the visibility thresholds and a JSON extras payload, all read from the article field, which
 * callers must set before use. When no article is set, most getters fall back to null or zero.
 */
package com.ss.android.buzz.feed.videolist.model

import com.bytedance.article.common.impression.ImpressionItem
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.feed.settings.IJigsawSettings
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class VideoListCardImpression : ImpressionItem {

    @SerializedName("article")
    public final var article: ArticleModel? = null

    public final var extraId: Long? = null

    override public fun getImpressionId(): String {
        return this.article?.imprId?.toString() ?: "";
    }

    override public fun getMinViewabilityPercentage(): Float {
        // Settings are read on each call, so a changed threshold applies to the next check.
        return obtainSettings(IJigsawSettings::class).impressionMinVisibilityPercent;
    }

    /**
     * A zero duration means any visible moment counts.
     */
    override public fun getMinViewablityDuration(): Long {
        return 0L;
    }

    override public fun getMinValidDuration(): Long {
        return 0L;
    }

    @Throws(JSONException::class)
    override public fun getImpressionExtras(): JSONObject {
        val extras: JSONObject = JSONObject();
        val article: ArticleModel? = this.article;
        // With org.json, putting a null value removes the key, so without an article group_id,
        // item_id and the other article keys are simply absent.
        extras.put("group_id", article?.groupId);
        extras.put("item_id", article?.itemId);
        extras.put("impr_id", article?.imprId);
        extras.put("is_repost_article_class", false);
        // Locale.ENGLISH keeps lowercasing stable on every device locale, so "Video" always
        // becomes "video".
        extras.put("article_class", article?.articleClass?.toLowerCase(Locale.ENGLISH));
        extras.put("root_article_class", article?.articleClass?.toLowerCase(Locale.ENGLISH));
        extras.put("root_gid", article?.groupId);
        extras.put("repost_level", 0);
        if (article == null || article.imprId != 0L) {
            extras.put("impr_id", article?.imprId);
        }

        extras.put("log_pb", article?.logPb);
        // With no article, media_id is still written, as 0.
        val mediaId: Long = article?.mediaId ?: 0L;
        extras.put("media_id", mediaId);
        extras.put("media_name", article?.user?.name);
        val authorId: String? = article?.user?.getUserId()?.toString();
        extras.put("author_id", authorId);
        return extras;
    }

    override public fun getImpressionType(): Int {
        return 1;
    }
}
