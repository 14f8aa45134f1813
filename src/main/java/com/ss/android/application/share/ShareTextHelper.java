/*
 * Builds three share strings for an article: two localized texts picked by its content kind and a
 * third naming the author, the source or a fallback resource.
 */
package com.ss.android.application.share;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.application.article.article.Article;

import world.social.group.video.share.R;

public class ShareTextHelper {
    public static String[] buildShareTexts(Article article, Context context) {
        String[] result = new String[3];
        // Checks run in order, so the first matching kind wins; a gallery article gets gallery
        // texts even if it is also video content.
        if (article.isGalleryDetail()) {
            result[0] = context.getString(R.string.bdi);
            result[1] = context.getString(R.string.bdj);
        } else if (article.isStaticImageDetail()) {
            result[0] = context.getString(R.string.bdm);
            result[1] = context.getString(R.string.bdn);
        } else if (article.mVideo.isValid()) {
            result[0] = context.getString(R.string.bdk);
            result[1] = context.getString(R.string.bdl);
        } else if (article.isVideoContent()) {
            result[0] = context.getString(R.string.bdo);
            result[1] = context.getString(R.string.bdp);
        } else {
            result[0] = context.getString(R.string.bdg);
            result[1] = context.getString(R.string.bdh);
        }

        // The author name is preferred only for video content; otherwise, or if it is empty, the
        // source is used, then a fixed string.
        if (article.isVideoContent() && !TextUtils.isEmpty(article.mAuthorName)) {
            result[2] = article.mAuthorName;
        } else if (!TextUtils.isEmpty(article.mSource)) {
            result[2] = article.mSource;
        } else {
            result[2] = context.getString(R.string.ba7);
        }

        return result;
    }
}
