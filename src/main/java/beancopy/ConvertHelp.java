/*
 * Converts Wire protobuf stream messages into the app's own model beans, with one static method
 * for each source and target pair. Each single-object converter returns its default argument when
 * the source is null. Otherwise it builds a fresh target and copies each field, keeping the
 * target's constructor value wherever the source field is absent. Nested messages go through the
 * matching converter in this class. Repeated fields go through the list, array and map wrappers at
 * the top, which call the element converter with a null default for each item. Entry points such
 * as the article and card converters fan out into a call tree that follows the message tree, and
 * the article converter's call on itself for root_item stops where the message nesting stops.
 */
package beancopy;

import com.bytedance.i18n.business.topic.refactor.trends.feed.card.model.TopicContributorCardModel;
import com.bytedance.i18n.business.topic.refactor.trends.feed.card.model.TopicPartyCardModel;
import com.bytedance.i18n.business.topic.refactor.trends.model.TopicDiscussionModel;
import com.bytedance.i18n.business.trends.feed.model.BuzzFeedHotwordsModel;
import com.bytedance.i18n.business.trends.model.BuzzHotWordsData;
import com.bytedance.i18n.business.trends.model.PKCardModelVersion2;
import com.bytedance.i18n.business.trends.videovote.model.BuzzVideoVoteCardModel;
import com.bytedance.i18n.helo.protobuf2.stream.ActionControl;
import com.bytedance.i18n.helo.protobuf2.stream.AnchorLabel;
import com.bytedance.i18n.helo.protobuf2.stream.AnnouncementInfo;
import com.bytedance.i18n.helo.protobuf2.stream.Article;
import com.bytedance.i18n.helo.protobuf2.stream.ArticleCard;
import com.bytedance.i18n.helo.protobuf2.stream.ArticleTips;
import com.bytedance.i18n.helo.protobuf2.stream.Audio;
import com.bytedance.i18n.helo.protobuf2.stream.AudioComment;
import com.bytedance.i18n.helo.protobuf2.stream.Author;
import com.bytedance.i18n.helo.protobuf2.stream.Banner;
import com.bytedance.i18n.helo.protobuf2.stream.BannerCard;
import com.bytedance.i18n.helo.protobuf2.stream.CategoryConfig;
import com.bytedance.i18n.helo.protobuf2.stream.Comment;
import com.bytedance.i18n.helo.protobuf2.stream.Discuss;
import com.bytedance.i18n.helo.protobuf2.stream.Effect;
import com.bytedance.i18n.helo.protobuf2.stream.FansSticker;
import com.bytedance.i18n.helo.protobuf2.stream.FeedVideoPlayConfig;
import com.bytedance.i18n.helo.protobuf2.stream.Gallery;
import com.bytedance.i18n.helo.protobuf2.stream.GifVideoCoverImage;
import com.bytedance.i18n.helo.protobuf2.stream.GroupModifyStatus;
import com.bytedance.i18n.helo.protobuf2.stream.GroupPermission;
import com.bytedance.i18n.helo.protobuf2.stream.HotTrendInfo;
import com.bytedance.i18n.helo.protobuf2.stream.HotWords;
import com.bytedance.i18n.helo.protobuf2.stream.HotWordsData;
import com.bytedance.i18n.helo.protobuf2.stream.Image;
import com.bytedance.i18n.helo.protobuf2.stream.ImageUrl;
import com.bytedance.i18n.helo.protobuf2.stream.IrregularActionPart;
import com.bytedance.i18n.helo.protobuf2.stream.Link;
import com.bytedance.i18n.helo.protobuf2.stream.Live;
import com.bytedance.i18n.helo.protobuf2.stream.LocationInfo;
import com.bytedance.i18n.helo.protobuf2.stream.LynxCard;
import com.bytedance.i18n.helo.protobuf2.stream.LynxDynamicPatch;
import com.bytedance.i18n.helo.protobuf2.stream.Options;
import com.bytedance.i18n.helo.protobuf2.stream.Pk;
import com.bytedance.i18n.helo.protobuf2.stream.PkComment;
import com.bytedance.i18n.helo.protobuf2.stream.PlayUrl;
import com.bytedance.i18n.helo.protobuf2.stream.PreloadInfo;
import com.bytedance.i18n.helo.protobuf2.stream.PreloadSize;
import com.bytedance.i18n.helo.protobuf2.stream.ProfileInfo;
import com.bytedance.i18n.helo.protobuf2.stream.ProfileTopic;
import com.bytedance.i18n.helo.protobuf2.stream.RealTimeReason;
import com.bytedance.i18n.helo.protobuf2.stream.RecUser;
import com.bytedance.i18n.helo.protobuf2.stream.RepostContent;
import com.bytedance.i18n.helo.protobuf2.stream.RepostText;
import com.bytedance.i18n.helo.protobuf2.stream.ResourceToReplaceDefaultDigg;
import com.bytedance.i18n.helo.protobuf2.stream.RichContent;
import com.bytedance.i18n.helo.protobuf2.stream.Same;
import com.bytedance.i18n.helo.protobuf2.stream.SameEffectInfo;
import com.bytedance.i18n.helo.protobuf2.stream.ShortUrl;
import com.bytedance.i18n.helo.protobuf2.stream.Song;
import com.bytedance.i18n.helo.protobuf2.stream.SongUrl;
import com.bytedance.i18n.helo.protobuf2.stream.Sticker;
import com.bytedance.i18n.helo.protobuf2.stream.StreamUrl;
import com.bytedance.i18n.helo.protobuf2.stream.Subscription;
import com.bytedance.i18n.helo.protobuf2.stream.SuperTopicPreview;
import com.bytedance.i18n.helo.protobuf2.stream.TabInfo;
import com.bytedance.i18n.helo.protobuf2.stream.TopTab;
import com.bytedance.i18n.helo.protobuf2.stream.Topic;
import com.bytedance.i18n.helo.protobuf2.stream.TopicBackgound;
import com.bytedance.i18n.helo.protobuf2.stream.TopicHighlight;
import com.bytedance.i18n.helo.protobuf2.stream.TopicRec2;
import com.bytedance.i18n.helo.protobuf2.stream.UrlPreview;
import com.bytedance.i18n.helo.protobuf2.stream.UserPermission;
import com.bytedance.i18n.helo.protobuf2.stream.Video;
import com.bytedance.i18n.helo.protobuf2.stream.VideoUrl;
import com.bytedance.i18n.helo.protobuf2.stream.Vote;
import com.bytedance.i18n.helo.protobuf2.stream.VoteModule;
import com.bytedance.i18n.helo.protobuf2.stream.VoteOption;
import com.bytedance.i18n.lynx.service.card.LynxData;
import com.squareup.wire.internal.Internal;
import com.ss.android.buzz.AnchorLabel2;
import com.ss.android.buzz.ArticleModel;
import com.ss.android.buzz.ArticleTipsModel;
import com.ss.android.buzz.AudioBean;
import com.ss.android.buzz.AudioCommentModel;
import com.ss.android.buzz.BuzzArticleExtra;
import com.ss.android.buzz.BuzzAuthor;
import com.ss.android.buzz.BuzzChallenge;
import com.ss.android.buzz.BuzzGroupPermission;
import com.ss.android.buzz.BuzzMusic;
import com.ss.android.buzz.BuzzMusicStorePlay;
import com.ss.android.buzz.BuzzMusicStoreUrl;
import com.ss.android.buzz.BuzzTopic;
import com.ss.android.buzz.BuzzVideo;
import com.ss.android.buzz.BzImage;
import com.ss.android.buzz.CommentList;
import com.ss.android.buzz.Content;
import com.ss.android.buzz.EffectInfo;
import com.ss.android.buzz.Extra;
import com.ss.android.buzz.Hat;
import com.ss.android.buzz.Head;
import com.ss.android.buzz.HotArticle;
import com.ss.android.buzz.ImageDescription;
import com.ss.android.buzz.InteractionSwitches;
import com.ss.android.buzz.IrregularActionInfo;
import com.ss.android.buzz.LinkDetail;
import com.ss.android.buzz.LiveRoomInfo;
import com.ss.android.buzz.LiveStreamUrl;
import com.ss.android.buzz.LocationInfo2;
import com.ss.android.buzz.ModuleInfo;
import com.ss.android.buzz.MoreButton;
import com.ss.android.buzz.PKInfo;
import com.ss.android.buzz.PollInfo;
import com.ss.android.buzz.RecommendReason;
import com.ss.android.buzz.ReplaceDiggResource;
import com.ss.android.buzz.RepostTips;
import com.ss.android.buzz.RichSpan;
import com.ss.android.buzz.ShortUrlInfo;
import com.ss.android.buzz.SourceInfo;
import com.ss.android.buzz.StickerInfo;
import com.ss.android.buzz.Tail;
import com.ss.android.buzz.TopicBackground;
import com.ss.android.buzz.TopicFansIdentity;
import com.ss.android.buzz.TopicHighLight;
import com.ss.android.buzz.TopicRankInfo;
import com.ss.android.buzz.TrendingForumInfo;
import com.ss.android.buzz.UgcChallengeTopicEffect;
import com.ss.android.buzz.UrlListItem;
import com.ss.android.buzz.UserOpInfo;
import com.ss.android.buzz.VoteActivity;
import com.ss.android.buzz.VoteModuleInfo;
import com.ss.android.buzz.VoteOptionInfo;
import com.ss.android.buzz.card.carouselbanner.CarouselBanner;
import com.ss.android.buzz.card.carouselbanner.FeedCarouselBannerCardModel;
import com.ss.android.buzz.card.lynx.model.BuzzLynxModel;
import com.ss.android.buzz.card.supertopic.NativeProfileGroupsSuperTopicModel;
import com.ss.android.buzz.comment.Comment2;
import com.ss.android.buzz.feed.config.CategoryConfigModel;
import com.ss.android.buzz.feed.config.FeedVideoPlayConfig2;
import com.ss.android.buzz.feed.data.BuzzRelatedTrendingModel;
import com.ss.android.buzz.feed.data.TrendsListTopic;
import com.ss.android.buzz.feed.framework.extend.UrlPreviewInfo;
import com.ss.android.buzz.profile.data.BuzzProfile;
import com.ss.android.buzz.profile.data.Permissions;
import com.ss.android.buzz.section.trends.pk.model.PKCardModel;
import com.ss.android.buzz.survey.SurveyInfo;
import com.ss.android.buzz.survey.SurveyOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Has no fields and only static methods, so calls share no state and can come in any order.
 * Several source types have more than one target here: ArticleCard has three, while Topic and
 * RecUser have two each. A caller must choose the method for the exact target model it needs.
 */
public class ConvertHelp {
  /**
   * A null input returns defLs untouched, so a caller can pass the target's current field and keep
   * its constructor value. An empty input returns a fresh empty ArrayList, so an explicitly empty
   * wire list replaces that default. Otherwise each element is converted with a null default. For
   * example, from = [a, null, b] gives [A, null, B]: three entries in source order, because the
   * null element hits the element converter's null check and comes back as null. Every list
   * wrapper below follows this same three-way rule.
   */
  public static List<com.ss.android.buzz.AnnouncementInfo> List$com$bytedance$i18n$helo$protobuf2$stream$AnnouncementInfo$$List$com$ss$android$buzz$AnnouncementInfo(
      List<AnnouncementInfo> from,
      List<com.ss.android.buzz.AnnouncementInfo> defLs) {
    if (from == null) {
      return defLs;
    } else if (from.isEmpty()) {
      return new ArrayList<>();
    }
    // The result is a new list rather than from itself, so adding to or removing from it leaves
    // the wire message's list as it was.
    List<com.ss.android.buzz.AnnouncementInfo> res = new ArrayList<>();
    for (AnnouncementInfo from0 : from) {
      // Passing null as the default is why a null source element turns into a null entry instead
      // of being skipped, which keeps the result the same size as from.
      res.add(ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$AnnouncementInfo$$com$ss$android$buzz$AnnouncementInfo(from0, null));
    }
    return res;
  }

  /**
   * Used for ArticleCard.items by all three card converters. A null items field leaves commentList
   * or items at the card model's constructor value, while an empty one yields an empty list.
   */
  public static List<ArticleModel> List$com$bytedance$i18n$helo$protobuf2$stream$Article$$List$com$ss$android$buzz$ArticleModel(
      List<Article> from, List<ArticleModel> defLs) {
    if (from == null) {
      return defLs;
    } else if (from.isEmpty()) {
      return new ArrayList<>();
    }
    List<ArticleModel> res = new ArrayList<>();
    for (Article from0 : from) {
      // Each element goes through the full article converter, including its nested repost, video,
      // topic and comment conversions, so the cost of this loop grows with the depth of every
      // item's message tree.
      res.add(ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Article$$com$ss$android$buzz$ArticleModel(from0, null));
    }
    return res;
  }

  /**
   * Serves the audio comment converter, which turns each comment's audio_list into voiceURLs. A
   * null audio_list keeps the constructor value of voiceURLs.
   */
  public static List<AudioBean> List$com$bytedance$i18n$helo$protobuf2$stream$Audio$$List$com$ss$android$buzz$AudioBean(
      List<Audio> from, List<AudioBean> defLs) {
    if (from == null) {
      return defLs;
    } else if (from.isEmpty()) {
      return new ArrayList<>();
    }
    List<AudioBean> res = new ArrayList<>();
    for (Audio from0 : from) {
      res.add(ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Audio$$com$ss$android$buzz$AudioBean(from0, null));
    }
    return res;
  }

  /**
   * Fills Article.audioComments from audio_comment_list. Each element's own audio_list is
   * converted in turn by the Audio list wrapper, so one article can trigger two levels of list
   * conversion here.
   */
  public static List<AudioCommentModel> List$com$bytedance$i18n$helo$protobuf2$stream$AudioComment$$List$com$ss$android$buzz$AudioComment(
      List<AudioComment> from,
      List<AudioCommentModel> defLs) {
    if (from == null) {
      return defLs;
    } else if (from.isEmpty()) {
      return new ArrayList<>();
    }
    List<AudioCommentModel> res = new ArrayList<>();
    for (AudioComment from0 : from) {
      res.add(ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$AudioComment$$com$ss$android$buzz$AudioComment(from0, null));
    }
    return res;
  }

  /**
   * Called by the BannerCard converter to fill FeedCarouselBannerCardModel.banners with
   * CarouselBanner items. A null element stays null in the result.
   */
  public static List<CarouselBanner> List$com$bytedance$i18n$helo$protobuf2$stream$Banner$$List$com$ss$android$buzz$card$carouselbanner$FeedCarouselBanner(
      List<Banner> from, List<CarouselBanner> defLs) {
    if (from == null) {
      return defLs;
    } else if (from.isEmpty()) {
      return new ArrayList<>();
    }
    List<CarouselBanner> res = new ArrayList<>();
    for (Banner from0 : from) {
      res.add(ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Banner$$com$ss$android$buzz$card$carouselbanner$FeedCarouselBanner(from0, null));
    }
    return res;
  }

  /**
   * Comment lists come from three places: Article.top_comments, Article.star_comments and
   * PkComment.comment. All of them end up as Comment2 objects built by the single comment
   * converter further down.
   */
  public static List<Comment2> List$com$bytedance$i18n$helo$protobuf2$stream$Comment$$List$com$ss$android$buzz$comment$CommentForStream(
      List<Comment> from, List<Comment2> defLs) {
    if (from == null) {
      return defLs;
    } else if (from.isEmpty()) {
      return new ArrayList<>();
    }
    List<Comment2> res = new ArrayList<>();
    for (Comment from0 : from) {
      res.add(ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Comment$$com$ss$android$buzz$comment$CommentForStream(from0, null));
    }
    return res;
  }

  public static List<UgcChallengeTopicEffect> List$com$bytedance$i18n$helo$protobuf2$stream$Effect$$List$com$ss$android$buzz$UgcChallengeTopicEffect(
      List<Effect> from, List<UgcChallengeTopicEffect> defLs) {
    if (from == null) {
      return defLs;
    } else if (from.isEmpty()) {
      return new ArrayList<>();
    }
    List<UgcChallengeTopicEffect> res = new ArrayList<>();
    for (Effect from0 : from) {
      res.add(ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Effect$$com$ss$android$buzz$UgcChallengeTopicEffect(from0, null));
    }
    return res;
  }

  /**
   * Turns gallery entries into ImageDescription objects. The element converter sends each entry's
   * image through the Image converter, so every gallery item costs one Image conversion plus its
   * two url lists.
   */
  public static List<ImageDescription> List$com$bytedance$i18n$helo$protobuf2$stream$Gallery$$List$com$ss$android$buzz$Gallery(
      List<Gallery> from, List<ImageDescription> defLs) {
    if (from == null) {
      return defLs;
    } else if (from.isEmpty()) {
      return new ArrayList<>();
    }
    List<ImageDescription> res = new ArrayList<>();
    for (Gallery from0 : from) {
      res.add(ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Gallery$$com$ss$android$buzz$Gallery(from0, null));
    }
    return res;
  }

