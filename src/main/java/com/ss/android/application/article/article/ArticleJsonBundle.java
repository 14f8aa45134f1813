/*
 * Holds four raw JSON strings and copies them into an Article by parsing each one. applyTo first
 * calls parseExtJson. For each string it then clears the article's stored copy. For the comment
 * and the two images, it restores that string only when parsing yields a non-null object. The
 * large image is parsed before the list-style step that reads it.
 */
package com.ss.android.application.article.article;

import com.bytedance.i18n.sdk.core.utils.log.ExceptionReporter;
import com.bytedance.i18n.sdk.core.utils.string.StringUtils;
import com.ss.android.framework.image.ImageInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleJsonBundle {
    public String imageListJson;
    public String commentJson;
    public String largeImageJson;
    public String middleImageJson;

    public ArticleJsonBundle(String imageListJson, String commentJson,
            String largeImageJson, String mediumImageJson) {
        this.imageListJson = imageListJson;
        this.commentJson = commentJson;
        this.largeImageJson = largeImageJson;
        this.middleImageJson = mediumImageJson;
    }

    /**
     * Synchronized on this bundle, so two threads applying the same bundle do not interleave their
     * writes. A null article is ignored.
     */
    public synchronized void applyTo(Article article) {
        if (article == null) return;
        article.parseExtJson();

        // Both image-list fields are cleared before parsing, so an empty or broken string leaves
        // them cleared rather than holding an older list.
        article.mImageList = "";
        article.mImageInfoList = null;
        if (!StringUtils.isEmpty(imageListJson)) {
            try {
                JSONArray array = new JSONArray(imageListJson);
                article.setImageList(array);
            } catch (Exception e) {
                // Only this parse failure is reported. Failures of the other three strings are
                // dropped without any report.
                ExceptionReporter.reportException(e, false, "");
            }
        }

        article.mCommentJson = "";
        if (!StringUtils.isEmpty(commentJson)) {
            try {
                JSONObject commentJsonObj = new JSONObject(commentJson);
                article.parseComment(commentJsonObj);
                // The raw string is kept only if parseComment produced a comment, so mCommentJson
                // stays in step with mComment.
                if (article.mComment != null) {
                    article.mCommentJson = commentJson;
                }
            } catch (Exception ignored) {
            }
        }

        article.mLargeImageJson = "";
        if (!StringUtils.isEmpty(largeImageJson)) {
            //update one image info
            try {
                JSONObject imageJsonObj = new JSONObject(largeImageJson);
                article.mLargeImage = ImageInfo.fromJson(imageJsonObj, true);
                if (article.mLargeImage != null) {
                    article.mLargeImageJson = largeImageJson;
                }
            } catch (Exception ignored) {
            }
        }
        // mLargeImage itself is not cleared when largeImageJson is empty or fails to parse, so an
        // image set earlier can still supply the height here.
        if (article.mListStyle == 13
                && article.mLargeImage != null) {
            // list style 13 takes the video height from the large image
            article.mVideo.height = article.mLargeImage.mHeight;
        }

        article.mMiddleImageJson = "";
        if (!StringUtils.isEmpty(middleImageJson)) {
            //update one image info
            try {
                JSONObject imageJsonObj = new JSONObject(middleImageJson);
                article.mMiddleImage = ImageInfo.fromJson(imageJsonObj, false);
                if (article.mMiddleImage != null) {
                    article.mMiddleImageJson = middleImageJson;
                }
            } catch (Exception ignored) {
            }
        }
    }
}
