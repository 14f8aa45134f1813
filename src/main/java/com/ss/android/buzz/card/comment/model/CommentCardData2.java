package com.ss.android.buzz.card.comment.model;

import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel;
import com.ss.android.buzz.ArticleModel;
import com.ss.android.buzz.BuzzAuthor;
import com.ss.android.buzz.section.content.BuzzContentModel;
import com.ss.android.buzz.section.head.BuzzHeadInfoModel;
import com.ss.android.buzz.section.interactionbar.BuzzActionModel;

/**
 * The data a feed card hands to its comment, head, content and action bar sections.
 */
public interface CommentCardData2 {
    BuzzCommentInfo getCommentCardInfo();

    BaseArticleCardModel getBaseArticleCardModel();

    ArticleModel getArticleModel();

    CommentCardData getHotCommentCard();

    BuzzHeadInfoModel getHeadModelInfo();

    BuzzContentModel getContentModelInfo();

    BuzzActionModel getFeedActionModelInfo();

    /** The card's article; the card model itself holds it. */
    ArticleModel getArticle();

    /** The author of the card's article. */
    default BuzzAuthor getAuthor() {
        return getArticleModel().getAuthor();
    }

    default BaseArticleCardModel getCardItem() {
        return getBaseArticleCardModel();
    }

    default BaseArticleCardModel getCardModel() {
        return getBaseArticleCardModel();
    }

    default ArticleModel getArticleInfo() {
        return getArticleModel();
    }

    default BaseArticleCardModel getFeedItem() {
        return getBaseArticleCardModel();
    }

    default CommentCardData getCommentCardData() {
        return getHotCommentCard();
    }

    default BuzzCommentInfo getCommentInfo() {
        return getCommentCardInfo();
    }

    default BuzzActionModel getActionModel() {
        return getFeedActionModelInfo();
    }

    default BuzzHeadInfoModel getHeadInfoModel() {
        return getHeadModelInfo();
    }

    /** The user head of a repost card, or null when the card carries no repost. */
    default RepostHeadData getRepostHeadData() {
        BuzzCommentInfo info = getCommentCardInfo();
        if (info == null || info.getRepostInfo() == null) {
            return null;
        }
        String title = info.getContentModel() == null ? null : info.getContentModel().getDisplayTitle();
        return new RepostHeadData(info.getRepostInfo(), getHeadModelInfo(), new RepostHeadData.RepostContent(title));
    }
}