  /**
   * Builds the rows of BuzzFeedHotwordsModel.hotwords from HotWords.items. Each element is a flat
   * copy with one nested display image.
   */
  public static List<BuzzHotWordsData> List$com$bytedance$i18n$helo$protobuf2$stream$HotWordsData$$List$com$bytedance$i18n$business$trends$model$BuzzHotWordsData(
      List<HotWordsData> from,
      List<BuzzHotWordsData> defLs) {
    if (from == null) {
      return defLs;
    } else if (from.isEmpty()) {
      return new ArrayList<>();
    }
    List<BuzzHotWordsData> res = new ArrayList<>();
    for (HotWordsData from0 : from) {
      res.add(ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$HotWordsData$$com$bytedance$i18n$business$trends$model$BuzzHotWordsData(from0, null));
    }
    return res;
  }

  /**
   * Used for Article.image_list and Comment.image_list. One element can expand into image, video,
   * cover image and url-list conversions, because the Image converter also converts its video
   * field.
   */
  public static List<BzImage> List$com$bytedance$i18n$helo$protobuf2$stream$Image$$List$com$ss$android$buzz$BzImage(
      List<Image> from, List<BzImage> defLs) {
    if (from == null) {
      return defLs;
    } else if (from.isEmpty()) {
      return new ArrayList<>();
    }
    List<BzImage> res = new ArrayList<>();
    for (Image from0 : from) {
      res.add(ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Image$$com$ss$android$buzz$BzImage(from0, null));
    }
    return res;
  }

  /**
   * Shared by the Image and GifVideoCoverImage converters for both thumb_url_list and url_list.
   * Each entry wraps a single url string in an UrlListItem, in source order.
   */
  public static List<UrlListItem> List$com$bytedance$i18n$helo$protobuf2$stream$ImageUrl$$List$com$ss$android$buzz$UrlListItem(
      List<ImageUrl> from, List<UrlListItem> defLs) {
    if (from == null) {
      return defLs;
    } else if (from.isEmpty()) {
      return new ArrayList<>();
    }
    List<UrlListItem> res = new ArrayList<>();
    for (ImageUrl from0 : from) {
      res.add(ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$ImageUrl$$com$ss$android$buzz$UrlListItem(from0, null));
    }
    return res;
  }

  /**
   * Converts RichContent.links into RichSpanItem entries in the order the message lists them. A
   * null links field keeps RichSpan's constructor value, and an empty one gives an empty list.
   */
  public static List<RichSpan.RichSpanItem> List$com$bytedance$i18n$helo$protobuf2$stream$Link$$List$com$ss$android$buzz$RichSpan$RichSpanItem(
      List<Link> from, List<RichSpan.RichSpanItem> defLs) {
    if (from == null) {
      return defLs;
    } else if (from.isEmpty()) {
      return new ArrayList<>();
    }
    List<RichSpan.RichSpanItem> res = new ArrayList<>();
    for (Link from0 : from) {
      res.add(ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Link$$com$ss$android$buzz$RichSpan$RichSpanItem(from0, null));
    }
    return res;
  }

  /**
   * Fills SurveyInfo.options. Each SurveyOption carries just an id and info text copied from the
   * matching Options message.
   */
  public static List<SurveyOption> List$com$bytedance$i18n$helo$protobuf2$stream$Options$$List$com$ss$android$buzz$survey$SurveyOption(
      List<Options> from, List<SurveyOption> defLs) {
    if (from == null) {
      return defLs;
    } else if (from.isEmpty()) {
      return new ArrayList<>();
    }
    List<SurveyOption> res = new ArrayList<>();
    for (Options from0 : from) {
      res.add(ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Options$$com$ss$android$buzz$survey$SurveyOption(from0, null));
    }
    return res;
  }

  /**
   * Fills LynxData.preloadInfo from the dynamic patch's preload_info. Each entry keeps only its
   * url and res_type.
   */
  public static List<com.bytedance.i18n.lynx.service.card.PreloadInfo> List$com$bytedance$i18n$helo$protobuf2$stream$PreloadInfo$$List$com$bytedance$i18n$lynx$service$card$PreloadInfo(
      List<PreloadInfo> from,
      List<com.bytedance.i18n.lynx.service.card.PreloadInfo> defLs) {
    if (from == null) {
      return defLs;
    } else if (from.isEmpty()) {
      return new ArrayList<>();
    }
    List<com.bytedance.i18n.lynx.service.card.PreloadInfo> res = new ArrayList<>();
    for (PreloadInfo from0 : from) {
      res.add(ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$PreloadInfo$$com$bytedance$i18n$lynx$service$card$PreloadInfo(from0, null));
    }
    return res;
  }

  /**
   * Backs both RecUser card converters: contributorUsers and relatedUserList are each filled from
   * the same items field through this wrapper.
   */
  public static List<BuzzProfile> List$com$bytedance$i18n$helo$protobuf2$stream$ProfileInfo$$List$com$ss$android$buzz$profile$data$BuzzProfile(
      List<ProfileInfo> from, List<BuzzProfile> defLs) {
    if (from == null) {
      return defLs;
    } else if (from.isEmpty()) {
      return new ArrayList<>();
    }
    List<BuzzProfile> res = new ArrayList<>();
    for (ProfileInfo from0 : from) {
      res.add(ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$ProfileInfo$$com$ss$android$buzz$profile$data$BuzzProfile(from0, null));
    }
    return res;
  }

  /**
   * Fills Article.repostLayersContent. Each layer brings its own rich_content, which is converted
   * through the RichContent converter.
   */
  public static List<com.ss.android.buzz.RepostContent> List$com$bytedance$i18n$helo$protobuf2$stream$RepostContent$$List$com$ss$android$buzz$RepostContent(
      List<RepostContent> from,
      List<com.ss.android.buzz.RepostContent> defLs) {
    if (from == null) {
      return defLs;
    } else if (from.isEmpty()) {
      return new ArrayList<>();
    }
    List<com.ss.android.buzz.RepostContent> res = new ArrayList<>();
    for (RepostContent from0 : from) {
      res.add(ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$RepostContent$$com$ss$android$buzz$RepostContent(from0, null));
    }
    return res;
  }

  /**
   * Fills Article.sames. Each resulting BuzzChallenge also converts its own effect_infos through
   * the SameEffectInfo list wrapper, giving nested lists.
   */
  public static List<BuzzChallenge> List$com$bytedance$i18n$helo$protobuf2$stream$Same$$List$com$ss$android$buzz$BuzzChallenge(
      List<Same> from, List<BuzzChallenge> defLs) {
    if (from == null) {
      return defLs;
    } else if (from.isEmpty()) {
      return new ArrayList<>();
    }
    List<BuzzChallenge> res = new ArrayList<>();
    for (Same from0 : from) {
      res.add(ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Same$$com$ss$android$buzz$BuzzChallenge(from0, null));
    }
    return res;
  }

  /**
   * Element converter is a flat six-field copy, so this wrapper adds no further nesting beyond the
   * list itself.
   */
  public static List<EffectInfo> List$com$bytedance$i18n$helo$protobuf2$stream$SameEffectInfo$$List$com$ss$android$buzz$EffectInfo(
      List<SameEffectInfo> from, List<EffectInfo> defLs) {
    if (from == null) {
      return defLs;
    } else if (from.isEmpty()) {
      return new ArrayList<>();
    }
    List<EffectInfo> res = new ArrayList<>();
    for (SameEffectInfo from0 : from) {
      res.add(ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$SameEffectInfo$$com$ss$android$buzz$EffectInfo(from0, null));
    }
    return res;
  }

  /**
   * Used for Topic.song_list by both topic converters. Each song also converts its play_url, which
   * holds a list of its own.
   */
  public static List<BuzzMusic> List$com$bytedance$i18n$helo$protobuf2$stream$Song$$List$com$ss$android$buzz$BuzzMusic(
      List<Song> from, List<BuzzMusic> defLs) {
    if (from == null) {
      return defLs;
    } else if (from.isEmpty()) {
      return new ArrayList<>();
    }
    List<BuzzMusic> res = new ArrayList<>();
    for (Song from0 : from) {
      res.add(ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Song$$com$ss$android$buzz$BuzzMusic(from0, null));
    }
    return res;
  }

  /**
   * Fills BuzzMusicStorePlay.urlList inside a song's play_url, one BuzzMusicStoreUrl per SongUrl.
   */
  public static List<BuzzMusicStoreUrl> List$com$bytedance$i18n$helo$protobuf2$stream$SongUrl$$List$com$ss$android$buzz$BuzzMusicStoreUrl(
      List<SongUrl> from,
      List<BuzzMusicStoreUrl> defLs) {
    if (from == null) {
      return defLs;
    } else if (from.isEmpty()) {
      return new ArrayList<>();
    }
    List<BuzzMusicStoreUrl> res = new ArrayList<>();
    for (SongUrl from0 : from) {
      res.add(ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$SongUrl$$com$ss$android$buzz$BuzzMusicStoreUrl(from0, null));
    }
    return res;
  }

  /**
   * Fills Article.stickers. Each StickerInfo keeps only type and start_time.
   */
  public static List<StickerInfo> List$com$bytedance$i18n$helo$protobuf2$stream$Sticker$$List$com$ss$android$buzz$StickerInfo(
      List<Sticker> from, List<StickerInfo> defLs) {
    if (from == null) {
      return defLs;
    } else if (from.isEmpty()) {
      return new ArrayList<>();
    }
    List<StickerInfo> res = new ArrayList<>();
    for (Sticker from0 : from) {
      res.add(ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Sticker$$com$ss$android$buzz$StickerInfo(from0, null));
    }
    return res;
  }

  /**
   * Fills Article.urlPreview from forum_preview_list. Each preview also converts its background
   * image.
   */
  public static List<com.ss.android.buzz.SuperTopicPreview> List$com$bytedance$i18n$helo$protobuf2$stream$SuperTopicPreview$$List$com$ss$android$buzz$SuperTopicPreview(
      List<SuperTopicPreview> from,
      List<com.ss.android.buzz.SuperTopicPreview> defLs) {
    if (from == null) {
      return defLs;
    } else if (from.isEmpty()) {
      return new ArrayList<>();
    }
    List<com.ss.android.buzz.SuperTopicPreview> res = new ArrayList<>();
    for (SuperTopicPreview from0 : from) {
      res.add(ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$SuperTopicPreview$$com$ss$android$buzz$SuperTopicPreview(from0, null));
    }
    return res;
  }

  /**
   * Fills the tabInfos of both topic targets from stream_tab_list. Each tab's extra message goes
   * through the Extra converter.
   */
  public static List<com.ss.android.buzz.TabInfo> List$com$bytedance$i18n$helo$protobuf2$stream$TabInfo$$List$com$ss$android$buzz$TabInfo(
      List<TabInfo> from, List<com.ss.android.buzz.TabInfo> defLs) {
    if (from == null) {
      return defLs;
    } else if (from.isEmpty()) {
      return new ArrayList<>();
    }
    List<com.ss.android.buzz.TabInfo> res = new ArrayList<>();
    for (TabInfo from0 : from) {
      res.add(ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$TabInfo$$com$ss$android$buzz$TabInfo(from0, null));
    }
    return res;
  }

  /**
   * Fills BuzzProfile.topTabs from ProfileInfo.tabs, producing the bean TopTab type rather than
   * the stream one.
   */
  public static List<com.ss.android.bean.nativeprofile.TopTab> List$com$bytedance$i18n$helo$protobuf2$stream$TopTab$$List$com$ss$android$bean$nativeprofile$TopTab(
      List<TopTab> from, List<com.ss.android.bean.nativeprofile.TopTab> defLs) {
    if (from == null) {
      return defLs;
    } else if (from.isEmpty()) {
      return new ArrayList<>();
    }
    List<com.ss.android.bean.nativeprofile.TopTab> res = new ArrayList<>();
    for (TopTab from0 : from) {
      res.add(ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$TopTab$$com$ss$android$bean$nativeprofile$TopTab(from0, null));
    }
    return res;
  }

  /**
   * Topic to BuzzTopic list, used by the ProfileTopic converter for its items. TopicRec2 uses the
   * TrendsListTopic wrapper below instead, so pick the wrapper by target type.
   */
  public static List<BuzzTopic> List$com$bytedance$i18n$helo$protobuf2$stream$Topic$$List$com$ss$android$buzz$BuzzTopic(
      List<Topic> from, List<BuzzTopic> defLs) {
    if (from == null) {
      return defLs;
    } else if (from.isEmpty()) {
      return new ArrayList<>();
    }
    List<BuzzTopic> res = new ArrayList<>();
    for (Topic from0 : from) {
      res.add(ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Topic$$com$ss$android$buzz$BuzzTopic(from0, null));
    }
    return res;
  }

  /**
   * Same source list type as the wrapper above but a different target. The only field the element
   * converter adds over BuzzTopic is heat.
   */
  public static List<TrendsListTopic> List$com$bytedance$i18n$helo$protobuf2$stream$Topic$$List$com$ss$android$buzz$feed$data$TrendsListTopic(
      List<Topic> from, List<TrendsListTopic> defLs) {
    if (from == null) {
      return defLs;
    } else if (from.isEmpty()) {
      return new ArrayList<>();
    }
    List<TrendsListTopic> res = new ArrayList<>();
    for (Topic from0 : from) {
      res.add(ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Topic$$com$ss$android$buzz$feed$data$TrendsListTopic(from0, null));
    }
    return res;
  }

  /**
   * Fills BuzzVideo.urlList. Each entry also converts its preload_size table through the
   * PreloadSize converter.
   */
  public static List<BuzzVideo.UrlInfo> List$com$bytedance$i18n$helo$protobuf2$stream$VideoUrl$$List$com$ss$android$buzz$BuzzVideo$UrlInfo(
      List<VideoUrl> from, List<BuzzVideo.UrlInfo> defLs) {
    if (from == null) {
      return defLs;
    } else if (from.isEmpty()) {
      return new ArrayList<>();
    }
    List<BuzzVideo.UrlInfo> res = new ArrayList<>();
    for (VideoUrl from0 : from) {
      res.add(ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$VideoUrl$$com$ss$android$buzz$BuzzVideo$UrlInfo(from0, null));
    }
    return res;
  }

  /**
   * Array variant of the list rule. Null returns defLs, which may itself be null. Empty returns a
   * zero-length array. Otherwise the array is sized exactly from.size(), so three options give a
   * length-3 array with indices 0 to 2 filled in order.
   */
  public static VoteOptionInfo[] List$com$bytedance$i18n$helo$protobuf2$stream$VoteOption$$Arraycom$ss$android$buzz$OptionInfo(
      List<VoteOption> from, VoteOptionInfo[] defLs) {
    if (from == null) {
      return defLs;
    } else if (from.isEmpty()) {
      return new VoteOptionInfo[0];
    }
    VoteOptionInfo[] res = new VoteOptionInfo[from.size()];
    for (int i = 0; i < from.size(); i++) {
      // Indexed get(i) is used so that each result slot matches the source position; a null option
      // lands as a null slot.
      res[i] = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$VoteOption$$com$ss$android$buzz$OptionInfo(from.get(i), null);
    }
    return res;
  }

  /**
   * Map variant of the list rule. Keys are copied unchanged and each PkComment value is converted
   * with a null default. The result comes from Wire's Internal.newMutableMap and is filled in
   * from.entrySet() order. A null value becomes a null entry under the same key.
   */
  public static Map<Integer, CommentList> Map$java$lang$Integer_com$bytedance$i18n$helo$protobuf2$stream$PkComment$$Map$java$lang$Integer_com$ss$android$buzz$Comments(
      Map<Integer, PkComment> from,
      Map<Integer, CommentList> defLs) {
    if (from == null) {
      return defLs;
    } else if (from.isEmpty()) {
      // An empty source still yields a new mutable map rather than defLs, so an explicitly empty
      // pk_comment clears the article's default pkComments.
      return Internal.newMutableMap();
    }
    Map<Integer, CommentList> res = Internal.newMutableMap();
    for (Map.Entry<Integer, PkComment> from0 : from.entrySet()) {
      res.put(from0.getKey(), ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$PkComment$$com$ss$android$buzz$Comments(from0.getValue(), null));
    }
    return res;
  }

  /**
   * Maps the four switches one, two, six and seven onto enableComment, enableShare, enableRepost
   * and enableSave. A null ActionControl returns the caller's default, which for articles is the
   * ArticleModel's own constructor value.
   */
  public static InteractionSwitches com$bytedance$i18n$helo$protobuf2$stream$ActionControl$$com$ss$android$buzz$ActionControl(
      ActionControl from, InteractionSwitches defValue) {
    if (from == null) {
      return defValue;
    }
    InteractionSwitches to = new InteractionSwitches();
    to.enableComment = NullSafeUnboxer.unbox(from.one, to.enableComment);
    to.enableShare = NullSafeUnboxer.unbox(from.two, to.enableShare);
    // This switch is read with an inline null check instead of NullSafeUnboxer. It falls back to
    // the constructor value of enableRepost when six is absent.
    to.enableRepost = from.six == null ? to.enableRepost : from.six;
    to.enableSave = NullSafeUnboxer.unbox(from.seven, to.enableSave);
    return to;
  }

  /**
   * Flat copy of label_id and label_text. Absent fields keep AnchorLabel2's constructor values.
   */
  public static AnchorLabel2 com$bytedance$i18n$helo$protobuf2$stream$AnchorLabel$$com$ss$android$buzz$AnchorLabel(
      AnchorLabel from, AnchorLabel2 defValue) {
    if (from == null) {
      return defValue;
    }
    AnchorLabel2 to = new AnchorLabel2();
    to.labelId = from.label_id == null ? to.labelId : from.label_id;
    to.labelText = from.label_text == null ? to.labelText : from.label_text;
    return to;
  }

