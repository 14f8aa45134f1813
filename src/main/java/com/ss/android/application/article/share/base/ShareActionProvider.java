/*
 * Builds the share panel's channel lists. An ordered channel list, kept in static fields shared by
 * every instance, goes through getFilteredActions, which drops channels that fail an availability
 * check or are switched off. collectChannels then fills a caller's normal and extended lists for
 * one panel group from that result plus builder-made actions. The constructor picks the starting
 * order from a server list or the local registry. onChannelClick and bumpAction move a clicked
 * channel to the front and persist the order through ShareActionPrefs. Id lookups, the contact
 * list and the last clicked channel are answered here too.
 */
package com.ss.android.application.article.share.base;

import android.content.Context;

import com.bytedance.i18n.business.framework.base.api.setting.ProfileActionSettings;
import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.di.ServiceBinding;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.bytedance.i18n.sdk.core.utils.string.StringUtils;
import com.ss.android.application.app.feedback.FeedbackManager;
import com.ss.android.application.article.share.ShareActionRegistry;
import com.ss.android.application.article.share.util.ShareUtils;
import com.ss.android.application.settings.IShareSetting;
import com.ss.android.application.settings.SettingsProvider;
import com.ss.android.application.settings.ShareActionPrefs;
import com.ss.android.buzz.InteractionSwitches;
import com.ss.android.detailaction.ShareChannel;
import com.ss.android.share.ShareChannelInfo;
import com.ss.i18n.share.util.app.AppInstallChecker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import world.social.group.video.share.R;

/**
 * Bound as the ShareProvider service, and getInstance also hands out a lazily made singleton.
 * Because the channel lists are static, creating any instance rewrites them for all instances.
 */
@ServiceBinding(service = ShareProvider.class)
public class ShareActionProvider implements ShareProvider {
    public final String providerName = "ShareProvider";
    /**
     * Written only inside getInstance's synchronized block; volatile so that the unlocked first
     * null check there sees a fully constructed instance.
     */
    public static volatile ShareActionProvider instance;
    /**
     * The current panel order. bumpAction and insertAction reorder it in place, and
     * updateActionCache replaces it. Right after construction it is the same list object as
     * defaultActions, so in-place edits show through both fields until one of them is reassigned.
     */
    public static List<ShareChannel> activeActions;
    /**
     * Returned by getContactActions only while the contacts switch is on; starts as an empty list.
     */
    public static List<ShareChannel> contactActions = new ArrayList<>();
    /**
     * Fallback order used by getFilteredActions when activeActions is null or empty. The
     * constructor sets it to either the server list or the local one.
     */
    public static List<ShareChannel> defaultActions;

