/*
 * Turns an article and an integer item id into a share dialog. buildActionGroups works out which
 * ShareChannels apply. It uses a ShareConfig adjusted by registered rules and the channel group
 * chosen for the item id. buildShareItems and buildShareItem then convert each channel into an
 * ActionItem with icons, texts and selection or badge state that depends on the article.
 * createShareDialog passes those groups to ShareSheetBuilder to get sections, shows them in a
 * service-provided dialog when settings enable it and in an ArticleShareDialog otherwise, and
 * resolves resources through the application context from AppContextHolder.
 */
package com.ss.android.application.article.share;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.appcompat.content.res.AppCompatResources;

import com.bytedance.i18n.business.account.AccountService;
import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.bytedance.i18n.sdk.core.utils.CoreUtils;
import com.bytedance.news.common.settings.SettingsRegistrar;
import com.ss.android.application.article.ArticleShareDialog;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.share.base.ShareActionsGroup;
import com.ss.android.application.article.share.base.ShareConfig;
import com.ss.android.application.article.share.base.ShareServiceHolder;
import com.ss.android.application.article.share.base.WrappedShareChannel;
import com.ss.android.application.article.share.listener.ShareItemClickListener;
import com.ss.android.application.article.share.util.ShareUtils;
import com.ss.android.application.services.share.IShareDialogService;
import com.ss.android.application.settings.IShareSetting;
import com.ss.android.application.settings.SettingsProvider;
import com.ss.android.application.settings.config.BuzzShareDialogTitleConfig;
import com.ss.android.buzz.ShareConfigFactory;
import com.ss.android.buzz.ShareConfigRule;
import com.ss.android.detailaction.ActionItem;
import com.ss.android.detailaction.ActionPosition;
import com.ss.android.detailaction.ActionSection;
import com.ss.android.detailaction.ShareChannel;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.iconfont.IconFontHelper;
import com.ss.android.icons.RepinIcons;
import com.ss.android.share.ShareChannelInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import world.social.group.video.share.R;

import android.ss.com.uilanguage.LanguageManager;

public class ShareHelper {

  /**
   * Always returns null, so every ActionItem built here receives a null selected icon.
   */
  public static Drawable getItemDescription(ShareChannel sc) {
    return null;
  }

  /**
   * Always false; createShareDialog forwards this value to the dialog service.
   */
  public static Boolean isCustomDialogEnabled() {
    return false;
  }

  /**
   * Uses the channel's getHeight() value as a drawable resource id; a zero or negative value
   * yields no accessory icon and null is returned.
   */
  public static Drawable loadIconDrawable(ShareChannel sc) {
    Drawable drawable = null;
    if (sc.getHeight() > 0) {
      return AppCompatResources.getDrawable(AppContextHolder.getInstance().getApplication(), sc.getHeight());
    }

    return drawable;
  }

  public static Drawable getItemDrawable(ShareChannel item) {
    // Channel 8 takes its icon from attached share info by icon key when present, and otherwise
    // from the icon font using getSortOrder().
    if (item.getId() == 8) {
      ShareChannelInfo sharechannel = item.getShareInfo();
      return (sharechannel != null ? ShareUtils.INSTANCE.getIconDrawable(sharechannel.getIconKey())
          : IconFontHelper.getDrawable(AppContextHolder.getInstance().getApplication(), item.getSortOrder()));
    } else if (item.getFlags() != 0) {
      // A non-zero getFlags() value is used directly as a drawable resource and takes priority
      // over the icon font.
      return AppCompatResources.getDrawable(AppContextHolder.getInstance().getApplication(), item.getFlags());
    } else {
      // The icon font is tried first; only when it yields null is the same getSortOrder() value
      // tried as a drawable resource.
      Drawable drawable = IconFontHelper.getDrawable(AppContextHolder.getInstance().getApplication(), item.getSortOrder());
      // Only the fallback lookup is guarded: its failure is reported instead of thrown and the
      // method returns null. The channel name is wrapped into the report when non-empty. An
      // exception from the icon font call above still propagates.
      try {
        if (drawable == null) {
          drawable = AppCompatResources.getDrawable(AppContextHolder.getInstance().getApplication(), item.getSortOrder());
        }
      } catch (Exception ex) {
        if (!TextUtils.isEmpty(item.getChannelName())) {
          CoreUtils.exceptionMonitor.report(new Exception("item.channelName: " +
                  item.getChannelName(), ex), false, "");
        } else {
          CoreUtils.exceptionMonitor.report(ex, false, "");
        }
      }

      return drawable;
    }
  }