  /**
   * Copies announcement text and link, then converts the label image. A null label keeps the
   * constructor value of to.label, because that value is passed as the default.
   */
  public static com.ss.android.buzz.AnnouncementInfo com$bytedance$i18n$helo$protobuf2$stream$AnnouncementInfo$$com$ss$android$buzz$AnnouncementInfo(
      AnnouncementInfo from, com.ss.android.buzz.AnnouncementInfo defValue) {
    if (from == null) {
      return defValue;
    }
    com.ss.android.buzz.AnnouncementInfo to = new com.ss.android.buzz.AnnouncementInfo();
    to.announcement = from.announcement == null ? to.announcement : from.announcement;
    to.link = from.link == null ? to.link : from.link;
    to.label = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Image$$com$ss$android$buzz$BzImage(from.label, to.label);
    return to;
  }

  /**
   * Main article mapping and the widest fan-out in the class. Scalar fields are copied with an
   * inline null check or NullSafeUnboxer, in both cases receiving the target's constructor value
   * as fallback. Nested messages go to their own converters with that same value as default. Each
   * line reads only from and its own target field, so the order of assignments does not matter and
   * new fields can be added anywhere.
   */
  public static ArticleModel com$bytedance$i18n$helo$protobuf2$stream$Article$$com$ss$android$buzz$ArticleModel(
      Article from, ArticleModel defValue) {
    if (from == null) {
      return defValue;
    }
    ArticleModel to = new ArticleModel();
    // Passing to.actionControl as the default means an article with no action_control keeps
    // whatever InteractionSwitches the ArticleModel constructor set up.
    to.actionControl = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$ActionControl$$com$ss$android$buzz$ActionControl(from.action_control, to.actionControl);
    to.articleClass = from.article_class == null ? to.articleClass : from.article_class;
    to.articleStatus = NullSafeUnboxer.unbox(from.article_status, to.articleStatus);
    to.articleStatusText = from.article_status_text == null ? to.articleStatusText : from.article_status_text;
    to.articleSubClass = from.article_sub_class == null ? to.articleSubClass : from.article_sub_class;
    to.articleType = NullSafeUnboxer.unbox(from.article_type, to.articleType);
    to.articleUrl = from.article_url == null ? to.articleUrl : from.article_url;
    // The author message fills the user field. When author is null the call returns the current
    // to.user unchanged.
    to.user = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Author$$com$ss$android$buzz$Author(from.author, to.user);
    to.hotTime = NullSafeUnboxer.unbox(from.behot_time, to.hotTime);
    to.buryNum = NullSafeUnboxer.unbox(from.bury_count, to.buryNum);
    to.commentNum = NullSafeUnboxer.unbox(from.comment_count, to.commentNum);
    to.delete = NullSafeUnboxer.unbox(from.delete, to.delete);
    to.detailType = NullSafeUnboxer.unbox(from.detail_type, to.detailType);
    to.digNum = NullSafeUnboxer.unbox(from.digg_count, to.digNum);
    to.enableVideoShareDownload = NullSafeUnboxer.unbox(from.enable_video_share_download, to.enableVideoShareDownload);
    // gallery and image_list are separate lists. Either can be null, which keeps the constructor
    // value, or empty, which gives a new empty list, independently of the other.
    to.galleryList = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$Gallery$$List$com$ss$android$buzz$Gallery(from.gallery, to.galleryList);
    to.groupId = NullSafeUnboxer.unbox(from.group_id, to.groupId);
    to.groupPermission = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$GroupPermission$$com$ss$android$buzz$BuzzGroupPermission(from.group_permission_config, to.groupPermission);
    to.hasEditPermission = from.has_edit_permission == null ? to.hasEditPermission : from.has_edit_permission;
    to.imageList = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$Image$$List$com$ss$android$buzz$BzImage(from.image_list, to.imageList);
    to.imprId = NullSafeUnboxer.unbox(from.impr_id, to.imprId);
    to.impressionCount = NullSafeUnboxer.unbox(from.impression_count, to.impressionCount);
    to.itemId = NullSafeUnboxer.unbox(from.item_id, to.itemId);
    // large_image, middle_image, cover_gif and floating_player_cover each become a separate
    // BzImage, so one article can run up to four single-image conversions besides its lists.
    to.largeCoverUrl = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Image$$com$ss$android$buzz$BzImage(from.large_image, to.largeCoverUrl);
    to.listStyle = NullSafeUnboxer.unbox(from.list_style, to.listStyle);
    to.locationInfo = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$LocationInfo$$com$ss$android$buzz$LocationInfo(from.location_info, to.locationInfo);
    to.logExtra = from.log_extra == null ? to.logExtra : from.log_extra;
    to.logPb = from.log_pb == null ? to.logPb : from.log_pb;
    to.mediaId = from.media_id == null ? to.mediaId : from.media_id;
    to.publishTime = NullSafeUnboxer.unbox(from.publish_time, to.publishTime);
    to.readCount = NullSafeUnboxer.unbox(from.read_count, to.readCount);
    to.recommendCount = NullSafeUnboxer.unbox(from.recommend_count, to.recommendCount);
    to.repostCount = NullSafeUnboxer.unbox(from.repost_count, to.repostCount);
    to.repostLevel = NullSafeUnboxer.unbox(from.repost_layer, to.repostLevel);
    to.shareNum = NullSafeUnboxer.unbox(from.share_count, to.shareNum);
    to.shareUrl = from.share_url == null ? to.shareUrl : from.share_url;
    to.showAudioComment = NullSafeUnboxer.unbox(from.show_audio_comment, to.showAudioComment);
    to.souceName = from.source == null ? to.souceName : from.source;
    to.title = from.title == null ? to.title : from.title;
    to.userBury = NullSafeUnboxer.unbox(from.user_bury, to.userBury);
    to.userDig = NullSafeUnboxer.unbox(from.user_digg, to.userDig);
    to.userRepin = NullSafeUnboxer.unbox(from.user_repin, to.userRepin);
    to.viewCount = NullSafeUnboxer.unbox(from.view_count, to.viewCount);
    to.enableWaterMark = from.enable_watermark == null ? to.enableWaterMark : from.enable_watermark;
    // forum, interest_forum and super_group all go through the same Topic-to-BuzzTopic converter
    // into topic, interestForum and superGroup.
    to.topic = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Topic$$com$ss$android$buzz$BuzzTopic(from.forum, to.topic);
    to.nearbyHot = NullSafeUnboxer.unbox(from.nearby_hot, to.nearbyHot);
    to.richSpan = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$RichContent$$com$ss$android$buzz$RichSpan(from.rich_content, to.richSpan);
    to.richTitle = from.rich_title == null ? to.richTitle : from.rich_title;
    to.subscribeItem = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Subscription$$com$ss$android$buzz$Subscription(from.subscription, to.subscribeItem);
    to.isFollowingMe = NullSafeUnboxer.unbox(from.user_subscription, to.isFollowingMe);
    to.userLabelInfo = from.user_label_info == null ? to.userLabelInfo : from.user_label_info;
    // Calls this method again for the reposted root item. The recursion depth equals how many
    // root_item levels the message nests, and it ends at the first null root_item.
    to.repostArticle = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Article$$com$ss$android$buzz$ArticleModel(from.root_item, to.repostArticle);
    to.middleCoverUrl = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Image$$com$ss$android$buzz$BzImage(from.middle_image, to.middleCoverUrl);
    // video and share_download_video are converted separately, so the two BuzzVideo objects do not
    // share nested url lists.
    to.video = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Video$$com$ss$android$buzz$BuzzVideo(from.video, to.video);
    to.description = from.description == null ? to.description : from.description;
    to.displayText = from.display_text == null ? to.displayText : from.display_text;
    to.opeUrl = from.open_url == null ? to.opeUrl : from.open_url;
    // top_comments and star_comments use the same comment list wrapper into topComments and
    // topicStarComments.
    to.topComments = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$Comment$$List$com$ss$android$buzz$comment$CommentForStream(from.top_comments, to.topComments);
    to.interestForum = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Topic$$com$ss$android$buzz$BuzzTopic(from.interest_forum, to.interestForum);
    to.originDomain = from.origin_domain == null ? to.originDomain : from.origin_domain;
    to.pollInfo = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Vote$$com$ss$android$buzz$PollInfo(from.vote_info, to.pollInfo);
    to.songItem = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Song$$com$ss$android$buzz$BuzzMusic(from.song_item, to.songItem);
    // forum_preview_list lands in urlPreview as a list of SuperTopicPreview objects.
    to.urlPreview = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$SuperTopicPreview$$List$com$ss$android$buzz$SuperTopicPreview(from.forum_preview_list, to.urlPreview);
    to.distance = from.distance == null ? to.distance : from.distance;
    to.coverGif = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Image$$com$ss$android$buzz$BzImage(from.cover_gif, to.coverGif);
    to.sames = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$Same$$List$com$ss$android$buzz$BuzzChallenge(from.sames, to.sames);
    to.modifyTime = from.modify_time == null ? to.modifyTime : from.modify_time;
    // The group modify status becomes a BuzzArticleExtra, which also carries a nested trend info.
    to.groupModifyStatus = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$GroupModifyStatus$$com$ss$android$buzz$BuzzGroupModifyStatus(from.group_modify_status, to.groupModifyStatus);
    to.audioComments = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$AudioComment$$List$com$ss$android$buzz$AudioComment(from.audio_comment_list, to.audioComments);
    to.liveRoomInfo = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Live$$com$ss$android$buzz$LiveRoomInfo(from.live, to.liveRoomInfo);
    to.id = NullSafeUnboxer.unbox(from.id, to.id);
    to.aggrType = NullSafeUnboxer.unbox(from.aggr_type, to.aggrType);
    to.repinNum = NullSafeUnboxer.unbox(from.repin_count, to.repinNum);
    to.content = from.content == null ? to.content : from.content;
    to.duration = from.duration == null ? to.duration : from.duration;
    to.fansBroadcast = NullSafeUnboxer.unbox(from.fans_broadcast, to.fansBroadcast);
    to.fansBroadcastLink = from.fans_broadcast_link == null ? to.fansBroadcastLink : from.fans_broadcast_link;
    to.myPostPinStatus = NullSafeUnboxer.unbox(from.pin_status, to.myPostPinStatus);
    to.replayStatus = NullSafeUnboxer.unbox(from.replay_status, to.replayStatus);
    to.shareDownloadVideoInfo = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Video$$com$ss$android$buzz$BuzzVideo(from.share_download_video, to.shareDownloadVideoInfo);
    to.shortUrlInfo = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$ShortUrl$$com$ss$android$buzz$ShortUrlInfo(from.short_url_info, to.shortUrlInfo);
    to.cellType = NullSafeUnboxer.unbox(from.cell_type, to.cellType);
    to.language = from.language == null ? to.language : from.language;
    to.articleTips = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$ArticleTips$$com$ss$android$buzz$ArticleTips(from.article_tips, to.articleTips);
    to.initStatus = from.initial_article_status == null ? to.initStatus : from.initial_article_status;
    to.topicBackground = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$TopicBackgound$$com$ss$android$buzz$BuzzTopicBackgound(from.forum_card_background, to.topicBackground);
    to.realTimeReason = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$RealTimeReason$$com$ss$android$buzz$RealTimeReason(from.real_time_reason, to.realTimeReason);
    to.wordsBgLineWords = from.line_words == null ? to.wordsBgLineWords : from.line_words;
    to.wordsBgTextSize = NullSafeUnboxer.unbox(from.font_size, to.wordsBgTextSize);
    to.userGreet = NullSafeUnboxer.unbox(from.user_greet, to.userGreet);
    to.greetText = from.greet_text == null ? to.greetText : from.greet_text;
    to.showHeloIcon = NullSafeUnboxer.unbox(from.show_helo_icon, to.showHeloIcon);
    to.articleDescription = from.article_description == null ? to.articleDescription : from.article_description;
    to.isGifVideo = NullSafeUnboxer.unbox(from.is_gif_video, to.isGifVideo);
    to.fansSticker = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$FansSticker$$com$ss$android$buzz$TopicFansIdentity(from.fans_sticker, to.fansSticker);
    to.linkDetail = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$LinkDetail$$com$ss$android$buzz$LinkDetail(from.link_detail, to.linkDetail);
    to.shareLocalization = from.share_localization == null ? to.shareLocalization : from.share_localization;
    to.isUseBlurImage = NullSafeUnboxer.unbox(from.cover_glass_effect, to.isUseBlurImage);
    to.dynamicBannerPatterns = from.dynamic_banner_patterns == null ? to.dynamicBannerPatterns : from.dynamic_banner_patterns;
    to.hat = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Hat$$com$ss$android$buzz$Hat(from.hat, to.hat);
    to.topicStarComments = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$Comment$$List$com$ss$android$buzz$comment$CommentForStream(from.star_comments, to.topicStarComments);
    to.superGroup = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Topic$$com$ss$android$buzz$BuzzTopic(from.super_group, to.superGroup);
    to.pkValue = from.pk_value == null ? to.pkValue : from.pk_value;
    to.floatingCover = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Image$$com$ss$android$buzz$BzImage(from.floating_player_cover, to.floatingCover);
    to.hotVideoRankText = from.hot_video_rank_text == null ? to.hotVideoRankText : from.hot_video_rank_text;
    to.immersiveHotVideoRankText = from.hot_video_rank_immerse_text == null ? to.immersiveHotVideoRankText : from.hot_video_rank_immerse_text;
    // pk_comment is a map keyed by Integer. Each value becomes a CommentList whose comments are
    // built by the comment list wrapper.
    to.pkComments = ConvertHelp.Map$java$lang$Integer_com$bytedance$i18n$helo$protobuf2$stream$PkComment$$Map$java$lang$Integer_com$ss$android$buzz$Comments(from.pk_comment, to.pkComments);
    // module_info and pk_module_info both use the ModuleInfo converter, each with its own field as
    // default.
    to.moduleInfo = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$ModuleInfo$$com$ss$android$buzz$ModuleInfo(from.module_info, to.moduleInfo);
    to.voteModule = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$VoteModule$$com$ss$android$buzz$VoteModule(from.vote_module, to.voteModule);
    to.irregularAction = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$IrregularActionPart$$com$ss$android$buzz$IrregularActionInfo(from.irregular_action_part, to.irregularAction);
    to.resourceToReplaceDefaultDigg = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$ResourceToReplaceDefaultDigg$$com$ss$android$buzz$ResourceToReplaceDefaultDigg(from.resource_to_replace_default_digg, to.resourceToReplaceDefaultDigg);
    to.pkModuleInfo = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$ModuleInfo$$com$ss$android$buzz$ModuleInfo(from.pk_module_info, to.pkModuleInfo);
    to.forumOpinionType = from.forum_opinion_type == null ? to.forumOpinionType : from.forum_opinion_type;
    to.stickers = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$Sticker$$List$com$ss$android$buzz$StickerInfo(from.stickers, to.stickers);
    to.repostLayersContent = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$RepostContent$$List$com$ss$android$buzz$RepostContent(from.repost_layers_content, to.repostLayersContent);
    to.recommendReason = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$RecommendReason$$com$ss$android$buzz$RecommendReason(from.recommend_reason, to.recommendReason);
    to.repostTipsText = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$RepostText$$com$ss$android$buzz$RepostTips(from.repost_tips_text, to.repostTipsText);
    // Last field mapped. The survey converter also fills its options list through the Options
    // wrapper.
    to.surveyInfo = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$SurveyInfo$$com$ss$android$buzz$survey$SurveyInfo(from.survey_info, to.surveyInfo);
    return to;
  }

  /**
   * One of three converters from ArticleCard. It fills the PKCardModelVersion2 fields shared with
   * the other card models, and its items become commentList. The caller picks among the three by
   * the model it needs.
   */
  public static PKCardModelVersion2 com$bytedance$i18n$helo$protobuf2$stream$ArticleCard$$com$bytedance$i18n$business$trends$model$PKCardModelVersion2(
      ArticleCard from, PKCardModelVersion2 defValue) {
    if (from == null) {
      return defValue;
    }
    PKCardModelVersion2 to = new PKCardModelVersion2();
    // impr_id uses a null check while the other header fields go through NullSafeUnboxer. All of
    // them fall back to the constructor value.
    to.impr_Id = from.impr_id == null ? to.impr_Id : from.impr_id;
    to.oriHotTime = NullSafeUnboxer.unbox(from.behot_time, to.oriHotTime);
    to.id = NullSafeUnboxer.unbox(from.id, to.id);
    to.cellType = NullSafeUnboxer.unbox(from.cell_type, to.cellType);
    to.commentList = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$Article$$List$com$ss$android$buzz$ArticleModel(from.items, to.commentList);
    to.moduleInfo = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$ModuleInfo$$com$ss$android$buzz$ModuleInfo(from.module_info, to.moduleInfo);
    to.listStyle = NullSafeUnboxer.unbox(from.list_style, to.listStyle);
    return to;
  }