    @Override
    public void collectChannels(ShareActionsGroup shareActionsGroup, List<ShareChannel> normalActions, List<ShareChannel> extendActions, ShareConfig shareConfig) {
        // There is nothing to fill when the caller passes neither list; either one alone may be
        // null and is then skipped.
        if (normalActions == null && extendActions == null) {
            return;
        }

        boolean hasPanelCustom = false;
        // Computed even when only extendActions is wanted. Every normal-list branch below puts
        // these filtered share channels first, ahead of the builder-made actions appended after
        // the branch.
        List<ShareChannel> customActions = getFilteredActions(shareConfig);
        ShareActionBuilder normalActionBuilder = null;
        if (normalActions != null) {
            normalActionBuilder = new ShareActionBuilder();
            // Every branch of this chain adds the filtered share channels. They differ only in the
            // extras the builder gets, such as copy link while sharing is enabled, or favorite for
            // the repost dialog.
            if (shareActionsGroup == ShareActionsGroup.ARTICLE_MORE_FLOAG_DIALOG ||
                    shareActionsGroup == ShareActionsGroup.DOWNLOAD_VIDEO_DIALOG ||
                    shareActionsGroup == ShareActionsGroup.VIDEO_DOWNLOADED_DIALOG ||
                    shareActionsGroup == ShareActionsGroup.SELF_BZCARD_DIALOG ||
                    shareActionsGroup == ShareActionsGroup.SUPER_TOPIC_MANAGEMENT_DIALOG ||
                    shareActionsGroup == ShareActionsGroup.TOPIC_VOTE
                    ) {
                normalActions.addAll(customActions);
                if (shareConfig.switches.isShareEnabled()) {
                    normalActionBuilder.addCopyLink();
                }
            } else if (shareActionsGroup == ShareActionsGroup.NATIVE_PROFILE_TOOL_BAR || shareActionsGroup == ShareActionsGroup.NATIVE_PROFILE_OHTER_TOOL_BAR) {
                normalActions.addAll(customActions);
            } else if (shareActionsGroup == ShareActionsGroup.SHARE_REPOST_FLOAT_DIALOG) {
                normalActions.addAll(customActions);
                normalActionBuilder.addFavorite();
                if (shareConfig.switches.isShareEnabled()) {
                    normalActionBuilder.addCopyLink();
                }
            } else if (shareActionsGroup == ShareActionsGroup.SHARE_LIVE) {
                normalActions.addAll(customActions);
                if (shareConfig.switches.isShareEnabled()) {
                    normalActionBuilder.addCopyLink();
                }
            }else if (shareActionsGroup == ShareActionsGroup.GAME_CENTER) {
                normalActions.addAll(customActions);
			} else {
                normalActions.addAll(customActions);
            }

            // This group falls to the final else above, so it gets copy link only here, and only
            // while sharing is enabled.
            if (shareActionsGroup == ShareActionsGroup.ARTICLE_SHARE_FLOAT_DIALOG && shareConfig.switches.isShareEnabled()) {
                normalActionBuilder.addCopyLink();
            }

            // Topic and match detail pages get copy link without any check of the share switch,
            // unlike the groups above.
            if (shareActionsGroup == ShareActionsGroup.NORMAL_TOPIC_DETAIL || shareActionsGroup == ShareActionsGroup.HOT_TOPIC_DETAIL || shareActionsGroup == ShareActionsGroup.FOOTBALL_MATCH_DETAIL) {
                normalActionBuilder.addCopyLink();
            }

            // Read before build so that the merge step below knows whether the normal builder
            // produced a custom entry.
            hasPanelCustom = normalActionBuilder.hasPanelCustom();
            normalActions.addAll(normalActionBuilder.build());

        }

        // Read once and used only by the article-more group and both video-download groups; the
        // challenge and live panels add feedback regardless.
        final boolean NFDataCenterShow = FeedbackManager.getInstance().isFeedbackEnabled();

        // The extended list is filled in this order: the profile panel actions for the user
        // profile list, then the builder's group actions with the self-only and share-disabled
        // entries, then the line-2 extras.
        if (extendActions != null) {
            ShareActionBuilder extendActionBuilder = new ShareActionBuilder();
            if (shareActionsGroup == ShareActionsGroup.ARTICLE_MORE_FLOAG_DIALOG) {
                extendActionBuilder
                        .addRepost(shareConfig)
                        .addQuote()
                        .addFavorite()
                        .addDislike()
                        .addReport();

                if (ClassRegistry.getOrNull(ProfileActionSettings.class, 83, 1).isDeleteEnabled() && shareConfig.isSelf) {
                    extendActionBuilder.addDelete();
                }

                if (NFDataCenterShow) {
                    extendActionBuilder.addFeedback();
                }

            } else if (shareActionsGroup == ShareActionsGroup.USER_PROFILE_LIST) {
                extendActionBuilder
                        .addForward(shareConfig)
                        .addFavorite()
                        .addReport();
                // Panel actions go straight into extendActions, so for this group they come before
                // everything the builder adds, because the builder's output is appended only after
                // both chains.
                extendActions.addAll(getPanelActions(shareActionsGroup,shareConfig));
            }

            // A second, separate chain. The two groups handled just above match none of its
            // branches, so each group gets at most one set of group actions. Groups named in
            // neither chain get only the self and share-disabled entries.
            if (shareActionsGroup == ShareActionsGroup.DOWNLOAD_VIDEO_DIALOG) {
                extendActionBuilder
                        .addDownload()
                        .addFavorite()
                        .addDislike()
                        .addReport();

                if (NFDataCenterShow) {
                    extendActionBuilder.addFeedback();
                }
            } else if (shareActionsGroup == ShareActionsGroup.VIDEO_DOWNLOADED_DIALOG) {
                extendActionBuilder
                        .addDownload()
                        .addFavorite()
                        .addDislike()
                        .addReport();

                if (NFDataCenterShow) {
                    extendActionBuilder.addFeedback();
                }
            } else if (shareActionsGroup == ShareActionsGroup.ARTICLE_SHARE_FLOAT_DIALOG) {
                extendActionBuilder.addRepost(shareConfig).addQuote().addFavorite().addDislike().addReport();
            } else if (shareActionsGroup == ShareActionsGroup.CHALLENGE_DIALOG) {
                extendActionBuilder.addFavorite().addFeedback().addCopyLink();
            } else if (shareActionsGroup == ShareActionsGroup.NATIVE_PROFILE_TOOL_BAR || shareActionsGroup == ShareActionsGroup.NATIVE_PROFILE_OHTER_TOOL_BAR) {
                extendActionBuilder.addFavorite().addCopyLink();
            } else if (shareActionsGroup == ShareActionsGroup.POINT_SHARE_FLOAT_DIALOG) {
                extendActionBuilder.addPointAction().addCopyLink();
            } else if (shareActionsGroup == ShareActionsGroup.SELF_BZCARD_DIALOG) {
                extendActionBuilder.addEdit().addForward(shareConfig).addFavorite().addDelete();
            } else if (shareActionsGroup == ShareActionsGroup.LOCAL_CARD_MORE) {
                extendActionBuilder.addDelete();
            } else if (shareActionsGroup == ShareActionsGroup.USER_REPORT_DIALOG || shareActionsGroup == ShareActionsGroup.OPINION_FAVOR_DIALOG) {
                extendActionBuilder.addReport();
            } else if (shareActionsGroup == ShareActionsGroup.OPINION_HISTORY_DIALOG || shareActionsGroup == ShareActionsGroup.OPINION_DIG_DIALOG) {
                extendActionBuilder.addForward(shareConfig).addReport();
            } else if (shareActionsGroup == ShareActionsGroup.USER_BLOCK_DIALOG) {
                extendActionBuilder.addBlock().addReport();
            } else if (shareActionsGroup == ShareActionsGroup.ABEMA_TV_DIALOG) {
                extendActionBuilder.addDislike().addReport();
            } else if (shareActionsGroup == ShareActionsGroup.SUPER_TOPIC_MANAGEMENT_DIALOG) {
                // Pin, feature and remove each depend on their own flag in shareConfig, and they
                // come before the owner-dependent actions.
                if (shareConfig.canPin) {
                    extendActionBuilder.addPin();
                }

                if (shareConfig.canFeature) {
                    extendActionBuilder.addFeature();
                }

                if (shareConfig.canRemove) {
                    extendActionBuilder.addRemove();
                }

                // Own content gets delete; someone else's content gets dislike and report instead.
                if (shareConfig.isSelf) {
                    extendActionBuilder
                            .addForward(shareConfig)
                            .addFavorite()
                            .addDelete();
                } else {
                    extendActionBuilder
                            .addForward(shareConfig)
                            .addFavorite()
                            .addDislike()
                            .addReport();
                }

            } else if (shareActionsGroup == ShareActionsGroup.SHARE_LIVE) {
                extendActionBuilder
                        .addFavorite()
                        .addLiveAction()
                        .addFeedback();
            } else if (shareActionsGroup == ShareActionsGroup.GAME_CENTER) {
                extendActionBuilder
                        .addFavorite()
                        .addCopyLink();
            } else if (shareActionsGroup == ShareActionsGroup.TOPIC_VOTE) {
                extendActionBuilder
                        .addCopyLink();
			} else if (shareActionsGroup == ShareActionsGroup.NORMAL_TOPIC_DETAIL || shareActionsGroup == ShareActionsGroup.HOT_TOPIC_DETAIL || shareActionsGroup == ShareActionsGroup.FOOTBALL_MATCH_DETAIL) {
                extendActionBuilder
                        .addFavorite();
            }

            // Applies to every group. Own content always gets privacy, and also delete unless the
            // group is the native profile toolbar or a normal topic detail.
            if (shareConfig.isSelf) {
                extendActionBuilder.addPrivacy();

                if (shareActionsGroup != ShareActionsGroup.NATIVE_PROFILE_TOOL_BAR && shareActionsGroup != ShareActionsGroup.NORMAL_TOPIC_DETAIL) {
                    extendActionBuilder.addDelete();
                }
            }

            // Adds a share-disabled entry when the switches turn sharing off, the same condition
            // under which getFilteredActions returns no share channels.
            if (shareConfig != null && !shareConfig.switches.isShareEnabled()) {
                extendActionBuilder.addShareDisabled();
            }

            // Builder output goes after any panel actions already in the list, and the two line-2
            // extras from ActionRegistry follow right after it.
            extendActions.addAll(extendActionBuilder.build());

            // group actions in the 2nd line
            addPositionedActions(extendActions, shareActionsGroup,
                    SharePanelPosition.LINE_2, shareConfig, ActionRegistry.INSTANCE.firstExtraAction(),
                    ActionRegistry.INSTANCE.secondExtraAction());

            // When merging, the normal list is replaced by what ActionFilter.merge makes from it,
            // the hasPanelCustom flag and the extended builder. Clear then addAll keeps the
            // caller's own list object, so the caller sees the result. No merge happens when the
            // normal list was not passed.
            if (shareConfig.mergeActions && normalActions != null) {
                List<ShareChannel> filteredActions = ActionFilter.INSTANCE.merge(normalActions, hasPanelCustom, extendActionBuilder);
                normalActions.clear();
                normalActions.addAll(filteredActions);
            }
        }

        // setConfig runs first so that the transform of the normal list uses this call's config.
        ActionIconStyleTransformer.INSTANCE.setConfig(shareConfig);
        ActionIconStyleTransformer.INSTANCE.transform(normalActions);
    }