  public static void applyCheckedFlag(int spipeItem, ShareConfig shareConfig) {
    // Only ever sets checked to true; a config that is already checked stays checked even when the
    // item is not shareable.
    if (ShareSheetBuilder.INSTANCE.isShareable(spipeItem)) {
      shareConfig.checked = true;
    }
  }

  public static List<ActionItem> buildShareItems(Article article, List<ShareChannel> shareItems) {
    // Returns null rather than an empty list for null or empty input, so callers must test for
    // both.
    if (shareItems == null || shareItems.isEmpty()) {
      return null;
    }

    List<ActionItem> items = new ArrayList<ActionItem>();
    // Produces one ActionItem per channel in input order; buildShareItem never skips a channel, so
    // output size equals input size.
    for (ShareChannel item : shareItems) {
      ActionItem shareItem = buildShareItem(article, item);
      items.add(shareItem);
    }

    return items;
  }

  public static ActionItem buildShareItem(Article article, ShareChannel item) {
    ActionItem shareItem = new ActionItem();
    // Channel getters are first mapped onto the item; the switch below may override the text
    // resource, subtitle, id and icon for specific channel ids.
    shareItem.channel = item;
    shareItem.setSelectedIcon(getItemDescription(item));
    shareItem.setGravity(item.getSortOrder());
    shareItem.setTextRes(item.getIconRes());
    shareItem.setBackgroundRes(item.getTextRes());

    ShareChannelInfo shareChannelInfo = item.getShareInfo();
    shareItem.setSubtitle(shareChannelInfo != null ? shareChannelInfo.getTitle() : "");
    shareItem.setColorFilterRes(item.getWidth());

    // The accessory icon comes from loadIconDrawable and is null when getHeight() is not positive.
    Drawable icon = loadIconDrawable(item);
    shareItem.setAccessoryIcon(icon);
    shareItem.setExtraRes(item.getStyle());
    shareItem.setTitle(item.getLabel());

    shareItem.setTextColorRes(R.color.as);
    shareItem.setTextSizeRes(R.dimen.mo);

    switch (item.getId()) {
      // Channels 9 and 15 are selected when article.mUserRepin is true and stay unselected with a
      // null article. Their text resource is cleared to 0 and the icon follows the selection
      // state.
      case 9:
      case 15: {
        if (article != null && article.mUserRepin) {
          shareItem.setSelected(true);
        }
        shareItem.setTextRes(0);
        shareItem.setSubtitle(
            AppContextHolder.getInstance().getApplication().getString(shareItem.isSelected() ?
                R.string.ek : R.string.ek));
        shareItem.setIcon(AppCompatResources.getDrawable(AppContextHolder.getInstance().getApplication(),
            shareItem.isSelected() ? R.drawable.auo : R.drawable.aun));
      }
      break;
      case 42: {
        if (article != null) {
          // Channel 42 checks featured status first, so any non-zero featured status wins over a
          // stick status of 1. With a null article no badge is set.
          if (article.mFeaturedStatus != 0) {  // featured
            shareItem.setBadge(R.drawable.r0);
          } else if (article.mStickStatus == 1) {
            shareItem.setBadge(R.drawable.r1);
          } else {
            shareItem.setBadge(R.drawable.qz);
          }
        }
      }
      break;
      case 43: {
        if (article != null) {
          // Channel 43 checks stick status first, the reverse of 42, and when stuck it also swaps
          // the text resource. Example: featured 1 and stick 1 gives badge r6 here but r0 for
          // channel 42.
          if (article.mStickStatus != 0) {    // stick
            shareItem.setBadge(R.drawable.r6);
            shareItem.setTextRes(R.string.e8);
          } else if (article.mFeaturedStatus == 1) {   // feature
            shareItem.setBadge(R.drawable.r7);
          } else {
            shareItem.setBadge(R.drawable.r5);
          }
        }
      }
      break;
      case 44: {
        // Unlike 42 and 43, channel 44 always gets a badge; a null article falls to r9.
        if (article != null && (article.mFeaturedStatus == 1 || article.mStickStatus == 1)) {
          shareItem.setBadge(R.drawable.r_);
        } else {
          shareItem.setBadge(R.drawable.r9);
        }
      }
      break;
      case 46: {
        if (article != null) {
          // Channel 46 looks only at mMyPostPinStatus; with a null article no badge is set.
          if (article.mMyPostPinStatus == 1) {
            shareItem.setBadge(R.drawable.r6);
            shareItem.setTextRes(R.string.e8);
          } else {
            shareItem.setBadge(R.drawable.r5);
          }
        }
      }
      break;
      case 34:
        // Channel 34 is rewritten to id 4 with the wrapper's display text as subtitle only when it
        // is a WrappedShareChannel. In every case the branch sets no icon.
        if (item instanceof WrappedShareChannel) {
          WrappedShareChannel wrapper = (WrappedShareChannel) item;
          shareItem.setId(4);
          shareItem.setSubtitle(wrapper.getShareData().getDisplayText());
        }
        break;
      case 35:
        // Channel 35 is rewritten to id 5 and still gets its icon through getItemDrawable.
        shareItem.setId(5);
        shareItem.setIcon(getItemDrawable(item));
        break;
      case 55:
        // Channel 55 works like 9 and 15, but its subtitle and both icons change with the
        // selection state, with icons taken from RepinIcons.
        if (article != null && article.mUserRepin) {
          shareItem.setSelected(true);
        }
        shareItem.setTextRes(0);
        shareItem.setSubtitle(AppContextHolder.getInstance().getApplication().getString(
            shareItem.isSelected() ? R.string.ej : R.string.ei));
        shareItem.setIcon(AppCompatResources.getDrawable(AppContextHolder.getInstance().getApplication(),
            shareItem.isSelected() ?
                RepinIcons.INSTANCE.getSelectedIcon() : RepinIcons.INSTANCE.getNormalIcon()));
        break;
      default:
        // Only this branch and 35 set the main icon through getItemDrawable; 42, 43, 44, 46 and 34
        // set no main icon at all.
        shareItem.setIcon(getItemDrawable(item));
    }

    return shareItem;
  }