  /**
   * Same source fields as the PK card converters, but items land in a field named items on
   * BuzzVideoVoteCardModel.
   */
  public static BuzzVideoVoteCardModel com$bytedance$i18n$helo$protobuf2$stream$ArticleCard$$com$bytedance$i18n$business$trends$videovote$model$BuzzVideoVoteCardModel(
      ArticleCard from, BuzzVideoVoteCardModel defValue) {
    if (from == null) {
      return defValue;
    }
    BuzzVideoVoteCardModel to = new BuzzVideoVoteCardModel();
    to.impr_Id = from.impr_id == null ? to.impr_Id : from.impr_id;
    to.oriHotTime = NullSafeUnboxer.unbox(from.behot_time, to.oriHotTime);
    to.id = NullSafeUnboxer.unbox(from.id, to.id);
    to.cellType = NullSafeUnboxer.unbox(from.cell_type, to.cellType);
    to.items = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$Article$$List$com$ss$android$buzz$ArticleModel(from.items, to.items);
    to.moduleInfo = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$ModuleInfo$$com$ss$android$buzz$ModuleInfo(from.module_info, to.moduleInfo);
    to.listStyle = NullSafeUnboxer.unbox(from.list_style, to.listStyle);
    return to;
  }

  /**
   * Identical field mapping to the PKCardModelVersion2 converter, only with the older PKCardModel
   * target: items again become commentList.
   */
  public static PKCardModel com$bytedance$i18n$helo$protobuf2$stream$ArticleCard$$com$ss$android$buzz$section$trends$pk$model$PKCardModel(
      ArticleCard from, PKCardModel defValue) {
    if (from == null) {
      return defValue;
    }
    PKCardModel to = new PKCardModel();
    to.impr_Id = from.impr_id == null ? to.impr_Id : from.impr_id;
    to.oriHotTime = NullSafeUnboxer.unbox(from.behot_time, to.oriHotTime);
    to.id = NullSafeUnboxer.unbox(from.id, to.id);
    to.cellType = NullSafeUnboxer.unbox(from.cell_type, to.cellType);
    to.commentList = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$Article$$List$com$ss$android$buzz$ArticleModel(from.items, to.commentList);
    to.moduleInfo = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$ModuleInfo$$com$ss$android$buzz$ModuleInfo(from.module_info, to.moduleInfo);
    to.listStyle = NullSafeUnboxer.unbox(from.list_style, to.listStyle);
    return to;
  }

  /**
   * Maps tips_type to type, message to text, and the icon and jumper urls unchanged.
   */
  public static ArticleTipsModel com$bytedance$i18n$helo$protobuf2$stream$ArticleTips$$com$ss$android$buzz$ArticleTips(
      ArticleTips from, ArticleTipsModel defValue) {
    if (from == null) {
      return defValue;
    }
    ArticleTipsModel to = new ArticleTipsModel();
    to.type = NullSafeUnboxer.unbox(from.tips_type, to.type);
    to.text = from.message == null ? to.text : from.message;
    to.iconUrl = from.icon_url == null ? to.iconUrl : from.icon_url;
    to.jumperUrl = from.jumper_url == null ? to.jumperUrl : from.jumper_url;
    return to;
  }

  /**
   * Copies id and url_list directly and passes duration through NullSafeUnboxer. The url list is
   * assigned as is rather than run through a converter.
   */
  public static AudioBean com$bytedance$i18n$helo$protobuf2$stream$Audio$$com$ss$android$buzz$AudioBean(
      Audio from, AudioBean defValue) {
    if (from == null) {
      return defValue;
    }
    AudioBean to = new AudioBean();
    to.id = from.id == null ? to.id : from.id;
    to.duration = NullSafeUnboxer.unbox(from.duration, to.duration);
    to.urlList = from.url_list == null ? to.urlList : from.url_list;
    return to;
  }

  /**
   * Flat copy of the audio comment's user fields. The only nested step is audio_list, which
   * becomes voiceURLs through the Audio list wrapper.
   */
  public static AudioCommentModel com$bytedance$i18n$helo$protobuf2$stream$AudioComment$$com$ss$android$buzz$AudioComment(
      AudioComment from, AudioCommentModel defValue) {
    if (from == null) {
      return defValue;
    }
    AudioCommentModel to = new AudioCommentModel();
    to.commentId = NullSafeUnboxer.unbox(from.id, to.commentId);
    to.headUserID = NullSafeUnboxer.unbox(from.user_id, to.headUserID);
    to.headUserName = from.user_name == null ? to.headUserName : from.user_name;
    to.headPicUrl = from.user_profile_image_url == null ? to.headPicUrl : from.user_profile_image_url;
    to.isHasLike = NullSafeUnboxer.unbox(from.user_digg, to.isHasLike);
    // A null audio_list keeps the constructor value of voiceURLs, while an empty one gives a new
    // empty list.
    to.voiceURLs = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$Audio$$List$com$ss$android$buzz$AudioBean(from.audio_list, to.voiceURLs);
    to.userAuthInfo = from.user_auth_info == null ? to.userAuthInfo : from.user_auth_info;
    return to;
  }

  /**
   * Builds BuzzAuthor with two nested images, avatar and pendant, plus an anchor label and a
   * permissions object. Each uses the author's constructor value as fallback.
   */
  public static BuzzAuthor com$bytedance$i18n$helo$protobuf2$stream$Author$$com$ss$android$buzz$Author(
      Author from, BuzzAuthor defValue) {
    if (from == null) {
      return defValue;
    }
    BuzzAuthor to = new BuzzAuthor();
    to.authorId = NullSafeUnboxer.unbox(from.author_id, to.authorId);
    to.avatar = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Image$$com$ss$android$buzz$BzImage(from.avatar, to.avatar);
    to.description = from.description == null ? to.description : from.description;
    to.link = from.link == null ? to.link : from.link;
    to.mediaLabel = from.media_label == null ? to.mediaLabel : from.media_label;
    to.name = from.name == null ? to.name : from.name;
    to.authorInfoStr = from.user_auth_info == null ? to.authorInfoStr : from.user_auth_info;
    to.recommendReason = from.rec_reason == null ? to.recommendReason : from.rec_reason;
    to.pendant = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Image$$com$ss$android$buzz$BzImage(from.pendant, to.pendant);
    // is_followed maps to isFollowingMe. The profile converter further down uses the same pairing
    // for mIsFollowingMe.
    to.isFollowingMe = NullSafeUnboxer.unbox(from.is_followed, to.isFollowingMe);
    to.liveRoomId = NullSafeUnboxer.unbox(from.live_room_id, to.liveRoomId);
    to.anchorLabel = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$AnchorLabel$$com$ss$android$buzz$AnchorLabel(from.anchor_label, to.anchorLabel);
    to.relation = from.relation == null ? to.relation : from.relation;
    to.permissions = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$UserPermission$$com$ss$android$buzz$profile$data$Permissions(from.permissions, to.permissions);
    return to;
  }

  /**
   * Maps desc to description, image_url to imageUrl, link to linkUrl and id to bannerId.
   */
  public static CarouselBanner com$bytedance$i18n$helo$protobuf2$stream$Banner$$com$ss$android$buzz$card$carouselbanner$FeedCarouselBanner(
      Banner from, CarouselBanner defValue) {
    if (from == null) {
      return defValue;
    }
    CarouselBanner to = new CarouselBanner();
    to.description = from.desc == null ? to.description : from.desc;
    to.imageUrl = from.image_url == null ? to.imageUrl : from.image_url;
    to.linkUrl = from.link == null ? to.linkUrl : from.link;
    to.bannerId = NullSafeUnboxer.unbox(from.id, to.bannerId);
    return to;
  }

  /**
   * Copies the card header fields (impr id, hot time, id and cell type) and then the banner list.
   */
  public static FeedCarouselBannerCardModel com$bytedance$i18n$helo$protobuf2$stream$BannerCard$$com$ss$android$buzz$card$carouselbanner$FeedCarouselBannerCardModel(
      BannerCard from, FeedCarouselBannerCardModel defValue) {
    if (from == null) {
      return defValue;
    }
    FeedCarouselBannerCardModel to = new FeedCarouselBannerCardModel();
    to.impr_Id = from.impr_id == null ? to.impr_Id : from.impr_id;
    to.oriHotTime = NullSafeUnboxer.unbox(from.behot_time, to.oriHotTime);
    to.id = NullSafeUnboxer.unbox(from.id, to.id);
    to.cellType = NullSafeUnboxer.unbox(from.cell_type, to.cellType);
    to.banners = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$Banner$$List$com$ss$android$buzz$card$carouselbanner$FeedCarouselBanner(from.banners, to.banners);
    return to;
  }

  /**
   * Holds only the feed video play config. A null feed_video_play_config keeps
   * CategoryConfigModel's constructor value.
   */
  public static CategoryConfigModel com$bytedance$i18n$helo$protobuf2$stream$CategoryConfig$$com$ss$android$buzz$feed$config$CategoryConfigModel(
      CategoryConfig from, CategoryConfigModel defValue) {
    if (from == null) {
      return defValue;
    }
    CategoryConfigModel to = new CategoryConfigModel();
    to.feedVideoPlayConfig = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$FeedVideoPlayConfig$$com$ss$android$buzz$feed$config$FeedVideoPlayConfig(from.feed_video_play_config, to.feedVideoPlayConfig);
    return to;
  }

  /**
   * Flat comment mapping with two nested parts, image_list and rich_contents. Used for article top
   * and star comments, for discussion cards and inside PK comment lists.
   */
  public static Comment2 com$bytedance$i18n$helo$protobuf2$stream$Comment$$com$ss$android$buzz$comment$CommentForStream(
      Comment from, Comment2 defValue) {
    if (from == null) {
      return defValue;
    }
    Comment2 to = new Comment2();
    to.id = NullSafeUnboxer.unbox(from.id, to.id);
    // group_id is read with a plain null check while the other ids go through NullSafeUnboxer.
    // Both fall back to the constructor value.
    to.groupId = from.group_id == null ? to.groupId : from.group_id;
    to.userId = NullSafeUnboxer.unbox(from.user_id, to.userId);
    to.mUserName = from.user_name == null ? to.mUserName : from.user_name;
    to.userBury = NullSafeUnboxer.unbox(from.user_bury, to.userBury);
    to.userDigg = NullSafeUnboxer.unbox(from.user_digg, to.userDigg);
    to.mText = from.text == null ? to.mText : from.text;
    to.buryCount = NullSafeUnboxer.unbox(from.bury_count, to.buryCount);
    to.diggCount = NullSafeUnboxer.unbox(from.digg_count, to.diggCount);
    to.mReplyCount = NullSafeUnboxer.unbox(from.reply_count, to.mReplyCount);
    to.replyToCommentId = NullSafeUnboxer.unbox(from.reply_to_comment_id, to.replyToCommentId);
    to.createTime = NullSafeUnboxer.unbox(from.create_time, to.createTime);
    to.mUserAvatar = from.user_profile_image_url == null ? to.mUserAvatar : from.user_profile_image_url;
    to.mUserAuthInfo = from.user_auth_info == null ? to.mUserAuthInfo : from.user_auth_info;
    to.status = NullSafeUnboxer.unbox(from.status, to.status);
    to.imageList = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$Image$$List$com$ss$android$buzz$BzImage(from.image_list, to.imageList);
    to.richContents = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$RichContent$$com$ss$android$buzz$RichSpan(from.rich_contents, to.richContents);
    // The source field is Level with a capital L and feeds the target's level field.
    to.level = NullSafeUnboxer.unbox(from.Level, to.level);
    to.replyToUserId = NullSafeUnboxer.unbox(from.reply_to_user_id, to.replyToUserId);
    to.replyToUserName = from.reply_to_user_name == null ? to.replyToUserName : from.reply_to_user_name;
    return to;
  }

  /**
   * The source type shares its simple name with the imported target, so it is written fully
   * qualified. A null content message returns defValue.
   */
  public static Content com$bytedance$i18n$helo$protobuf2$stream$Content$$com$ss$android$buzz$Content(
      com.bytedance.i18n.helo.protobuf2.stream.Content from, Content defValue) {
    if (from == null) {
      return defValue;
    }
    Content to = new Content();
    // pk, hot_article and vote_activity are each optional. Any null one keeps the Content
    // constructor's value for that field.
    to.pkInfo = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Pk$$com$ss$android$buzz$PKInfo(from.pk, to.pkInfo);
    to.hotArticle = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$HotArticle$$com$ss$android$buzz$HotArticle(from.hot_article, to.hotArticle);
    to.voteActivity = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$VoteActivity$$com$ss$android$buzz$VoteActivity(from.vote_activity, to.voteActivity);
    return to;
  }

  /**
   * Builds a discussion model from one article and one comment. Each goes through its full
   * converter, so an embedded repost article is converted as well.
   */
  public static TopicDiscussionModel com$bytedance$i18n$helo$protobuf2$stream$Discuss$$com$bytedance$i18n$business$topic$refactor$trends$model$TopicDiscussionModel(
      Discuss from, TopicDiscussionModel defValue) {
    if (from == null) {
      return defValue;
    }
    TopicDiscussionModel to = new TopicDiscussionModel();
    to.impr_Id = from.impr_id == null ? to.impr_Id : from.impr_id;
    to.oriHotTime = NullSafeUnboxer.unbox(from.behot_time, to.oriHotTime);
    to.id = NullSafeUnboxer.unbox(from.id, to.id);
    to.cellType = NullSafeUnboxer.unbox(from.cell_type, to.cellType);
    to.articleModel = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Article$$com$ss$android$buzz$ArticleModel(from.article, to.articleModel);
    to.commentModel = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Comment$$com$ss$android$buzz$comment$CommentForStream(from.comment, to.commentModel);
    return to;
  }

  /**
   * Carries only effect_id. An Effect with a null effect_id still yields a new
   * UgcChallengeTopicEffect holding the constructor value.
   */
  public static UgcChallengeTopicEffect com$bytedance$i18n$helo$protobuf2$stream$Effect$$com$ss$android$buzz$UgcChallengeTopicEffect(
      Effect from, UgcChallengeTopicEffect defValue) {
    if (from == null) {
      return defValue;
    }
    UgcChallengeTopicEffect to = new UgcChallengeTopicEffect();
    to.effectId = from.effect_id == null ? to.effectId : from.effect_id;
    return to;
  }

  /**
   * Maps only_featured through NullSafeUnboxer and is_trend through a null check onto the target's
   * onlyFeature and isTrend.
   */
  public static Extra com$bytedance$i18n$helo$protobuf2$stream$Extra$$com$ss$android$buzz$Extra(
      com.bytedance.i18n.helo.protobuf2.stream.Extra from, Extra defValue) {
    if (from == null) {
      return defValue;
    }
    Extra to = new Extra();
    to.onlyFeature = NullSafeUnboxer.unbox(from.only_featured, to.onlyFeature);
    to.isTrend = from.is_trend == null ? to.isTrend : from.is_trend;
    return to;
  }

  /**
   * Copies forum id and link and converts the article_sticker image into a BzImage.
   */
  public static TopicFansIdentity com$bytedance$i18n$helo$protobuf2$stream$FansSticker$$com$ss$android$buzz$TopicFansIdentity(
      FansSticker from, TopicFansIdentity defValue) {
    if (from == null) {
      return defValue;
    }
    TopicFansIdentity to = new TopicFansIdentity();
    to.stickerForumId = NullSafeUnboxer.unbox(from.forum_id, to.stickerForumId);
    to.articleSticker = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Image$$com$ss$android$buzz$BzImage(from.article_sticker, to.articleSticker);
    to.link = from.link == null ? to.link : from.link;
    return to;
  }

  /**
   * Four flags, each passed through NullSafeUnboxer with the target's constructor value as second
   * argument.
   */
  public static FeedVideoPlayConfig2 com$bytedance$i18n$helo$protobuf2$stream$FeedVideoPlayConfig$$com$ss$android$buzz$feed$config$FeedVideoPlayConfig(
      FeedVideoPlayConfig from, FeedVideoPlayConfig2 defValue) {
    if (from == null) {
      return defValue;
    }
    FeedVideoPlayConfig2 to = new FeedVideoPlayConfig2();
    to.autoPlay = NullSafeUnboxer.unbox(from.auto_play, to.autoPlay);
    to.defaultMute = NullSafeUnboxer.unbox(from.default_mute, to.defaultMute);
    to.directPlay = NullSafeUnboxer.unbox(from.direct_play, to.directPlay);
    to.fullScreenIntoImmersive = NullSafeUnboxer.unbox(from.full_screen_into_immersive, to.fullScreenIntoImmersive);
    return to;
  }

  /**
   * Pairs one description string with one converted image. A null image keeps ImageDescription's
   * constructor value.
   */
  public static ImageDescription com$bytedance$i18n$helo$protobuf2$stream$Gallery$$com$ss$android$buzz$Gallery(
      Gallery from, ImageDescription defValue) {
    if (from == null) {
      return defValue;
    }
    ImageDescription to = new ImageDescription();
    to.description = from.description == null ? to.description : from.description;
    to.image = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Image$$com$ss$android$buzz$BzImage(from.image, to.image);
    return to;
  }