    @Override
    public void bumpAction(ShareChannel action) {
        // Moves a channel that is already present to index 0 and saves the whole order. An unknown
        // channel, or a null or empty list, is ignored. Example: bumping C in [A, B, C] gives [C,
        // A, B]. contains and remove rely on ShareChannel equality.
        if (activeActions != null && activeActions.size() > 0) {
            if (activeActions.contains(action)) {
                activeActions.remove(action);
                activeActions.add(0, action);
                ShareActionPrefs.INSTANCE.saveActions(activeActions);
            }
        }
    }

    /**
     * Accepts index 0 through size inclusive, so with three channels index 3 appends and index 4
     * is ignored, as are a null item and a null list. An item that is already present moves to the
     * front rather than to index.
     */
    public void insertAction(ShareChannel item, int index) {
        if (activeActions != null && index <= activeActions.size() && index >= 0 && item != null) {
            if (!activeActions.contains(item)) {
                activeActions.add(index, item);
                ShareActionPrefs.INSTANCE.saveActions(activeActions);
            } else { //If already had it, just move it to the topAction
                bumpAction(item);
            }
        }
    }

    /**
     * Decides by channel id whether the channel can be offered; a null context or action counts as
     * unavailable.
     */
    public boolean isActionAvailable(ShareChannel action, Context context) {
        boolean result;
        if (context == null || action == null) {
            return false;
        }
        switch (action.getId()) {
            case 0:
                result = AppInstallChecker.isChannel0Available(context);
                break;
            case 1:
                result = AppInstallChecker.isChannel1Available(context);
                break;
            case 2:
                result = ShareUtils.INSTANCE.isChannel2Available(context);
                break;
            case 3:
            // Ids 3, 30 and 31 share one check, as do 24 with 25 and 47 with 51 below.
            case 30:
            case 31:
                result = ShareUtils.INSTANCE.isChannel3Available(context);
                break;
            case 4:
                result = AppInstallChecker.isChannel4Available(context);
                break;
            // Ids 5 and 6 use enablement checks that take no context.
            case 5:
                result = ShareUtils.INSTANCE.isChannel5Enabled();
                break;
            case 6:
                result = ShareUtils.INSTANCE.isChannel6Enabled();
                break;
            // Available only when the channel carries share info with a non-empty short id. The
            // text resource is set on the channel either way, so this check also changes the
            // channel.
            case 8: {
                ShareChannelInfo shareChannelInfo = action.getShareInfo();
                action.setTextRes(R.drawable.s1);
                if (shareChannelInfo != null && StringUtils.isNotEmpty(shareChannelInfo.getShortId())) {
                    result = true;
                } else {
                    result = false;
                }
                break;
            }
            // Id 14 is never offered.
            case 14:
                result = false;
                break;
            case 24:
            case 25:
                // Passes the channel's own id and a plain-text MIME type, so both ids are checked
                // against text sharing.
                result = ShareUtils.INSTANCE.canHandleShare(context, action.getId(), "text/plain");
                break;
            case 26:
                result = ShareUtils.INSTANCE.isChannel26Available(context);
                break;
            case 27:
                result = ShareUtils.INSTANCE.isChannel27Available(context);
                break;
            case 47:
            case 51:
                result = AppInstallChecker.isChannel47Available(context);
                break;
            case 48:
                result = AppInstallChecker.isChannel48Available(context);
                break;
            case 50:
                result = AppInstallChecker.isChannel50Available(context);
                break;
            case 53:
                result = AppInstallChecker.isChannel53Available(context);
                break;
            case 54:
                result = AppInstallChecker.isChannel54Available(context);
                break;
            // Ids without a case are always available.
            default:
                result = true;
                break;
        }
        return result;
    }