  public static List<List<ActionItem>> buildActionGroups(
      Article article,
      int itemId) {
    List<List<ActionItem>> allGroups = new ArrayList<List<ActionItem>>();
    List<ShareChannel> shareAction = new ArrayList<ShareChannel>();
    ArrayList<ShareChannel> actions=new ArrayList<>();

    // Item id 18 bypasses configuration entirely: only registry channel 19 is offered, no rules
    // run and the actions list stays empty.
    if (itemId == 18) {
      shareAction.add(ShareActionRegistry.getShareAction(19));
    } else {
      // The config is built for the article and then adjusted in order: the shareable flag first,
      // then every registered ShareConfigRule whose item id matches, in iterator order, so a later
      // rule sees and can change what earlier ones set.
      ShareConfig shareConfig = ClassRegistry.require(ShareConfigFactory.class, 271, 2).create(article);
      applyCheckedFlag(itemId,shareConfig);
      Iterator iterator = ClassRegistry.iterator(ShareConfigRule.class, 269, 3);
      while (iterator.hasNext()) {
        ShareConfigRule rule = (ShareConfigRule) iterator.next();
        if (rule.getItemId() == itemId) {
          rule.apply(shareConfig);
        }
      }
    // Each branch names the group whose channels fill shareAction and actions. Ids 3 and 12 share
    // a group, as do 9 and 11, and 10 matches the fallback used for unlisted ids.
    if (itemId == 3) {
      ShareServiceHolder.getInstance().collectChannels(ShareActionsGroup.ARTICLE_SHARE_FLOAT_DIALOG, shareAction, actions,shareConfig);
    }else if(itemId == 2){
      // Id 2 picks the own-profile toolbar when the account's media id equals the article's,
      // otherwise the other-profile toolbar; a null article also takes the other branch.
      if (article != null && ClassRegistry.require(AccountService.class, 299, 1).getMediaId() ==
          article.mMediaId) {

        ShareServiceHolder.getInstance().collectChannels(ShareActionsGroup.NATIVE_PROFILE_TOOL_BAR, shareAction, actions,shareConfig);
      } else {

        ShareServiceHolder.getInstance().collectChannels(ShareActionsGroup.NATIVE_PROFILE_OHTER_TOOL_BAR, shareAction, actions,shareConfig);
      }
    } else if (itemId == 12) {
      ShareServiceHolder.getInstance().collectChannels(ShareActionsGroup.ARTICLE_SHARE_FLOAT_DIALOG, shareAction, actions,shareConfig);
    } else if (itemId == 24) {
      ShareServiceHolder.getInstance().collectChannels(ShareActionsGroup.CHALLENGE_DIALOG, shareAction, actions,shareConfig);
    } else if (itemId == 20) {
      // Passing null here, as ids 14, 17, 19, 21, 22 and 23 also do, means shareAction is never
      // handed over and stays empty; only actions is filled.
      ShareServiceHolder.getInstance().collectChannels(ShareActionsGroup.ABEMA_TV_DIALOG,null,actions,shareConfig);
    } else if (itemId == 6) {
      // With a null article, id 6 collects nothing and both lists stay empty.
      if (article != null) {
        ShareServiceHolder.getInstance().collectChannels(ShareActionsGroup.NATIVE_PROFILE_TOOL_BAR, shareAction, actions,shareConfig);
      }
    } else if (itemId == 7) {
      ShareServiceHolder.getInstance().collectChannels(ShareActionsGroup.DOWNLOAD_VIDEO_DIALOG, shareAction, actions,shareConfig);
    } else if (itemId == 8) {
      ShareServiceHolder.getInstance().collectChannels(ShareActionsGroup.VIDEO_DOWNLOADED_DIALOG, shareAction, actions,shareConfig);
    } else if (itemId == 9 || itemId == 11) {
      ShareServiceHolder.getInstance().collectChannels(ShareActionsGroup.SELF_BZCARD_DIALOG, shareAction, actions,shareConfig);
    }else if(itemId==10){
      ShareServiceHolder.getInstance().collectChannels(ShareActionsGroup.ARTICLE_MORE_FLOAG_DIALOG, shareAction, actions,shareConfig);
    }else if(itemId==14){
      ShareServiceHolder.getInstance().collectChannels(ShareActionsGroup.LOCAL_CARD_MORE, null,actions,shareConfig);
    }else if(itemId ==17){
      ShareServiceHolder.getInstance().collectChannels(ShareActionsGroup.USER_BLOCK_DIALOG,null,actions,shareConfig);
    }else if(itemId==19){
      ShareServiceHolder.getInstance().collectChannels(ShareActionsGroup.USER_REPORT_DIALOG, null, actions,shareConfig);
    }else if(itemId==21){
      ShareServiceHolder.getInstance().collectChannels(ShareActionsGroup.OPINION_HISTORY_DIALOG,null,actions,shareConfig);
    }else if(itemId==22){
      ShareServiceHolder.getInstance().collectChannels(ShareActionsGroup.OPINION_DIG_DIALOG,null,actions,shareConfig);
    }else if(itemId==23){
      ShareServiceHolder.getInstance().collectChannels(ShareActionsGroup.OPINION_FAVOR_DIALOG,null,actions,shareConfig);
    }else if(itemId==13){
      ShareServiceHolder.getInstance().collectChannels(ShareActionsGroup.USER_PROFILE_LIST,shareAction,actions,shareConfig);
    }else if(itemId==26){
      ShareServiceHolder.getInstance().collectChannels(ShareActionsGroup.SHARE_LIVE,shareAction,actions,shareConfig);
    } else if(itemId==27){
      ShareServiceHolder.getInstance().collectChannels(ShareActionsGroup.GAME_CENTER,shareAction,actions,shareConfig);
    }else if(itemId==25){
      ShareServiceHolder.getInstance().collectChannels(ShareActionsGroup.SUPER_TOPIC_MANAGEMENT_DIALOG,shareAction,actions,shareConfig);
    }else if(itemId==28){
      ShareServiceHolder.getInstance().collectChannels(ShareActionsGroup.TOPIC_VOTE,shareAction,actions,shareConfig);
    }else if(itemId==31){
      ShareServiceHolder.getInstance().collectChannels(ShareActionsGroup.FOOTBALL_MATCH_DETAIL,shareAction,actions,shareConfig);
    } else if(itemId==32){
      ShareServiceHolder.getInstance().collectChannels(ShareActionsGroup.NORMAL_TOPIC_DETAIL,shareAction,actions,shareConfig);
    } else if(itemId==33){
      ShareServiceHolder.getInstance().collectChannels(ShareActionsGroup.HOT_TOPIC_DETAIL,shareAction,actions,shareConfig);
    }else {
      ShareServiceHolder.getInstance().collectChannels(ShareActionsGroup.ARTICLE_MORE_FLOAG_DIALOG, shareAction, actions,shareConfig);
    }

    }
    // Filtering runs for every item id, including 18, and only on the first list; actions is not
    // filtered.
    shareAction = com.ss.android.application.article.share.filter.ShareChannelFilter
        .filter(AppContextHolder.getInstance().getApplication(), shareAction, article);
    // The locale is applied before any item is built because buildShareItem resolves strings
    // through the application context.
    LanguageManager.INSTANCE.applyCurrentLocale(AppContextHolder.getInstance().getApplication());
    List<ActionItem> shareItems;
    // Groups are appended in a fixed order: top channels, only when the article's action control
    // enables them, then the filtered channels, then the collected actions. Empty groups are
    // dropped, so the result holds zero to three lists.
    if (article != null && article.mActionControl.isTopActionsEnabled()) {
      shareItems = ShareHelper
          .buildShareItems(article, ShareServiceHolder.getInstance().getTopChannels());
      if (shareItems != null && !shareItems.isEmpty()) {
        allGroups.add(shareItems);
      }
    }

    shareItems = ShareHelper
        .buildShareItems(article, shareAction);
    if (shareItems != null && !shareItems.isEmpty()) {
      allGroups.add(shareItems);
    }

    shareItems = ShareHelper.buildShareItems(article, actions);
    if (shareItems != null && !shareItems.isEmpty()) {
      allGroups.add(shareItems);
    }

    return allGroups;
  }