  /**
   * Same field mapping as the Image converter but without video, comment_image_type, main_color
   * and blur_hash. Because it never converts a video, the chain Image to Video to cover image ends
   * here instead of cycling.
   */
  public static BzImage com$bytedance$i18n$helo$protobuf2$stream$GifVideoCoverImage$$com$ss$android$buzz$BzImage(
      GifVideoCoverImage from, BzImage defValue) {
    if (from == null) {
      return defValue;
    }
    BzImage to = new BzImage();
    to.height = NullSafeUnboxer.unbox(from.height, to.height);
    to.mimeType = from.mimetype == null ? to.mimeType : from.mimetype;
    to.thumbUri = from.thumb_uri == null ? to.thumbUri : from.thumb_uri;
    to.thumbUrlList = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$ImageUrl$$List$com$ss$android$buzz$UrlListItem(from.thumb_url_list, to.thumbUrlList);
    to.uri = from.uri == null ? to.uri : from.uri;
    to.urlList = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$ImageUrl$$List$com$ss$android$buzz$UrlListItem(from.url_list, to.urlList);
    to.width = NullSafeUnboxer.unbox(from.width, to.width);
    to.logExtra = from.log_extra == null ? to.logExtra : from.log_extra;
    to.localUri = from.local_uri == null ? to.localUri : from.local_uri;
    to.isGif = NullSafeUnboxer.unbox(from.is_gif, to.isGif);
    to.urlWithLogo = from.url_with_logo == null ? to.urlWithLogo : from.url_with_logo;
    to.originalUri = from.origin_uri == null ? to.originalUri : from.origin_uri;
    return to;
  }

  /**
   * Status flags for the group become a BuzzArticleExtra. The numeric status fields go through
   * NullSafeUnboxer, and string or object fields use null checks.
   */
  public static BuzzArticleExtra com$bytedance$i18n$helo$protobuf2$stream$GroupModifyStatus$$com$ss$android$buzz$BuzzGroupModifyStatus(
      GroupModifyStatus from, BuzzArticleExtra defValue) {
    if (from == null) {
      return defValue;
    }
    BuzzArticleExtra to = new BuzzArticleExtra();
    to.featuredStatus = NullSafeUnboxer.unbox(from.featured_status, to.featuredStatus);
    to.stickStatus = NullSafeUnboxer.unbox(from.stick_status, to.stickStatus);
    to.deleteStatus = NullSafeUnboxer.unbox(from.delete_status, to.deleteStatus);
    to.trendStatus = NullSafeUnboxer.unbox(from.trend_status, to.trendStatus);
    to.trendLink = from.trend_link == null ? to.trendLink : from.trend_link;
    to.divType = from.div_type == null ? to.divType : from.div_type;
    to.isPopular = from.is_popular == null ? to.isPopular : from.is_popular;
    to.trendStyle = from.trend_style == null ? to.trendStyle : from.trend_style;
    // Nested trend info goes through the HotTrendInfo converter, which adds one more image
    // conversion for display_image.
    to.trendInfo = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$HotTrendInfo$$com$ss$android$buzz$TrendInfo(from.trend_info, to.trendInfo);
    to.immersiveTrendLink = from.immersive_trend_link == null ? to.immersiveTrendLink : from.immersive_trend_link;
    to.verticalImmersiveShow = NullSafeUnboxer.unbox(from.vertical_immersive_show, to.verticalImmersiveShow);
    return to;
  }

  /**
   * Maps the four fields one, two, seven and four onto the comment, share, save and view
   * permissions, in that pairing. Keep the pairs intact when editing.
   */
  public static BuzzGroupPermission com$bytedance$i18n$helo$protobuf2$stream$GroupPermission$$com$ss$android$buzz$BuzzGroupPermission(
      GroupPermission from, BuzzGroupPermission defValue) {
    if (from == null) {
      return defValue;
    }
    BuzzGroupPermission to = new BuzzGroupPermission();
    to.commentPermission = NullSafeUnboxer.unbox(from.one, to.commentPermission);
    to.sharePermission = NullSafeUnboxer.unbox(from.two, to.sharePermission);
    to.savePermission = NullSafeUnboxer.unbox(from.seven, to.savePermission);
    to.viewPermission = NullSafeUnboxer.unbox(from.four, to.viewPermission);
    return to;
  }

  /**
   * Copies type, title, extra and link, and converts rich_content into richContents through the
   * RichSpan converter.
   */
  public static Hat com$bytedance$i18n$helo$protobuf2$stream$Hat$$com$ss$android$buzz$Hat(
      com.bytedance.i18n.helo.protobuf2.stream.Hat from, Hat defValue) {
    if (from == null) {
      return defValue;
    }
    Hat to = new Hat();
    to.hatType = from.hat_type == null ? to.hatType : from.hat_type;
    to.title = from.title == null ? to.title : from.title;
    to.richContents = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$RichContent$$com$ss$android$buzz$RichSpan(from.rich_content, to.richContents);
    to.extra = from.extra == null ? to.extra : from.extra;
    to.link = from.link == null ? to.link : from.link;
    return to;
  }

  /**
   * Flat copy of head_type and title. Used inside ModuleInfo.
   */
  public static Head com$bytedance$i18n$helo$protobuf2$stream$Head$$com$ss$android$buzz$Head(
      com.bytedance.i18n.helo.protobuf2.stream.Head from, Head defValue) {
    if (from == null) {
      return defValue;
    }
    Head to = new Head();
    to.headType = from.head_type == null ? to.headType : from.head_type;
    to.title = from.title == null ? to.title : from.title;
    return to;
  }

  /**
   * Single field: show_count. A null HotArticle returns the caller's default.
   */
  public static HotArticle com$bytedance$i18n$helo$protobuf2$stream$HotArticle$$com$ss$android$buzz$HotArticle(
      com.bytedance.i18n.helo.protobuf2.stream.HotArticle from, HotArticle defValue) {
    if (from == null) {
      return defValue;
    }
    HotArticle to = new HotArticle();
    to.showCount = from.show_count == null ? to.showCount : from.show_count;
    return to;
  }

  /**
   * Copies trend fields with null checks. views_count feeds viewCount, and the opinion activity
   * end time feeds opinionEndTime. display_image is converted into a BzImage.
   */
  public static TrendingForumInfo com$bytedance$i18n$helo$protobuf2$stream$HotTrendInfo$$com$ss$android$buzz$TrendInfo(
      HotTrendInfo from, TrendingForumInfo defValue) {
    if (from == null) {
      return defValue;
    }
    TrendingForumInfo to = new TrendingForumInfo();
    to.trendType = from.trend_type == null ? to.trendType : from.trend_type;
    to.rank = from.rank == null ? to.rank : from.rank;
    to.forumName = from.forum_name == null ? to.forumName : from.forum_name;
    to.viewCount = from.views_count == null ? to.viewCount : from.views_count;
    to.talkCount = from.talk_count == null ? to.talkCount : from.talk_count;
    to.displayImage = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Image$$com$ss$android$buzz$BzImage(from.display_image, to.displayImage);
    to.forumId = from.forum_id == null ? to.forumId : from.forum_id;
    to.opinionEndTime = from.opinion_forum_activity_end_time == null ? to.opinionEndTime : from.opinion_forum_activity_end_time;
    return to;
  }

  /**
   * Card header fields plus the hot word rows from items, the view-more value and the module info.
   */
  public static BuzzFeedHotwordsModel com$bytedance$i18n$helo$protobuf2$stream$HotWords$$com$bytedance$i18n$business$trends$feed$model$BuzzFeedHotwordsModel(
      HotWords from, BuzzFeedHotwordsModel defValue) {
    if (from == null) {
      return defValue;
    }
    BuzzFeedHotwordsModel to = new BuzzFeedHotwordsModel();
    to.impr_Id = from.impr_id == null ? to.impr_Id : from.impr_id;
    to.oriHotTime = NullSafeUnboxer.unbox(from.behot_time, to.oriHotTime);
    to.id = NullSafeUnboxer.unbox(from.id, to.id);
    to.cellType = NullSafeUnboxer.unbox(from.cell_type, to.cellType);
    // The items field holds HotWordsData messages, so the hotwords list is built by the
    // HotWordsData wrapper rather than the article one.
    to.hotwords = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$HotWordsData$$List$com$bytedance$i18n$business$trends$model$BuzzHotWordsData(from.items, to.hotwords);
    to.isHasNumber = from.is_has_number == null ? to.isHasNumber : from.is_has_number;
    to.viewMore = from.view_more == null ? to.viewMore : from.view_more;
    to.moduleInfo = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$ModuleInfo$$com$ss$android$buzz$ModuleInfo(from.module_info, to.moduleInfo);
    to.listStyle = NullSafeUnboxer.unbox(from.list_style, to.listStyle);
    return to;
  }

  /**
   * Flat copy of one hot word row. tag_type feeds tag and trend_type feeds type, and display_image
   * is the only nested conversion.
   */
  public static BuzzHotWordsData com$bytedance$i18n$helo$protobuf2$stream$HotWordsData$$com$bytedance$i18n$business$trends$model$BuzzHotWordsData(
      HotWordsData from, BuzzHotWordsData defValue) {
    if (from == null) {
      return defValue;
    }
    BuzzHotWordsData to = new BuzzHotWordsData();
    to.text = from.text == null ? to.text : from.text;
    to.tag = from.tag_type == null ? to.tag : from.tag_type;
    to.type = from.trend_type == null ? to.type : from.trend_type;
    to.heat = from.heat == null ? to.heat : from.heat;
    to.id = from.id == null ? to.id : from.id;
    to.createTime = from.create_time == null ? to.createTime : from.create_time;
    to.impressionId = from.impression_id == null ? to.impressionId : from.impression_id;
    to.image = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Image$$com$ss$android$buzz$BzImage(from.display_image, to.image);
    to.link = from.link == null ? to.link : from.link;
    to.talkCount = from.talk_count == null ? to.talkCount : from.talk_count;
    to.viewCount = from.views_count == null ? to.viewCount : from.views_count;
    to.iconUrl = from.icon_url == null ? to.iconUrl : from.icon_url;
    to.prefixType = from.prefix_type == null ? to.prefixType : from.prefix_type;
    to.rank = from.rank == null ? to.rank : from.rank;
    to.emoji = from.emoji == null ? to.emoji : from.emoji;
    to.showCountText = from.show_count_text == null ? to.showCountText : from.show_count_text;
    return to;
  }

  /**
   * Most used converter in the class, reached from articles, authors, topics, comments, galleries
   * and more. Both url lists go through the ImageUrl wrapper, so a null list keeps the constructor
   * value while an empty one is replaced by a new empty list.
   */
  public static BzImage com$bytedance$i18n$helo$protobuf2$stream$Image$$com$ss$android$buzz$BzImage(
      Image from, BzImage defValue) {
    if (from == null) {
      return defValue;
    }
    BzImage to = new BzImage();
    to.height = NullSafeUnboxer.unbox(from.height, to.height);
    to.mimeType = from.mimetype == null ? to.mimeType : from.mimetype;
    to.thumbUri = from.thumb_uri == null ? to.thumbUri : from.thumb_uri;
    to.thumbUrlList = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$ImageUrl$$List$com$ss$android$buzz$UrlListItem(from.thumb_url_list, to.thumbUrlList);
    to.uri = from.uri == null ? to.uri : from.uri;
    to.urlList = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$ImageUrl$$List$com$ss$android$buzz$UrlListItem(from.url_list, to.urlList);
    to.width = NullSafeUnboxer.unbox(from.width, to.width);
    to.logExtra = from.log_extra == null ? to.logExtra : from.log_extra;
    to.localUri = from.local_uri == null ? to.localUri : from.local_uri;
    to.isGif = NullSafeUnboxer.unbox(from.is_gif, to.isGif);
    to.urlWithLogo = from.url_with_logo == null ? to.urlWithLogo : from.url_with_logo;
    to.originalUri = from.origin_uri == null ? to.originalUri : from.origin_uri;
    // The nested video is converted with the full Video converter. Its cover image then uses the
    // GifVideoCoverImage converter, so the recursion stops one level down.
    to.video = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Video$$com$ss$android$buzz$BuzzVideo(from.video, to.video);
    to.commentImageType = NullSafeUnboxer.unbox(from.comment_image_type, to.commentImageType);
    // main_color feeds placeholderColor and blur_hash feeds blurHash. Both fall back to
    // constructor values when absent.
    to.placeholderColor = from.main_color == null ? to.placeholderColor : from.main_color;
    to.blurHash = from.blur_hash == null ? to.blurHash : from.blur_hash;
    return to;
  }

  /**
   * Wraps a single url. A null url leaves the UrlListItem with its constructor value.
   */
  public static UrlListItem com$bytedance$i18n$helo$protobuf2$stream$ImageUrl$$com$ss$android$buzz$UrlListItem(
      ImageUrl from, UrlListItem defValue) {
    if (from == null) {
      return defValue;
    }
    UrlListItem to = new UrlListItem();
    to.url = from.url == null ? to.url : from.url;
    return to;
  }

  /**
   * Five fields copied with null checks. irregular_action_count feeds actionCount, and
   * user_has_irregular_acted feeds userActed.
   */
  public static IrregularActionInfo com$bytedance$i18n$helo$protobuf2$stream$IrregularActionPart$$com$ss$android$buzz$IrregularActionInfo(
      IrregularActionPart from, IrregularActionInfo defValue) {
    if (from == null) {
      return defValue;
    }
    IrregularActionInfo to = new IrregularActionInfo();
    to.actionType = from.action_type == null ? to.actionType : from.action_type;
    to.actionCount = from.irregular_action_count == null ? to.actionCount : from.irregular_action_count;
    to.userActed = from.user_has_irregular_acted == null ? to.userActed : from.user_has_irregular_acted;
    to.userActionSource = from.user_irregular_action_source == null ? to.userActionSource : from.user_irregular_action_source;
    to.totalActionSources = from.irregular_action_sources == null ? to.totalActionSources : from.irregular_action_sources;
    return to;
  }

  /**
   * start, length and type go through NullSafeUnboxer while the id and link fields use null
   * checks. url_preview is converted into UrlPreviewInfo, which adds one image conversion.
   */
  public static RichSpan.RichSpanItem com$bytedance$i18n$helo$protobuf2$stream$Link$$com$ss$android$buzz$RichSpan$RichSpanItem(
      Link from, RichSpan.RichSpanItem defValue) {
    if (from == null) {
      return defValue;
    }
    RichSpan.RichSpanItem to = new RichSpan.RichSpanItem();
    to.forumId = from.forum_id == null ? to.forumId : from.forum_id;
    to.length = NullSafeUnboxer.unbox(from.length, to.length);
    to.link = from.link == null ? to.link : from.link;
    to.start = NullSafeUnboxer.unbox(from.start, to.start);
    to.type = NullSafeUnboxer.unbox(from.type, to.type);
    to.mentionUserId = from.mention_user_id == null ? to.mentionUserId : from.mention_user_id;
    to.urlPreview = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$UrlPreview$$com$ss$android$buzz$feed$framework$extend$UrlPreviewInfo(from.url_preview, to.urlPreview);
    to.topicGroupType = from.topic_group_type == null ? to.topicGroupType : from.topic_group_type;
    to.forumType = from.inner_forum_type == null ? to.forumType : from.inner_forum_type;
    return to;
  }

  /**
   * Copies link, text and site info, unboxes time_delay, and converts webview_icon into a BzImage.
   */
  public static LinkDetail com$bytedance$i18n$helo$protobuf2$stream$LinkDetail$$com$ss$android$buzz$LinkDetail(
      com.bytedance.i18n.helo.protobuf2.stream.LinkDetail from, LinkDetail defValue) {
    if (from == null) {
      return defValue;
    }
    LinkDetail to = new LinkDetail();
    to.link = from.link == null ? to.link : from.link;
    to.text = from.text == null ? to.text : from.text;
    to.timeDelay = NullSafeUnboxer.unbox(from.time_delay, to.timeDelay);
    to.webViewIcon = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Image$$com$ss$android$buzz$BzImage(from.webview_icon, to.webViewIcon);
    to.webViewText = from.webview_text == null ? to.webViewText : from.webview_text;
    to.webViewLink = from.webview_link == null ? to.webViewLink : from.webview_link;
    to.site = from.site == null ? to.site : from.site;
    return to;
  }

  /**
   * Copies room fields by null check. id feeds roomId. stream_url goes through the StreamUrl
   * converter, and cover_url and gauss_cover_url each become a BzImage.
   */
  public static LiveRoomInfo com$bytedance$i18n$helo$protobuf2$stream$Live$$com$ss$android$buzz$LiveRoomInfo(
      Live from, LiveRoomInfo defValue) {
    if (from == null) {
      return defValue;
    }
    LiveRoomInfo to = new LiveRoomInfo();
    to.roomId = from.id == null ? to.roomId : from.id;
    to.status = from.status == null ? to.status : from.status;
    to.ownerUserId = from.owner_user_id == null ? to.ownerUserId : from.owner_user_id;
    to.streamUrl = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$StreamUrl$$com$ss$android$buzz$LiveStreamUrl(from.stream_url, to.streamUrl);
    to.userCount = from.user_count == null ? to.userCount : from.user_count;
    to.createTime = from.create_time == null ? to.createTime : from.create_time;
    to.finishTime = from.finish_time == null ? to.finishTime : from.finish_time;
    to.fakeUserCount = from.fake_user_count == null ? to.fakeUserCount : from.fake_user_count;
    to.extra = from.extra == null ? to.extra : from.extra;
    to.lastPingTime = from.last_ping_time == null ? to.lastPingTime : from.last_ping_time;
    to.coverUrl = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Image$$com$ss$android$buzz$BzImage(from.cover_url, to.coverUrl);
    to.liveTime = from.live_time == null ? to.liveTime : from.live_time;
    to.orientation = from.orientation == null ? to.orientation : from.orientation;
    to.gaussCoverUrl = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Image$$com$ss$android$buzz$BzImage(from.gauss_cover_url, to.gaussCoverUrl);
    return to;
  }

