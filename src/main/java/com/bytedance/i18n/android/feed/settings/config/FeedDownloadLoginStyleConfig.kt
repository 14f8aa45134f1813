/*
 * Holds the feed download login-style settings, which Gson fills from the JSON keys named in the
 * SerializedName annotations, and every field is read-only. Every constructor parameter has a
 * default, so Kotlin also generates a no-argument constructor, and keys missing from the JSON keep
 * the defaults shown. Equality and hashing are written out by hand over all seven fields, so two
 * parsed copies with the same values compare equal and hash alike.
 */
package com.bytedance.i18n.android.feed.settings.config

import com.google.gson.annotations.SerializedName

class FeedDownloadLoginStyleConfig(
    @SerializedName("style")
    val feedDownloadLoginStyle: Int = FEED_DOWNLOAD_LOGIN_STYLE_DEFAULT,
    @SerializedName("download_icon_url")
    val feedDownloadIconUrl: String = "",
    @SerializedName("login_before_download_key2")
    val loginBeforeDownloadKey2: String = "",
    @SerializedName("login_before_download_key3")
    val loginBeforeDownloadKey3: String = "",
    @SerializedName("download_login_loose_count")
    val downloadLoginLooseCount: Int = 2,
    @SerializedName("download_login_chance_count")
    val downloadChanceCount: Int = 3,
    @SerializedName("download_login_loose_text")
    val downloadChanceText: String = ""
) {

    companion object {
        private val FEED_DOWNLOAD_LOGIN_STYLE_DEFAULT = 0
    }

    override fun toString(): String {
        return "FeedDownloadClickPopLoginStyleConfig(" +
                "feedDownloadLoginStyle=$feedDownloadLoginStyle, " +
                "feedDownloadIconUrl=$feedDownloadIconUrl, " +
                "loginBeforeDownloadKey2=$loginBeforeDownloadKey2, " +
                "loginBeforeDownloadKey3=$loginBeforeDownloadKey3, " +
                "downloadLoginLooseCount=$downloadLoginLooseCount, " +
                "downloadChanceCount=$downloadChanceCount, " +
                "downloadChanceText=$downloadChanceText" +
                ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FeedDownloadLoginStyleConfig) {
            return false
        }
        // Every field takes part, so configs that differ only in, say, downloadChanceText are
        // unequal; this must stay in step with hashCode.
        return feedDownloadLoginStyle == other.feedDownloadLoginStyle &&
                feedDownloadIconUrl == other.feedDownloadIconUrl &&
                loginBeforeDownloadKey2 == other.loginBeforeDownloadKey2 &&
                loginBeforeDownloadKey3 == other.loginBeforeDownloadKey3 &&
                downloadLoginLooseCount == other.downloadLoginLooseCount &&
                downloadChanceCount == other.downloadChanceCount &&
                downloadChanceText == other.downloadChanceText
    }

    override fun hashCode(): Int {
        // Folds in each field with a multiply-by-31 step, in the same order equals uses; e.g. a
        // default config gives 0, then 0 for each empty string, then 31*0+2=2, 31*2+3=65, and
        // finally 31*65+0=2015.
        var result = feedDownloadLoginStyle
        result = 31 * result + (feedDownloadIconUrl?.hashCode() ?: 0)
        result = 31 * result + (loginBeforeDownloadKey2?.hashCode() ?: 0)
        result = 31 * result + (loginBeforeDownloadKey3?.hashCode() ?: 0)
        result = 31 * result + downloadLoginLooseCount
        result = 31 * result + downloadChanceCount
        result = 31 * result + (downloadChanceText?.hashCode() ?: 0)
        return result
    }
}