  public static ShareDialogBase createShareDialog(Activity activity,Article article,
      ShareItemClickListener listener, ActionPosition position,
      EventParamHelper helper,int itemId) {
    ShareDialogBase dialog = null;
    boolean isCustomDialog = isCustomDialogEnabled();
    // Groups are built and turned into sections before any dialog exists, so both dialog paths
    // receive the same sections.
    List<List<ActionItem>>  actionGroups=buildActionGroups(article,itemId);
    List<ActionSection> actionSections =
        ShareSheetBuilder.INSTANCE.buildShareItems(actionGroups,itemId);

    BuzzShareDialogTitleConfig buzzShareDialogTitleConfig =
        SettingsRegistrar.get(IShareSetting.class).getBuzzShareDialogTitleConfig();
    // The factory dialog is used only when the title config or the setting enables it
    if ((buzzShareDialogTitleConfig.getEnabled() != null ? buzzShareDialogTitleConfig.getEnabled() : false)
        || ClassRegistry.require(SettingsProvider.class, 284, 2).isEnabled()) {
      dialog =
          ClassRegistry.getOrNull(IShareDialogService.class, 280, 2).createShareDialog(activity, isCustomDialog, position, listener,
      actionSections, helper, article);
    }

    // Falls back to ArticleShareDialog when the settings gate is closed or the service returns
    // null.
    if (dialog == null) {
      dialog = new ArticleShareDialog(activity, position, listener,
          actionSections);
    }

    // The tracker is not stored; whatever it does for this dialog happens in its constructor.
    new ShareDialogTracker(itemId, dialog);

    return dialog;
  }
}