  /**
   * latitude and longitude go through NullSafeUnboxer, and the poi id and name use null checks.
   */
  public static LocationInfo2 com$bytedance$i18n$helo$protobuf2$stream$LocationInfo$$com$ss$android$buzz$LocationInfo(
      LocationInfo from, LocationInfo2 defValue) {
    if (from == null) {
      return defValue;
    }
    LocationInfo2 to = new LocationInfo2();
    to.latitude = NullSafeUnboxer.unbox(from.latitude, to.latitude);
    to.longitude = NullSafeUnboxer.unbox(from.longitude, to.longitude);
    to.poiId = from.poi_id == null ? to.poiId : from.poi_id;
    to.poiName = from.poi_name == null ? to.poiName : from.poi_name;
    return to;
  }

  /**
   * Card header fields plus the Lynx data converted from dynamic_patch.
   */
  public static BuzzLynxModel com$bytedance$i18n$helo$protobuf2$stream$LynxCard$$com$ss$android$buzz$card$lynx$model$BuzzLynxModel(
      LynxCard from, BuzzLynxModel defValue) {
    if (from == null) {
      return defValue;
    }
    BuzzLynxModel to = new BuzzLynxModel();
    to.impr_Id = from.impr_id == null ? to.impr_Id : from.impr_id;
    to.oriHotTime = NullSafeUnboxer.unbox(from.behot_time, to.oriHotTime);
    to.id = NullSafeUnboxer.unbox(from.id, to.id);
    to.cellType = NullSafeUnboxer.unbox(from.cell_type, to.cellType);
    to.data = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$LynxDynamicPatch$$com$bytedance$i18n$lynx$service$card$LynxData(from.dynamic_patch, to.data);
    return to;
  }

  /**
   * Copies the template fields with null checks and converts preload_info through the PreloadInfo
   * list wrapper.
   */
  public static LynxData com$bytedance$i18n$helo$protobuf2$stream$LynxDynamicPatch$$com$bytedance$i18n$lynx$service$card$LynxData(
      LynxDynamicPatch from, LynxData defValue) {
    if (from == null) {
      return defValue;
    }
    LynxData to = new LynxData();
    to.height = from.height == null ? to.height : from.height;
    to.packageId = from.package_id == null ? to.packageId : from.package_id;
    to.cardId = from.card_id == null ? to.cardId : from.card_id;
    to.rawData = from.raw_data == null ? to.rawData : from.raw_data;
    to.templateUrl = from.template_url == null ? to.templateUrl : from.template_url;
    to.preloadInfo = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$PreloadInfo$$List$com$bytedance$i18n$lynx$service$card$PreloadInfo(from.preload_info, to.preloadInfo);
    to.isFullScreen = from.is_full_screen == null ? to.isFullScreen : from.is_full_screen;
    return to;
  }

  /**
   * Module ids are unboxed. head, tail, content, creator and forum each pass through their own
   * converter with the target field as default, so an absent part keeps ModuleInfo's constructor
   * value.
   */
  public static ModuleInfo com$bytedance$i18n$helo$protobuf2$stream$ModuleInfo$$com$ss$android$buzz$ModuleInfo(
      com.bytedance.i18n.helo.protobuf2.stream.ModuleInfo from, ModuleInfo defValue) {
    if (from == null) {
      return defValue;
    }
    ModuleInfo to = new ModuleInfo();
    to.moduleId = NullSafeUnboxer.unbox(from.module_id, to.moduleId);
    to.moduleType = NullSafeUnboxer.unbox(from.module_type, to.moduleType);
    to.head = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Head$$com$ss$android$buzz$Head(from.head, to.head);
    to.tail = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Tail$$com$ss$android$buzz$Tail(from.tail, to.tail);
    to.content = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Content$$com$ss$android$buzz$Content(from.content, to.content);
    to.groupId = from.group_id == null ? to.groupId : from.group_id;
    to.articleClass = from.article_class == null ? to.articleClass : from.article_class;
    to.creator = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$ProfileInfo$$com$ss$android$buzz$profile$data$BuzzProfile(from.creator, to.creator);
    // The forum message becomes topicInfo through the BuzzTopic converter, the same one the
    // article uses for its topic fields.
    to.topicInfo = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Topic$$com$ss$android$buzz$BuzzTopic(from.forum, to.topicInfo);
    return to;
  }

  /**
   * Flat copy of title and open_url.
   */
  public static MoreButton com$bytedance$i18n$helo$protobuf2$stream$MoreButton$$com$ss$android$buzz$MoreButton(
      com.bytedance.i18n.helo.protobuf2.stream.MoreButton from, MoreButton defValue) {
    if (from == null) {
      return defValue;
    }
    MoreButton to = new MoreButton();
    to.title = from.title == null ? to.title : from.title;
    to.openUrl = from.open_url == null ? to.openUrl : from.open_url;
    return to;
  }

  /**
   * Copies id and info for one survey option.
   */
  public static SurveyOption com$bytedance$i18n$helo$protobuf2$stream$Options$$com$ss$android$buzz$survey$SurveyOption(
      Options from, SurveyOption defValue) {
    if (from == null) {
      return defValue;
    }
    SurveyOption to = new SurveyOption();
    to.id = from.id == null ? to.id : from.id;
    to.info = from.info == null ? to.info : from.info;
    return to;
  }

  /**
   * Copies the PK question and counters by null check. The two poster fields, poster_url_list and
   * poster_icon_url_list, are each a single Image converted into poster and posterUgcPreview. The
   * creator and forum go through the profile and topic converters.
   */
  public static PKInfo com$bytedance$i18n$helo$protobuf2$stream$Pk$$com$ss$android$buzz$PKInfo(
      Pk from, PKInfo defValue) {
    if (from == null) {
      return defValue;
    }
    PKInfo to = new PKInfo();
    to.questionTitle = from.question_title == null ? to.questionTitle : from.question_title;
    to.joinCounts = from.join_counts == null ? to.joinCounts : from.join_counts;
    to.yesCounts = from.yes_counts == null ? to.yesCounts : from.yes_counts;
    to.noCounts = from.no_counts == null ? to.noCounts : from.no_counts;
    to.pkValue = from.pk_value == null ? to.pkValue : from.pk_value;
    to.buttonA = from.button_a == null ? to.buttonA : from.button_a;
    to.buttonB = from.button_b == null ? to.buttonB : from.button_b;
    to.poster = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Image$$com$ss$android$buzz$BzImage(from.poster_url_list, to.poster);
    to.commentHasMore = NullSafeUnboxer.unbox(from.comment_has_more, to.commentHasMore);
    to.creator = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$ProfileInfo$$com$ss$android$buzz$profile$data$BuzzProfile(from.creator, to.creator);
    to.posterUgcPreview = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Image$$com$ss$android$buzz$BzImage(from.poster_icon_url_list, to.posterUgcPreview);
    to.posterUgcTitle = from.poster_title == null ? to.posterUgcTitle : from.poster_title;
    to.posterUgcLinkPreviewTitle = from.poster_link_title == null ? to.posterUgcLinkPreviewTitle : from.poster_link_title;
    to.topicInfo = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Topic$$com$ss$android$buzz$BuzzTopic(from.forum, to.topicInfo);
    return to;
  }

  /**
   * Wraps one comment list. The pk_comment map converter calls this for each value with a null
   * default.
   */
  public static CommentList com$bytedance$i18n$helo$protobuf2$stream$PkComment$$com$ss$android$buzz$Comments(
      PkComment from, CommentList defValue) {
    if (from == null) {
      return defValue;
    }
    CommentList to = new CommentList();
    to.comments = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$Comment$$List$com$ss$android$buzz$comment$CommentForStream(from.comment, to.comments);
    return to;
  }

  /**
   * Copies uri and converts url_list through the SongUrl list wrapper.
   */
  public static BuzzMusicStorePlay com$bytedance$i18n$helo$protobuf2$stream$PlayUrl$$com$ss$android$buzz$BuzzMusicStorePlay(
      PlayUrl from, BuzzMusicStorePlay defValue) {
    if (from == null) {
      return defValue;
    }
    BuzzMusicStorePlay to = new BuzzMusicStorePlay();
    to.uri = from.uri == null ? to.uri : from.uri;
    to.urlList = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$SongUrl$$List$com$ss$android$buzz$BuzzMusicStoreUrl(from.url_list, to.urlList);
    return to;
  }

  /**
   * Copies url and res_type into the Lynx PreloadInfo. The target is written fully qualified
   * because the stream PreloadInfo is imported under the same simple name.
   */
  public static com.bytedance.i18n.lynx.service.card.PreloadInfo com$bytedance$i18n$helo$protobuf2$stream$PreloadInfo$$com$bytedance$i18n$lynx$service$card$PreloadInfo(
      PreloadInfo from, com.bytedance.i18n.lynx.service.card.PreloadInfo defValue) {
    if (from == null) {
      return defValue;
    }
    com.bytedance.i18n.lynx.service.card.PreloadInfo to = new com.bytedance.i18n.lynx.service.card.PreloadInfo();
    to.url = from.url == null ? to.url : from.url;
    to.resType = from.res_type == null ? to.resType : from.res_type;
    return to;
  }

  /**
   * Ten named size fields, from one_thousand to ten_thousand, each copied to the matching target
   * field by null check.
   */
  public static BuzzVideo.PreloadSize com$bytedance$i18n$helo$protobuf2$stream$PreloadSize$$com$ss$android$buzz$BuzzVideo$PreloadSize(
      PreloadSize from, BuzzVideo.PreloadSize defValue) {
    if (from == null) {
      return defValue;
    }
    BuzzVideo.PreloadSize to = new BuzzVideo.PreloadSize();
    to.oneThousand = from.one_thousand == null ? to.oneThousand : from.one_thousand;
    to.twoThousand = from.two_thousand == null ? to.twoThousand : from.two_thousand;
    to.threeThousand = from.three_thousand == null ? to.threeThousand : from.three_thousand;
    to.fourThousand = from.four_thousand == null ? to.fourThousand : from.four_thousand;
    to.fiveThousand = from.five_thousand == null ? to.fiveThousand : from.five_thousand;
    to.sixThousand = from.six_thousand == null ? to.sixThousand : from.six_thousand;
    to.sevenThousand = from.seven_thousand == null ? to.sevenThousand : from.seven_thousand;
    to.eightThousand = from.eight_thousand == null ? to.eightThousand : from.eight_thousand;
    to.nineThousand = from.nine_thousand == null ? to.nineThousand : from.nine_thousand;
    to.tenThousand = from.ten_thousand == null ? to.tenThousand : from.ten_thousand;
    return to;
  }

  /**
   * Profile mapping. icon_url feeds avatarUrl, pendant feeds avatarPendantUrl, and user_auth_info
   * feeds verify. Counts and flags go through NullSafeUnboxer, and the tabs list is converted into
   * topTabs.
   */
  public static BuzzProfile com$bytedance$i18n$helo$protobuf2$stream$ProfileInfo$$com$ss$android$buzz$profile$data$BuzzProfile(
      ProfileInfo from, BuzzProfile defValue) {
    if (from == null) {
      return defValue;
    }
    BuzzProfile to = new BuzzProfile();
    to.avatarUrl = from.icon_url == null ? to.avatarUrl : from.icon_url;
    to.avatarPendantUrl = from.pendant == null ? to.avatarPendantUrl : from.pendant;
    to.description = from.description == null ? to.description : from.description;
    to.followersCount = NullSafeUnboxer.unbox(from.followers_count, to.followersCount);
    to.followingsCount = NullSafeUnboxer.unbox(from.following_count, to.followingsCount);
    to.isBlockedByProfile = NullSafeUnboxer.unbox(from.is_blocked_by_profile, to.isBlockedByProfile);
    to.isBlockingProfile = NullSafeUnboxer.unbox(from.is_blocking_profile, to.isBlockingProfile);
    // The pairing is is_followed to mIsFollowingMe and is_following to mIsFollowedByMe. Keep these
    // two lines matched as written when editing.
    to.mIsFollowingMe = NullSafeUnboxer.unbox(from.is_followed, to.mIsFollowingMe);
    to.mIsFollowedByMe = NullSafeUnboxer.unbox(from.is_following, to.mIsFollowedByMe);
    to.mediaId = from.media_id == null ? to.mediaId : from.media_id;
    to.name = from.name == null ? to.name : from.name;
    to.shareUrl = from.share_url == null ? to.shareUrl : from.share_url;
    to.userId = from.user_id == null ? to.userId : from.user_id;
    to.postCount = NullSafeUnboxer.unbox(from.posts_count, to.postCount);
    to.userLikedCount = from.like_count == null ? to.userLikedCount : from.like_count;
    to.sharedCount = from.share_count == null ? to.sharedCount : from.share_count;
    to.userStatus = NullSafeUnboxer.unbox(from.user_status, to.userStatus);
    to.anonymousFollowers = NullSafeUnboxer.unbox(from.anonymous_followers, to.anonymousFollowers);
    to.hideFollowButton = NullSafeUnboxer.unbox(from.hide_follow_button, to.hideFollowButton);
    to.impressionId = from.impr_id == null ? to.impressionId : from.impr_id;
    to.verify = from.user_auth_info == null ? to.verify : from.user_auth_info;
    to.contactInfo = from.contact_info == null ? to.contactInfo : from.contact_info;
    to.logExtra = from.log_extra == null ? to.logExtra : from.log_extra;
    to.topTabs = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$TopTab$$List$com$ss$android$bean$nativeprofile$TopTab(from.tabs, to.topTabs);
    to.privacyStatus = NullSafeUnboxer.unbox(from.privacy_status, to.privacyStatus);
    to.liveRoomId = NullSafeUnboxer.unbox(from.live_room_id, to.liveRoomId);
    to.isAdmin = from.is_admin == null ? to.isAdmin : from.is_admin;
    to.mediaLabel = from.media_label == null ? to.mediaLabel : from.media_label;
    return to;
  }

  /**
   * Card header fields plus the topic list via the BuzzTopic wrapper. article_class feeds
   * ariticleClass, and forum_style and display_time are unboxed.
   */
  public static NativeProfileGroupsSuperTopicModel com$bytedance$i18n$helo$protobuf2$stream$ProfileTopic$$com$ss$android$buzz$card$supertopic$NativeProfileGroupsSuperTopicModel(
      ProfileTopic from,
      NativeProfileGroupsSuperTopicModel defValue) {
    if (from == null) {
      return defValue;
    }
    NativeProfileGroupsSuperTopicModel to = new NativeProfileGroupsSuperTopicModel();
    to.impr_Id = from.impr_id == null ? to.impr_Id : from.impr_id;
    to.oriHotTime = NullSafeUnboxer.unbox(from.behot_time, to.oriHotTime);
    to.id = NullSafeUnboxer.unbox(from.id, to.id);
    to.cellType = NullSafeUnboxer.unbox(from.cell_type, to.cellType);
    to.items = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$Topic$$List$com$ss$android$buzz$BuzzTopic(from.items, to.items);
    to.ariticleClass = from.article_class == null ? to.ariticleClass : from.article_class;
    to.forumStyle = NullSafeUnboxer.unbox(from.forum_style, to.forumStyle);
    to.displayTime = NullSafeUnboxer.unbox(from.display_time, to.displayTime);
    return to;
  }

  /**
   * Copies user_name, op_type and time into UserOpInfo.
   */
  public static UserOpInfo com$bytedance$i18n$helo$protobuf2$stream$RealTimeReason$$com$ss$android$buzz$RealTimeReason(
      RealTimeReason from, UserOpInfo defValue) {
    if (from == null) {
      return defValue;
    }
    UserOpInfo to = new UserOpInfo();
    to.userName = from.user_name == null ? to.userName : from.user_name;
    to.opType = from.op_type == null ? to.opType : from.op_type;
    to.time = from.time == null ? to.time : from.time;
    return to;
  }

  /**
   * One of two converters from RecUser. Here items become contributorUsers, and module_info is
   * converted alongside.
   */
  public static TopicContributorCardModel com$bytedance$i18n$helo$protobuf2$stream$RecUser$$com$bytedance$i18n$business$topic$refactor$trends$feed$card$model$TopicContributorCardModel(
      RecUser from,
      TopicContributorCardModel defValue) {
    if (from == null) {
      return defValue;
    }
    TopicContributorCardModel to = new TopicContributorCardModel();
    to.impr_Id = from.impr_id == null ? to.impr_Id : from.impr_id;
    to.oriHotTime = NullSafeUnboxer.unbox(from.behot_time, to.oriHotTime);
    to.id = NullSafeUnboxer.unbox(from.id, to.id);
    to.cellType = NullSafeUnboxer.unbox(from.cell_type, to.cellType);
    to.contributorUsers = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$ProfileInfo$$List$com$ss$android$buzz$profile$data$BuzzProfile(from.items, to.contributorUsers);
    to.moduleInfo = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$ModuleInfo$$com$ss$android$buzz$ModuleInfo(from.module_info, to.moduleInfo);
    return to;
  }