    private List<ShareChannel> loadDefaultActions() {
        // Uses -1 as the group number passed on to loadActions.
        return loadActions(-1);
    }

    @Override
    public int getFirstActionType() {
        // Expects activeActions to be non-null and non-empty. Returns the id of the channel now in
        // front, which after a click is the clicked one.
        return activeActions.get(0).getId();
    }

    /**
     * Stays -1 until the first onChannelClick. It is an instance field, unlike the channel lists.
     */
    private int lastSharePlatform = -1;

    /**
     * The channel that the user shares through goes first in the panel, and stays first across
     * restarts.
     */
    @Override
    public void onChannelClick(ShareChannel channel) {
        // The id is recorded even when bumpAction leaves the order unchanged because the channel
        // is not in activeActions.
        lastSharePlatform = channel.getId();
        bumpAction(channel);
    }

    @Override
    public int getLastSharePlatform() {
        return lastSharePlatform;
    }

    /** The top row holds the contacts, when they show. */
    @Override
    public List<ShareChannel> getTopChannels() {
        return getContactActions();
    }

    /** The share channels of a panel with every switch on, in their order. */
    @Override
    public List<ShareChannel> getShareActionList() {
        // Passes a fresh ShareConfig with new InteractionSwitches. This still runs
        // updateActionCache, so it can replace the static lists.
        return getFilteredActions(new ShareConfig(false, false, new InteractionSwitches()));
    }

