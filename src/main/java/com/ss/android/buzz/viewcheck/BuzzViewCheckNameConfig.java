/*
 * Bound through ServiceBinding to g, it returns two lists of fully qualified view class names
 * written as strings, so the compiler does not check that those classes still exist under these
 * names.
 */
package com.ss.android.buzz.viewcheck;

import com.bytedance.i18n.android.feed.view.check.g;

import java.util.List;

import kotlin.collections.CollectionsKt;

@com.bytedance.i18n.di.ServiceBinding(g.class)
public final class BuzzViewCheckNameConfig
  implements g
{
  @Override
  public List<String> a()
  {
    // The list has 26 entries but only 20 distinct names: BuzzImageTextCardMediaView appears four
    // times, BuzzImageTextCardMediaRepostView twice and LinkPreviewBigImageView three times, and
    // listOf keeps every repeat. NestedScrollableHost also appears as a class literal in
    // ReusableViewClasses.
    return CollectionsKt.listOf(new String[] { "com.ss.android.uilib.avatar.AvatarView", "com.ss.android.buzz.section.other.BuzzArticleChallengeTagView", "com.ss.android.uilib.nameicon.NameIconView", "com.ss.android.uilib.nameicon.NameIconViewLegacy", "com.ss.android.buzz.section.other.BuzzArticleMetaInfoViewGroup", "com.ss.android.buzz.section.mediacover.view.BuzzVideoRepostMediaViewNew", "com.ss.android.buzz.section.mediacover.view.BuzzVideoMediaViewNewCard", "com.ss.android.buzz.section.mediacover.view.BuzzGalleryCoverView", "com.ss.android.buzz.section.mediacover.view.GalleryNineGridView", "com.ss.android.buzz.card.imagecardv2.view.FastCommentBoxView", "com.ss.android.buzz.card.podcastcard.view.BuzzPodCastCoverView", "com.ss.android.buzz.section.mediacover.view.BuzzImageTextCardMediaView", "com.ss.android.buzz.section.mediacover.view.BuzzImageTextCardMediaRepostView", "com.ss.android.buzz.section.mediacover.view.BuzzImageTextCardMediaView", "com.ss.android.buzz.section.mediacover.view.BuzzTextPollRepostCoverView", "com.ss.android.buzz.section.mediacover.view.BuzzImageTextCardMediaView", "com.ss.android.buzz.section.mediacover.view.BuzzImageTextCardMediaRepostView", "com.ss.android.buzz.section.mediacover.view.BuzzImageTextCardMediaView", "com.ss.android.buzz.section.mediacover.view.BuzzImagePollRepostCoverView", "com.ss.android.buzz.view.ImagePollItemView", "com.ss.android.buzz.card.link.LinkPreviewBigImageView", "com.ss.android.buzz.section.prelink.BuzzPreLinkCardView", "com.ss.android.buzz.card.link.LinkPreviewBigImageView", "com.ss.android.uilib.link.LinkPreviewCardView", "com.ss.android.uilib.viewpager2.NestedScrollableHost", "com.ss.android.buzz.card.link.LinkPreviewBigImageView" });
  }
  
  @Override
  public List<String> b()
  {
    // DetailActionItemView here is the same class that ReusableViewClasses lists by class literal.
    return CollectionsKt.listOf("com.ss.android.uilib.base.DetailActionItemView");
  }
}