  /**
   * Same source and mapping as the contributor card converter, except that items land in
   * relatedUserList on TopicPartyCardModel.
   */
  public static TopicPartyCardModel com$bytedance$i18n$helo$protobuf2$stream$RecUser$$com$bytedance$i18n$business$topic$refactor$trends$feed$card$model$TopicPartyCardModel(
      RecUser from, TopicPartyCardModel defValue) {
    if (from == null) {
      return defValue;
    }
    TopicPartyCardModel to = new TopicPartyCardModel();
    to.impr_Id = from.impr_id == null ? to.impr_Id : from.impr_id;
    to.oriHotTime = NullSafeUnboxer.unbox(from.behot_time, to.oriHotTime);
    to.id = NullSafeUnboxer.unbox(from.id, to.id);
    to.cellType = NullSafeUnboxer.unbox(from.cell_type, to.cellType);
    to.relatedUserList = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$ProfileInfo$$List$com$ss$android$buzz$profile$data$BuzzProfile(from.items, to.relatedUserList);
    to.moduleInfo = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$ModuleInfo$$com$ss$android$buzz$ModuleInfo(from.module_info, to.moduleInfo);
    return to;
  }

  /**
   * Copies rich_title and converts rich_content into a RichSpan.
   */
  public static RecommendReason com$bytedance$i18n$helo$protobuf2$stream$RecommendReason$$com$ss$android$buzz$RecommendReason(
      com.bytedance.i18n.helo.protobuf2.stream.RecommendReason from, RecommendReason defValue) {
    if (from == null) {
      return defValue;
    }
    RecommendReason to = new RecommendReason();
    to.richTitle = from.rich_title == null ? to.richTitle : from.rich_title;
    to.richContent = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$RichContent$$com$ss$android$buzz$RichSpan(from.rich_content, to.richContent);
    return to;
  }

  /**
   * Copies user id, name, avatar and rich title, and converts rich_content into a RichSpan.
   */
  public static com.ss.android.buzz.RepostContent com$bytedance$i18n$helo$protobuf2$stream$RepostContent$$com$ss$android$buzz$RepostContent(
      RepostContent from, com.ss.android.buzz.RepostContent defValue) {
    if (from == null) {
      return defValue;
    }
    com.ss.android.buzz.RepostContent to = new com.ss.android.buzz.RepostContent();
    to.user_id = from.user_id == null ? to.user_id : from.user_id;
    to.userName = from.user_name == null ? to.userName : from.user_name;
    to.avatarUrl = from.avatar_url == null ? to.avatarUrl : from.avatar_url;
    to.richTitle = from.rich_title == null ? to.richTitle : from.rich_title;
    to.richContent = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$RichContent$$com$ss$android$buzz$RichSpan(from.rich_content, to.richContent);
    return to;
  }

  /**
   * Copies title and activity_id.
   */
  public static RepostTips com$bytedance$i18n$helo$protobuf2$stream$RepostText$$com$ss$android$buzz$RepostTips(
      RepostText from, RepostTips defValue) {
    if (from == null) {
      return defValue;
    }
    RepostTips to = new RepostTips();
    to.title = from.title == null ? to.title : from.title;
    to.activityId = from.activity_id == null ? to.activityId : from.activity_id;
    return to;
  }

  /**
   * Copies resource_id and text into ReplaceDiggResource.
   */
  public static ReplaceDiggResource com$bytedance$i18n$helo$protobuf2$stream$ResourceToReplaceDefaultDigg$$com$ss$android$buzz$ResourceToReplaceDefaultDigg(
      ResourceToReplaceDefaultDigg from,
      ReplaceDiggResource defValue) {
    if (from == null) {
      return defValue;
    }
    ReplaceDiggResource to = new ReplaceDiggResource();
    to.resourceId = from.resource_id == null ? to.resourceId : from.resource_id;
    to.text = from.text == null ? to.text : from.text;
    return to;
  }

  /**
   * Holds only the links list. A RichContent with null links keeps RichSpan's constructor value,
   * while empty links give an empty list.
   */
  public static RichSpan com$bytedance$i18n$helo$protobuf2$stream$RichContent$$com$ss$android$buzz$RichSpan(
      RichContent from, RichSpan defValue) {
    if (from == null) {
      return defValue;
    }
    RichSpan to = new RichSpan();
    to.links = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$Link$$List$com$ss$android$buzz$RichSpan$RichSpanItem(from.links, to.links);
    return to;
  }

  /**
   * Copies the challenge fields by null check. effect_id feeds topicEffectId, and effect_infos
   * becomes the effectInfos list.
   */
  public static BuzzChallenge com$bytedance$i18n$helo$protobuf2$stream$Same$$com$ss$android$buzz$BuzzChallenge(
      Same from, BuzzChallenge defValue) {
    if (from == null) {
      return defValue;
    }
    BuzzChallenge to = new BuzzChallenge();
    to.id = from.id == null ? to.id : from.id;
    to.type = from.type == null ? to.type : from.type;
    to.name = from.name == null ? to.name : from.name;
    to.topicEffectId = from.effect_id == null ? to.topicEffectId : from.effect_id;
    to.iconUrl = from.icon_url == null ? to.iconUrl : from.icon_url;
    to.effectInfos = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$SameEffectInfo$$List$com$ss$android$buzz$EffectInfo(from.effect_infos, to.effectInfos);
    to.actionUrl = from.action_url == null ? to.actionUrl : from.action_url;
    return to;
  }

  /**
   * Flat six-field copy, including extra and cover_url, each kept at the constructor value when
   * absent.
   */
  public static EffectInfo com$bytedance$i18n$helo$protobuf2$stream$SameEffectInfo$$com$ss$android$buzz$EffectInfo(
      SameEffectInfo from, EffectInfo defValue) {
    if (from == null) {
      return defValue;
    }
    EffectInfo to = new EffectInfo();
    to.id = from.id == null ? to.id : from.id;
    to.name = from.name == null ? to.name : from.name;
    to.usedCount = from.used_count == null ? to.usedCount : from.used_count;
    to.category = from.category == null ? to.category : from.category;
    to.cover_url = from.cover_url == null ? to.cover_url : from.cover_url;
    to.extra = from.extra == null ? to.extra : from.extra;
    return to;
  }

  /**
   * Copies the four url variants and expire_duration by null check.
   */
  public static ShortUrlInfo com$bytedance$i18n$helo$protobuf2$stream$ShortUrl$$com$ss$android$buzz$ShortUrlInfo(
      ShortUrl from, ShortUrlInfo defValue) {
    if (from == null) {
      return defValue;
    }
    ShortUrlInfo to = new ShortUrlInfo();
    to.shareUrl = from.share_url == null ? to.shareUrl : from.share_url;
    to.shareShortUrl = from.share_short_url == null ? to.shareShortUrl : from.share_short_url;
    to.oneLinkUrl = from.one_link_url == null ? to.oneLinkUrl : from.one_link_url;
    to.oneLinkShortUrl = from.one_link_short_url == null ? to.oneLinkShortUrl : from.one_link_short_url;
    to.expireDuration = from.expire_duration == null ? to.expireDuration : from.expire_duration;
    return to;
  }

  /**
   * Copies id, title, duration and author, converts play_url with its nested url list, and
   * converts cover_image into a BzImage.
   */
  public static BuzzMusic com$bytedance$i18n$helo$protobuf2$stream$Song$$com$ss$android$buzz$BuzzMusic(
      Song from, BuzzMusic defValue) {
    if (from == null) {
      return defValue;
    }
    BuzzMusic to = new BuzzMusic();
    to.id = from.id == null ? to.id : from.id;
    to.title = from.title == null ? to.title : from.title;
    to.duration = from.duration == null ? to.duration : from.duration;
    to.author = from.author == null ? to.author : from.author;
    to.playUrl = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$PlayUrl$$com$ss$android$buzz$BuzzMusicStorePlay(from.play_url, to.playUrl);
    to.coverImg = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Image$$com$ss$android$buzz$BzImage(from.cover_image, to.coverImg);
    return to;
  }

  /**
   * Wraps one song url.
   */
  public static BuzzMusicStoreUrl com$bytedance$i18n$helo$protobuf2$stream$SongUrl$$com$ss$android$buzz$BuzzMusicStoreUrl(
      SongUrl from, BuzzMusicStoreUrl defValue) {
    if (from == null) {
      return defValue;
    }
    BuzzMusicStoreUrl to = new BuzzMusicStoreUrl();
    to.url = from.url == null ? to.url : from.url;
    return to;
  }

  /**
   * Copies type and start_time.
   */
  public static StickerInfo com$bytedance$i18n$helo$protobuf2$stream$Sticker$$com$ss$android$buzz$StickerInfo(
      Sticker from, StickerInfo defValue) {
    if (from == null) {
      return defValue;
    }
    StickerInfo to = new StickerInfo();
    to.type = from.type == null ? to.type : from.type;
    to.startTime = from.start_time == null ? to.startTime : from.start_time;
    return to;
  }

  /**
   * Flat copy of the stream url fields, from id and room_id through stream_data and
   * main_recommend_size.
   */
  public static LiveStreamUrl com$bytedance$i18n$helo$protobuf2$stream$StreamUrl$$com$ss$android$buzz$LiveStreamUrl(
      StreamUrl from, LiveStreamUrl defValue) {
    if (from == null) {
      return defValue;
    }
    LiveStreamUrl to = new LiveStreamUrl();
    to.id = from.id == null ? to.id : from.id;
    to.roomId = from.room_id == null ? to.roomId : from.room_id;
    to.provider = from.provider == null ? to.provider : from.provider;
    to.rtmpPushUrl = from.rtmp_push_url == null ? to.rtmpPushUrl : from.rtmp_push_url;
    to.rtmpPullUrl = from.rtmp_pull_url == null ? to.rtmpPullUrl : from.rtmp_pull_url;
    to.createTime = from.create_time == null ? to.createTime : from.create_time;
    to.extra = from.extra == null ? to.extra : from.extra;
    to.alternatePullUrl = from.alternate_pull_url == null ? to.alternatePullUrl : from.alternate_pull_url;
    to.flvPullUrl = from.flv_pull_url == null ? to.flvPullUrl : from.flv_pull_url;
    to.streamData = from.stream_data == null ? to.streamData : from.stream_data;
    to.mainRecommendSize = from.main_recommend_size == null ? to.mainRecommendSize : from.main_recommend_size;
    return to;
  }

  /**
   * Maps a subscription into SourceInfo. source_id and user_subscription are unboxed, while the
   * text fields and user_auth_info, which feeds auth_infos, use null checks.
   */
  public static SourceInfo com$bytedance$i18n$helo$protobuf2$stream$Subscription$$com$ss$android$buzz$Subscription(
      Subscription from, SourceInfo defValue) {
    if (from == null) {
      return defValue;
    }
    SourceInfo to = new SourceInfo();
    to.description = from.description == null ? to.description : from.description;
    to.icon_url = from.icon_url == null ? to.icon_url : from.icon_url;
    to.source_id = NullSafeUnboxer.unbox(from.source_id, to.source_id);
    to.source_name = from.source_name == null ? to.source_name : from.source_name;
    to.auth_infos = from.user_auth_info == null ? to.auth_infos : from.user_auth_info;
    to.subscribed = NullSafeUnboxer.unbox(from.user_subscription, to.subscribed);
    return to;
  }

  /**
   * Copies the preview fields by null check and converts the background image into image.
   * preview_card_desc feeds preCardDesc.
   */
  public static com.ss.android.buzz.SuperTopicPreview com$bytedance$i18n$helo$protobuf2$stream$SuperTopicPreview$$com$ss$android$buzz$SuperTopicPreview(
      SuperTopicPreview from,
      com.ss.android.buzz.SuperTopicPreview defValue) {
    if (from == null) {
      return defValue;
    }
    com.ss.android.buzz.SuperTopicPreview to = new com.ss.android.buzz.SuperTopicPreview();
    to.image = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Image$$com$ss$android$buzz$BzImage(from.background, to.image);
    to.color = from.color == null ? to.color : from.color;
    to.description = from.description == null ? to.description : from.description;
    to.followerCount = from.follower_count == null ? to.followerCount : from.follower_count;
    to.id = from.id == null ? to.id : from.id;
    to.innerForumType = from.inner_forum_type == null ? to.innerForumType : from.inner_forum_type;
    to.link = from.link == null ? to.link : from.link;
    to.name = from.name == null ? to.name : from.name;
    to.onlineCount = from.online_count == null ? to.onlineCount : from.online_count;
    to.shareUrl = from.share_url == null ? to.shareUrl : from.share_url;
    to.userSubscription = from.user_subscription == null ? to.userSubscription : from.user_subscription;
    to.viewsCount = from.views_count == null ? to.viewsCount : from.views_count;
    to.preCardDesc = from.preview_card_desc == null ? to.preCardDesc : from.preview_card_desc;
    return to;
  }

  /**
   * Copies title, submit and survey_id, and converts options through the Options list wrapper.
   */
  public static SurveyInfo com$bytedance$i18n$helo$protobuf2$stream$SurveyInfo$$com$ss$android$buzz$survey$SurveyInfo(
      com.bytedance.i18n.helo.protobuf2.stream.SurveyInfo from, SurveyInfo defValue) {
    if (from == null) {
      return defValue;
    }
    SurveyInfo to = new SurveyInfo();
    to.title = from.title == null ? to.title : from.title;
    to.options = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$Options$$List$com$ss$android$buzz$survey$SurveyOption(from.options, to.options);
    to.submit = from.submit == null ? to.submit : from.submit;
    to.surveyId = from.survey_id == null ? to.surveyId : from.survey_id;
    return to;
  }

  /**
   * tab_name feeds name and category_alias feeds _alias. The nested extra goes through the Extra
   * converter.
   */
  public static com.ss.android.buzz.TabInfo com$bytedance$i18n$helo$protobuf2$stream$TabInfo$$com$ss$android$buzz$TabInfo(
      TabInfo from, com.ss.android.buzz.TabInfo defValue) {
    if (from == null) {
      return defValue;
    }
    com.ss.android.buzz.TabInfo to = new com.ss.android.buzz.TabInfo();
    to.name = from.tab_name == null ? to.name : from.tab_name;
    to.category = from.category == null ? to.category : from.category;
    to._alias = from.category_alias == null ? to._alias : from.category_alias;
    to.sortType = from.sort_type == null ? to.sortType : from.sort_type;
    to.tabNameEn = from.tab_name_en == null ? to.tabNameEn : from.tab_name_en;
    to.liveId = from.live_id == null ? to.liveId : from.live_id;
    to.extra = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Extra$$com$ss$android$buzz$Extra(from.extra, to.extra);
    return to;
  }

  /**
   * Holds only the more_button, converted through the MoreButton converter.
   */
  public static Tail com$bytedance$i18n$helo$protobuf2$stream$Tail$$com$ss$android$buzz$Tail(
      com.bytedance.i18n.helo.protobuf2.stream.Tail from, Tail defValue) {
    if (from == null) {
      return defValue;
    }
    Tail to = new Tail();
    to.moreButton = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$MoreButton$$com$ss$android$buzz$MoreButton(from.more_button, to.moreButton);
    return to;
  }

  /**
   * Fills the bean TopTab's m-prefixed fields. is_default is unboxed and the others use null
   * checks.
   */
  public static com.ss.android.bean.nativeprofile.TopTab com$bytedance$i18n$helo$protobuf2$stream$TopTab$$com$ss$android$bean$nativeprofile$TopTab(
      TopTab from, com.ss.android.bean.nativeprofile.TopTab defValue) {
    if (from == null) {
      return defValue;
    }
    com.ss.android.bean.nativeprofile.TopTab to = new com.ss.android.bean.nativeprofile.TopTab();
    to.mId = from.id == null ? to.mId : from.id;
    to.mIsDefault = NullSafeUnboxer.unbox(from.is_default, to.mIsDefault);
    to.mShowName = from.show_name == null ? to.mShowName : from.show_name;
    to.mUrl = from.url == null ? to.mUrl : from.url;
    return to;
  }