    public static ShareActionProvider getInstance() {
        // Double-checked locking. The unlocked check skips the lock once the instance exists, and
        // the check inside stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (ShareActionProvider.class) {
                if (instance == null) {
                    instance = new ShareActionProvider();
                }
            }
        }
        return instance;
    }

    public List<ShareChannel> getStoryActions() {
        // Builds its config from default switches plus the "facebook_story" argument. It then goes
        // through the same filtering, including the facebook_story switch checks there.
        InteractionSwitches i = new InteractionSwitches();
        ShareConfig shareConfig = new ShareConfig(false, false, i, "facebook_story");
        return getFilteredActions(shareConfig);
    }

    public ShareActionProvider() {
        // Example: with local [A, B, C], a server list [C, A, B, D] is kept along with its order,
        // while a server list [A, B] lacks C, so the local list is used. A null or empty server
        // list also falls back to the local one.
        List<ShareChannel> serverActionList = ClassRegistry.require(SettingsProvider.class, 284, 2).getDetailActions();
        List<ShareChannel> allActions = loadDefaultActions();
        if (serverActionList != null && serverActionList.size() > 0) {
            // use the server list only if it holds every local action
            defaultActions = serverActionList;
            for (ShareChannel action : allActions) {
                if (!defaultActions.contains(action)) {
                    defaultActions = allActions;
                    break;
                }
            }
        } else {
            defaultActions = allActions;
        }

        // Both statics now point at one list object. Constructing another instance resets them,
        // replacing any in-memory order.
        activeActions = defaultActions;
    }


    @Override
    public List<ShareChannel> getContactActions() {
        // Returns the shared contactActions list only while getShareShowContacts is on. Otherwise
        // it returns null, which callers of getTopChannels and getContactActions must handle.
        boolean shareContactSwitch = com.bytedance.news.common.settings.e.a(IShareSetting.class).getShareShowContacts();
        return shareContactSwitch ? contactActions : null;
    }

    private List<ShareChannel> loadActions(int actionsGroup) {
        // Both branches end in ActionRegistry.INSTANCE.getActions called with actionsGroup.
        return (com.bytedance.news.common.settings.e.a(IShareSetting.class).getShareActionListWithRegion()
                ?
                loadGroupActions(null, actionsGroup)
                :
                ActionRegistry.INSTANCE.getActions(actionsGroup)
        );
    }

    private List<ShareChannel> loadGroupActions(ShareActionsGroup actionsGroup, int version) {
         return ActionRegistry.INSTANCE.getActions(version);
    }

    @Override
    public ShareChannel getActionItem(int actionType) {
        // Searches the current panel order first, skipping null entries, so a channel object
        // already in the panel is returned. Ids not found there fall back to ShareActionRegistry.
        if (activeActions != null) {
            for (ShareChannel channel : activeActions) {
                if (channel != null) {
                    if (channel.getId() == actionType) {
                        return channel;
                    }
                }
            }
        }
        return ShareActionRegistry.getShareAction(actionType);
    }

    @Override
    public List<ShareChannel> getFilteredActions(ShareConfig config) {

        List<ShareChannel> actions = new ArrayList<ShareChannel>();

        // With sharing switched off, an empty list comes back before any cache update or filtering
        // runs. A null config skips this check.
        if (config != null && !config.switches.isShareEnabled()) {
            return actions;
        }

        // Whichever list is used is first replaced in its static field by updateActionCache,
        // merged or default according to config.mergeActions. It is then filtered by availability
        // into the new list.
        if (activeActions != null && activeActions.size() > 0) {
            updateActionCache(true, config.mergeActions);
            actions.addAll(filterAvailable(activeActions, AppContextHolder.getInstance().getContext()));
        } else {
            updateActionCache(false, config.mergeActions);

            actions.addAll(filterAvailable(defaultActions, AppContextHolder.getInstance().getContext()));
        }

        if (actions.size() > 0 && config != null) {
            // Removal goes through the iterator; removing from the list directly inside this loop
            // would throw ConcurrentModificationException. Each check tests a different name, so
            // at most one removal happens per channel, and a blacklisted channel skips the rest
            // through continue.
            for (Iterator<ShareChannel> iterator = actions.iterator(); iterator.hasNext(); ) {
                ShareChannel shareChannel = iterator.next();
                if (config.excludeActionChannelName.contains(shareChannel.getChannelName())) { //黑名单
                    iterator.remove();
                    continue;
                }

                // facebook_story needs both the config flag and the getFbStoryShareSwitch setting;
                // if either is off, it is removed.
                if (shareChannel.getChannelName().equals("facebook_story") &&
                        (
                                !config.enableFacebookStory || !com.bytedance.news.common.settings.e.a(IShareSetting.class).getFbStoryShareSwitch()
                        )
                ) {
                    iterator.remove();
                }

                // youtube and insstory depend on the config, while whatsapp_apk and snapchat
                // depend only on settings flags.
                if (shareChannel.getChannelName().equals("youtube") && !config.enableYoutube) {
                    iterator.remove();
                }

                if (shareChannel.getChannelName().equals("whatsapp_apk") && !com.bytedance.news.common.settings.e.a(IShareSetting.class).getShareApkToggle()) {
                    iterator.remove();
                }

                if (shareChannel.getChannelName().equals("insstory") && !config.switches.isStoryShareEnabled()) {
                    iterator.remove();
                }

                if(shareChannel.getChannelName().equals("snapchat") && !com.bytedance.news.common.settings.e.a(IShareSetting.class).getEnableSnapchatShare()) {
                    iterator.remove();
                }
            }
        }

        return actions;
    }

    /**
     * Keeps the input order and returns a new list.
     */
    private List<ShareChannel> filterAvailable(List<ShareChannel> input, Context context) {
        List<ShareChannel> list = new ArrayList<>();
        for (ShareChannel action : input) {
            if (isActionAvailable(action, context)) {
                list.add(action);
            }
        }
        return list;
    }

    /**
     * Returns an empty list unless the profile panel setting is on. When it is on, the user
     * profile list gets copy link plus delete for own content, and the other-user native toolbar
     * gets block.
     */
    private List<ShareChannel> getPanelActions(ShareActionsGroup group,ShareConfig shareConfig){
        ShareActionBuilder actionBuilder = new ShareActionBuilder();
        if (ClassRegistry.getOrNull(ProfileActionSettings.class, 83, 1).isProfilePanelEnabled()) {
            if (group == ShareActionsGroup.USER_PROFILE_LIST) {
                actionBuilder.addCopyLink();
                if(shareConfig.isSelf) {
                    actionBuilder.addDelete();
                }
                return actionBuilder.build();
            } else if (group == ShareActionsGroup.NATIVE_PROFILE_OHTER_TOOL_BAR) {
                actionBuilder.addBlock();
                return actionBuilder.build();
            }
        }
        return actionBuilder.build();
    }

    /**
     * hasUserList is true when activeActions is non-empty and picks which static list is replaced;
     * isEnable picks merged or default filtering. Both are boxed Booleans unboxed here, so a null
     * argument would throw.
     */
    private void updateActionCache(Boolean hasUserList, Boolean isEnable) {
        if (hasUserList) {
            if (isEnable) {
                activeActions = ActionFilter.INSTANCE.applyMerged(activeActions);
            } else {
                activeActions = ActionFilter.INSTANCE.applyDefault(activeActions);
            }
        } else {
            if (isEnable) {
                defaultActions = ActionFilter.INSTANCE.applyMerged(defaultActions);
            } else {
                defaultActions = ActionFilter.INSTANCE.applyDefault(defaultActions);
            }
        }
    }

    private void addPositionedActions(List<ShareChannel> newPanelActions, ShareActionsGroup shareActionsGroup,
                                      SharePanelPosition position, ShareConfig shareConfig, ShareChannel... panelActions) {

        // Appends, in argument order, each extra that ActionPositionRule allows for this position,
        // group and config. With no extras passed it adds nothing.
        for (ShareChannel action : panelActions) {
            if (ActionPositionRule.INSTANCE.shouldShow(action.getId(), position, shareActionsGroup, shareConfig)) {
                newPanelActions.add(action);
            }
        }
    }
}