  /**
   * Topic mapping used for article, module, PK and profile topics. Counts and status are unboxed.
   * avatar and background are images, highlight and forum_rank are nested messages, and songs,
   * effects, tabs and announcements are lists.
   */
  public static BuzzTopic com$bytedance$i18n$helo$protobuf2$stream$Topic$$com$ss$android$buzz$BuzzTopic(
      Topic from, BuzzTopic defValue) {
    if (from == null) {
      return defValue;
    }
    BuzzTopic to = new BuzzTopic();
    to.id = NullSafeUnboxer.unbox(from.id, to.id);
    to.name = from.name == null ? to.name : from.name;
    to.description = from.description == null ? to.description : from.description;
    to.link = from.link == null ? to.link : from.link;
    to.mFollowerCount = NullSafeUnboxer.unbox(from.follower_count, to.mFollowerCount);
    to.ugcType = from.ugc_post_type == null ? to.ugcType : from.ugc_post_type;
    to.onlineCount = NullSafeUnboxer.unbox(from.online_count, to.onlineCount);
    to.avatar = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Image$$com$ss$android$buzz$BzImage(from.avatar, to.avatar);
    to.background = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Image$$com$ss$android$buzz$BzImage(from.background, to.background);
    to.mUserSubscription = NullSafeUnboxer.unbox(from.user_subscription, to.mUserSubscription);
    to.shareUrl = from.share_url == null ? to.shareUrl : from.share_url;
    to.backgroundColor = from.background_color == null ? to.backgroundColor : from.background_color;
    to.highlight = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$TopicHighlight$$com$ss$android$buzz$TopicHighLight(from.highlight, to.highlight);
    to.mTalkCount = NullSafeUnboxer.unbox(from.talk_count, to.mTalkCount);
    to.viewCount = NullSafeUnboxer.unbox(from.views_count, to.viewCount);
    to.color = from.color == null ? to.color : from.color;
    to.status = NullSafeUnboxer.unbox(from.status, to.status);
    to.songList = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$Song$$List$com$ss$android$buzz$BuzzMusic(from.song_list, to.songList);
    to.effectList = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$Effect$$List$com$ss$android$buzz$UgcChallengeTopicEffect(from.effect_list, to.effectList);
    to.recommendStatus = from.recommend_status == null ? to.recommendStatus : from.recommend_status;
    to.tabInfos = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$TabInfo$$List$com$ss$android$buzz$TabInfo(from.stream_tab_list, to.tabInfos);
    to.innerForumType = from.inner_forum_type == null ? to.innerForumType : from.inner_forum_type;
    to.forumRank = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$TopicRankInfo$$com$ss$android$buzz$TopicRankInfo(from.forum_rank, to.forumRank);
    // The announcement list passes through the AnnouncementInfo wrapper, and each item converts
    // its label image.
    to.announcement = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$AnnouncementInfo$$List$com$ss$android$buzz$AnnouncementInfo(from.announcement, to.announcement);
    to.answeredName = from.answered_user_name == null ? to.answeredName : from.answered_user_name;
    to.prefixType = from.prefix_type == null ? to.prefixType : from.prefix_type;
    to.showCountText = from.show_count_text == null ? to.showCountText : from.show_count_text;
    return to;
  }

  /**
   * Field-for-field the same as the BuzzTopic converter, with one addition: heat, unboxed at its
   * own line. Used only for TopicRec2 items.
   */
  public static TrendsListTopic com$bytedance$i18n$helo$protobuf2$stream$Topic$$com$ss$android$buzz$feed$data$TrendsListTopic(
      Topic from, TrendsListTopic defValue) {
    if (from == null) {
      return defValue;
    }
    TrendsListTopic to = new TrendsListTopic();
    to.id = NullSafeUnboxer.unbox(from.id, to.id);
    to.name = from.name == null ? to.name : from.name;
    to.description = from.description == null ? to.description : from.description;
    to.link = from.link == null ? to.link : from.link;
    to.mFollowerCount = NullSafeUnboxer.unbox(from.follower_count, to.mFollowerCount);
    to.ugcType = from.ugc_post_type == null ? to.ugcType : from.ugc_post_type;
    to.onlineCount = NullSafeUnboxer.unbox(from.online_count, to.onlineCount);
    to.avatar = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Image$$com$ss$android$buzz$BzImage(from.avatar, to.avatar);
    to.background = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Image$$com$ss$android$buzz$BzImage(from.background, to.background);
    to.mUserSubscription = NullSafeUnboxer.unbox(from.user_subscription, to.mUserSubscription);
    to.shareUrl = from.share_url == null ? to.shareUrl : from.share_url;
    to.backgroundColor = from.background_color == null ? to.backgroundColor : from.background_color;
    to.highlight = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$TopicHighlight$$com$ss$android$buzz$TopicHighLight(from.highlight, to.highlight);
    to.mTalkCount = NullSafeUnboxer.unbox(from.talk_count, to.mTalkCount);
    to.viewCount = NullSafeUnboxer.unbox(from.views_count, to.viewCount);
    to.color = from.color == null ? to.color : from.color;
    to.status = NullSafeUnboxer.unbox(from.status, to.status);
    to.songList = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$Song$$List$com$ss$android$buzz$BuzzMusic(from.song_list, to.songList);
    to.effectList = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$Effect$$List$com$ss$android$buzz$UgcChallengeTopicEffect(from.effect_list, to.effectList);
    to.recommendStatus = from.recommend_status == null ? to.recommendStatus : from.recommend_status;
    to.tabInfos = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$TabInfo$$List$com$ss$android$buzz$TabInfo(from.stream_tab_list, to.tabInfos);
    to.innerForumType = from.inner_forum_type == null ? to.innerForumType : from.inner_forum_type;
    to.forumRank = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$TopicRankInfo$$com$ss$android$buzz$TopicRankInfo(from.forum_rank, to.forumRank);
    to.announcement = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$AnnouncementInfo$$List$com$ss$android$buzz$AnnouncementInfo(from.announcement, to.announcement);
    to.answeredName = from.answered_user_name == null ? to.answeredName : from.answered_user_name;
    to.prefixType = from.prefix_type == null ? to.prefixType : from.prefix_type;
    to.heat = NullSafeUnboxer.unbox(from.heat, to.heat);
    to.showCountText = from.show_count_text == null ? to.showCountText : from.show_count_text;
    return to;
  }

  /**
   * The source type name is spelled TopicBackgound. It maps cover to image and copies forum_id and
   * link.
   */
  public static TopicBackground com$bytedance$i18n$helo$protobuf2$stream$TopicBackgound$$com$ss$android$buzz$BuzzTopicBackgound(
      TopicBackgound from, TopicBackground defValue) {
    if (from == null) {
      return defValue;
    }
    TopicBackground to = new TopicBackground();
    to.forumId = from.forum_id == null ? to.forumId : from.forum_id;
    to.image = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Image$$com$ss$android$buzz$BzImage(from.cover, to.image);
    to.link = from.link == null ? to.link : from.link;
    return to;
  }

  /**
   * Copies highlight_id and unboxes start_time and strategy_type.
   */
  public static TopicHighLight com$bytedance$i18n$helo$protobuf2$stream$TopicHighlight$$com$ss$android$buzz$TopicHighLight(
      TopicHighlight from, TopicHighLight defValue) {
    if (from == null) {
      return defValue;
    }
    TopicHighLight to = new TopicHighLight();
    to.highLightId = from.highlight_id == null ? to.highLightId : from.highlight_id;
    to.startTime = NullSafeUnboxer.unbox(from.start_time, to.startTime);
    to.strategyType = NullSafeUnboxer.unbox(from.strategy_type, to.strategyType);
    return to;
  }

  /**
   * Copies current_rank, link and title.
   */
  public static TopicRankInfo com$bytedance$i18n$helo$protobuf2$stream$TopicRankInfo$$com$ss$android$buzz$TopicRankInfo(
      com.bytedance.i18n.helo.protobuf2.stream.TopicRankInfo from, TopicRankInfo defValue) {
    if (from == null) {
      return defValue;
    }
    TopicRankInfo to = new TopicRankInfo();
    to.currentRank = from.current_rank == null ? to.currentRank : from.current_rank;
    to.link = from.link == null ? to.link : from.link;
    to.title = from.title == null ? to.title : from.title;
    return to;
  }

  /**
   * Card header fields plus the TrendsListTopic items and module info.
   */
  public static BuzzRelatedTrendingModel com$bytedance$i18n$helo$protobuf2$stream$TopicRec2$$com$ss$android$buzz$feed$data$BuzzRelatedTrendingModel(
      TopicRec2 from, BuzzRelatedTrendingModel defValue) {
    if (from == null) {
      return defValue;
    }
    BuzzRelatedTrendingModel to = new BuzzRelatedTrendingModel();
    to.impr_Id = from.impr_id == null ? to.impr_Id : from.impr_id;
    to.oriHotTime = NullSafeUnboxer.unbox(from.behot_time, to.oriHotTime);
    to.id = NullSafeUnboxer.unbox(from.id, to.id);
    to.cellType = NullSafeUnboxer.unbox(from.cell_type, to.cellType);
    to.items = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$Topic$$List$com$ss$android$buzz$feed$data$TrendsListTopic(from.items, to.items);
    to.moduleInfo = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$ModuleInfo$$com$ss$android$buzz$ModuleInfo(from.module_info, to.moduleInfo);
    return to;
  }

  /**
   * Copies url and title and converts image into thumb.
   */
  public static UrlPreviewInfo com$bytedance$i18n$helo$protobuf2$stream$UrlPreview$$com$ss$android$buzz$feed$framework$extend$UrlPreviewInfo(
      UrlPreview from, UrlPreviewInfo defValue) {
    if (from == null) {
      return defValue;
    }
    UrlPreviewInfo to = new UrlPreviewInfo();
    to.url = from.url == null ? to.url : from.url;
    to.title = from.title == null ? to.title : from.title;
    to.thumb = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Image$$com$ss$android$buzz$BzImage(from.image, to.thumb);
    return to;
  }

  /**
   * A single flag, SpecialPartnerLink, goes through NullSafeUnboxer into specialPartnerLink.
   */
  public static Permissions com$bytedance$i18n$helo$protobuf2$stream$UserPermission$$com$ss$android$buzz$profile$data$Permissions(
      UserPermission from, Permissions defValue) {
    if (from == null) {
      return defValue;
    }
    Permissions to = new Permissions();
    to.specialPartnerLink = NullSafeUnboxer.unbox(from.SpecialPartnerLink, to.specialPartnerLink);
    return to;
  }

  /**
   * Video mapping. Most fields use null checks, while landscape_enabled, list_play and play_times
   * are unboxed. url_list is converted element by element, and cover_image uses the
   * GifVideoCoverImage converter rather than the Image one.
   */
  public static BuzzVideo com$bytedance$i18n$helo$protobuf2$stream$Video$$com$ss$android$buzz$BuzzVideo(
      Video from, BuzzVideo defValue) {
    if (from == null) {
      return defValue;
    }
    BuzzVideo to = new BuzzVideo();
    to.cdnUrl = from.cdn_url == null ? to.cdnUrl : from.cdn_url;
    to.description = from.description == null ? to.description : from.description;
    to.duration = from.duration == null ? to.duration : from.duration;
    to.height = from.height == null ? to.height : from.height;
    to.id = from.id == null ? to.id : from.id;
    to.immersiveEnable = from.immersive == null ? to.immersiveEnable : from.immersive;
    to.landscapeEnabled = NullSafeUnboxer.unbox(from.landscape_enabled, to.landscapeEnabled);
    to.listPlay = NullSafeUnboxer.unbox(from.list_play, to.listPlay);
    to.playTimes = NullSafeUnboxer.unbox(from.play_times, to.playTimes);
    to.site = from.site == null ? to.site : from.site;
    to.title = from.title == null ? to.title : from.title;
    to.type = from.type == null ? to.type : from.type;
    to.urlList = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$VideoUrl$$List$com$ss$android$buzz$BuzzVideo$UrlInfo(from.url_list, to.urlList);
    to.width = from.width == null ? to.width : from.width;
    to.videoStatus = from.video_status == null ? to.videoStatus : from.video_status;
    to.videoShareDownloadUrl = from.video_share_download_url == null ? to.videoShareDownloadUrl : from.video_share_download_url;
    // expries_time feeds urlExpireTime, video_immersive_direct feeds immersiveType, and
    // recommend_codec_type feeds recommendVideoQuality.
    to.urlExpireTime = from.expries_time == null ? to.urlExpireTime : from.expries_time;
    to.immersiveType = from.video_immersive_direct == null ? to.immersiveType : from.video_immersive_direct;
    to.recommendVideoUrl = from.recommend_url == null ? to.recommendVideoUrl : from.recommend_url;
    to.recommendVideoQuality = from.recommend_codec_type == null ? to.recommendVideoQuality : from.recommend_codec_type;
    to.coverImage = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$GifVideoCoverImage$$com$ss$android$buzz$BzImage(from.cover_image, to.coverImage);
    to.pbVideoModel = from.pb_video_model == null ? to.pbVideoModel : from.pb_video_model;
    // pb_video_model feeds pbVideoModel and video_model feeds jsonVideoModel. Both are copied
    // without conversion.
    to.jsonVideoModel = from.video_model == null ? to.jsonVideoModel : from.video_model;
    to.videoOverTimes = from.video_over_times == null ? to.videoOverTimes : from.video_over_times;
    return to;
  }

  /**
   * bit_rate, size and url_expire are unboxed into bitRate, videoSize and urlExpireTime. The urls
   * list is assigned as is, and preload_size is converted.
   */
  public static BuzzVideo.UrlInfo com$bytedance$i18n$helo$protobuf2$stream$VideoUrl$$com$ss$android$buzz$BuzzVideo$UrlInfo(
      VideoUrl from, BuzzVideo.UrlInfo defValue) {
    if (from == null) {
      return defValue;
    }
    BuzzVideo.UrlInfo to = new BuzzVideo.UrlInfo();
    to.bitRate = NullSafeUnboxer.unbox(from.bit_rate, to.bitRate);
    to.codecType = from.codec_type == null ? to.codecType : from.codec_type;
    to.preloadSize = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$PreloadSize$$com$ss$android$buzz$BuzzVideo$PreloadSize(from.preload_size, to.preloadSize);
    to.videoSize = NullSafeUnboxer.unbox(from.size, to.videoSize);
    to.text = from.text == null ? to.text : from.text;
    to.urls = from.urls == null ? to.urls : from.urls;
    to.urlExpireTime = NullSafeUnboxer.unbox(from.url_expire, to.urlExpireTime);
    to.fileHash = from.file_hash == null ? to.fileHash : from.file_hash;
    return to;
  }

  /**
   * Vote fields are unboxed into the poll target: id feeds pollId and voted feeds polled. The
   * options become a VoteOptionInfo array.
   */
  public static PollInfo com$bytedance$i18n$helo$protobuf2$stream$Vote$$com$ss$android$buzz$PollInfo(
      Vote from, PollInfo defValue) {
    if (from == null) {
      return defValue;
    }
    PollInfo to = new PollInfo();
    to.pollId = NullSafeUnboxer.unbox(from.id, to.pollId);
    to.text = from.text == null ? to.text : from.text;
    to.type = NullSafeUnboxer.unbox(from.type, to.type);
    to.polled = NullSafeUnboxer.unbox(from.voted, to.polled);
    to.endTime = NullSafeUnboxer.unbox(from.end_time, to.endTime);
    to.totalCount = NullSafeUnboxer.unbox(from.total_count, to.totalCount);
    // A null options list keeps PollInfo's constructor array. An empty list gives a zero-length
    // array rather than null.
    to.options = ConvertHelp.List$com$bytedance$i18n$helo$protobuf2$stream$VoteOption$$Arraycom$ss$android$buzz$OptionInfo(from.options, to.options);
    return to;
  }

  /**
   * Copies activity_status and vote_status.
   */
  public static VoteActivity com$bytedance$i18n$helo$protobuf2$stream$VoteActivity$$com$ss$android$buzz$VoteActivity(
      com.bytedance.i18n.helo.protobuf2.stream.VoteActivity from, VoteActivity defValue) {
    if (from == null) {
      return defValue;
    }
    VoteActivity to = new VoteActivity();
    to.activityStatus = from.activity_status == null ? to.activityStatus : from.activity_status;
    to.voteStatus = from.vote_status == null ? to.voteStatus : from.vote_status;
    return to;
  }

  /**
   * Copies the vote and option ids and total_count, and unboxes voted.
   */
  public static VoteModuleInfo com$bytedance$i18n$helo$protobuf2$stream$VoteModule$$com$ss$android$buzz$VoteModule(
      VoteModule from, VoteModuleInfo defValue) {
    if (from == null) {
      return defValue;
    }
    VoteModuleInfo to = new VoteModuleInfo();
    to.voteId = from.vote_id == null ? to.voteId : from.vote_id;
    to.optionId = from.option_id == null ? to.optionId : from.option_id;
    to.totalCount = from.total_count == null ? to.totalCount : from.total_count;
    to.voted = NullSafeUnboxer.unbox(from.voted, to.voted);
    return to;
  }

  /**
   * id, selected and count are unboxed. list_image and original_image are each converted into a
   * separate BzImage.
   */
  public static VoteOptionInfo com$bytedance$i18n$helo$protobuf2$stream$VoteOption$$com$ss$android$buzz$OptionInfo(
      VoteOption from, VoteOptionInfo defValue) {
    if (from == null) {
      return defValue;
    }
    VoteOptionInfo to = new VoteOptionInfo();
    to.optionId = NullSafeUnboxer.unbox(from.id, to.optionId);
    to.text = from.text == null ? to.text : from.text;
    to.selected = NullSafeUnboxer.unbox(from.selected, to.selected);
    to.count = NullSafeUnboxer.unbox(from.count, to.count);
    to.listImage = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Image$$com$ss$android$buzz$BzImage(from.list_image, to.listImage);
    to.originalImage = ConvertHelp.com$bytedance$i18n$helo$protobuf2$stream$Image$$com$ss$android$buzz$BzImage(from.original_image, to.originalImage);
    return to;
  }
}
