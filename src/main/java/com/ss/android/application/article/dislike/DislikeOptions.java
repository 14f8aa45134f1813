/*
 * Builds the list of dislike choices shown for an article and the analytics events sent when the
 * user picks some. One shared instance keeps the chosen type, the options list and at most one
 * pending event. getOptionsForArticle refills the list from remote settings according to the
 * stored type, and buildDefaultOptions refills it from local string resources. sendDislikeEvent
 * stores an event that cancelPendingEvent later dispatches, while sendSingleDislikeEvent
 * dispatches at once. Both builders clear and return the same list object, so a list returned
 * earlier changes on the next build.
 */
package com.ss.android.application.article.dislike;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import android.ss.com.uilanguage.LanguageManager;
import com.bytedance.i18n.business.event.article.dislike.builder.DislikeEventBuilder;
import com.bytedance.i18n.business.service.article.ArticleEventService;
import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.bytedance.news.common.settings.SettingsRegistrar;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.dislike.feedback.DislikePresenter;
import com.ss.android.application.article.utils.ArticleParamsKt;
import com.ss.android.application.settings.IUserActionSettings;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher;
import com.ss.android.framework.statistic.asyncevent.StatParams;
import com.ss.android.framework.statistic.asyncevent.FeedListActions;
import com.ss.android.framework.statistic.asyncevent.FeedListActions.ActionItem;
import com.ss.android.framework.statistic.asyncevent.SelectableItem;
import com.ss.android.framework.statistic.EventDefine;

import java.util.ArrayList;
import java.util.List;

import world.social.group.video.share.R;

public class DislikeOptions {

    public static DislikeOptions instance;
    /**
     * Set through DislikeManager.onOptionSelected; only the value 2 changes what
     * getOptionsForArticle builds.
     */
    public int selectedType;

    public List<ActionItem> options = new ArrayList<>();
    public AsyncEvent pendingEvent;
    /**
     * Captured once when the instance is created and used to resolve titles in buildOptions.
     */
    public Application application = AppContextHolder.getInstance().getApplication();


    public void clearPendingEvent() {
        pendingEvent = null;
    }

    public static DislikeOptions getInstance() {
        if (instance == null) {
            instance = new DislikeOptions();
        }
        return instance;
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    /**
     * Dispatches the stored event, if any, with the given context and then clears it, so a second
     * call sends nothing.
     */
    public void cancelPendingEvent(Context context) {
        if (pendingEvent != null) {
            AsyncEventDispatcher.handle(context, pendingEvent);
        }
        pendingEvent = null;
    }

    public List<ActionItem> getOptionsForArticle(Article article) {
        // Type 2 adds the report and block entries; type 1 and every other value give the settings
        // options alone, so selectedType 0 builds the same list as 1.
        switch (selectedType) {
            case 1:
                buildOptions(false, false, article);
                break;
            case 2:
                buildOptions(true, true, article);
                break;
            default:
                buildOptions(false, false, article);
                break;
        }
        return options;
    }

    public List<ActionItem> buildDefaultOptions(Context context) {
        // Cleared before the null check, so a null context yields an empty list.
        options.clear();
        if (context == null) {
            return options;
        }
        // Applied before reading resources so the titles come out in the app's current language.
        LanguageManager.INSTANCE.applyCurrentLocale(context);
        String optionTitles[] = {
                context.getResources().getString(R.string.a6r),
                context.getResources().getString(R.string.a6s),
                context.getResources().getString(R.string.a6p),
                context.getResources().getString(R.string.a6t)
        };
        // These arrays run in parallel with optionTitles and must keep its length of four. Index
        // 3, for example, gives type 0, target "Article" and view type 2, which the holder factory
        // maps to IconTitleViewHolder, while the first three use the checkable row of view type 1.
        int[] optionTypes = {1, 2, 3, 0};
        String reasonTarget[] = {"source", "Article", "Article", "Article"};
        int[] viewTypes = {1, 1, 1, 2};

        for (int i = 0; i < optionTitles.length; i++) {
            ActionItem actionItem = new ActionItem();
            actionItem.title = DislikeManager.replaceTokens(optionTitles[i]);
            actionItem.type = optionTypes[i];
            actionItem.target = reasonTarget[i];
            actionItem.setSelected(false);
            actionItem.setViewType(viewTypes[i]);
            options.add(actionItem);
        }
        return options;
    }

    private void buildOptions(boolean needReport, boolean needBlockWords, Article article) {
        // The list stays empty when the article or the settings' feed list actions are missing.
        options.clear();

        IUserActionSettings settings = SettingsRegistrar.get(IUserActionSettings.class);
        FeedListActions actions = settings.getFeedListActions();
        if (article != null && actions != null) {
            // The loop walks a copied list and builds a new ActionItem for each entry rather than
            // reusing the settings objects.
            List<ActionItem> defaultOptions = new ArrayList<>(actions.dislike_options);

            for (int i = 0; i < defaultOptions.size(); i++) {
                ActionItem newOption = new ActionItem();
                newOption.type = defaultOptions.get(i).type;
                // Type 1 is titled from a format string with the article's author name and type 5
                // from a fixed string. All other types take the settings title with tokens filled
                // in, and only they keep the settings subtitle.
                if (newOption.type == 1) {
                    newOption.title = application.getString(R.string.b7d, article.mAuthorName);
                } else if (newOption.type == 5) {
                    newOption.title = application.getString(R.string.b7f);
                } else {
                    newOption.title = DislikeManager.replaceTokens(defaultOptions.get(i).title);
                }
                newOption.target = defaultOptions.get(i).target;
                if (newOption.type != 1 && newOption.type != 5) {
                    newOption.sub_title = defaultOptions.get(i).sub_title;
                } else {
                    newOption.sub_title = "";
                }
                newOption.setSelected(false);
                // View type 4 makes the factory build a ClickableIconViewHolder for each of these
                // rows.
                newOption.setViewType(4);
                options.add(newOption);
            }

            // Report and block rows use view type 2, an IconTitleViewHolder, and are appended
            // after the settings options; the block row also requires the article to carry a
            // block-words list.
            if (needReport && actions.report != null) {
                ActionItem reportActive = new ActionItem();
                reportActive.title = actions.report.title;
                reportActive.type = actions.report.type;
                reportActive.sub_title = actions.report.sub_title;
                reportActive.setSelected(false);
                reportActive.setViewType(2);
                options.add(reportActive);
            }

            if (needBlockWords && actions.block != null && article.mBlockWordsList != null) {
                ActionItem newBlockAction = new ActionItem();
                newBlockAction.title = actions.block.title;
                newBlockAction.type = actions.block.type;
                newBlockAction.sub_title = actions.block.sub_title;
                newBlockAction.setSelected(false);
                newBlockAction.setViewType(2);
                options.add(newBlockAction);
            }


        }

    }

    public void sendDislikeEvent(Article article, StatParams eventParams, List<SelectableItem> options, EventParamHelper paramHelper) {
        if (article == null) {
            return;
        }
        DislikeEventBuilder dislikeEventBuilder = new DislikeEventBuilder();
        dislikeEventBuilder.setArticleParams(ArticleParamsKt.geneArticleParamsObj(article));
        // An empty or absent dislike_position falls back to the default section; otherwise the
        // value is read again with getParam.
        String viewSection = paramHelper.getString("dislike_position", "");
        if (TextUtils.isEmpty(viewSection)) {
            viewSection = EventDefine.defaultSection.value;
        } else {
            viewSection = paramHelper.getParam("dislike_position");
        }
        dislikeEventBuilder.mViewSection = viewSection;
        // Selected types are joined with commas, so types 1 and 3 give "1,3"; a null or empty list
        // is recorded as "None".
        List<Integer> typeList = DislikePresenter.extractTypes(options);
        if (typeList != null && typeList.size() > 0) {
            dislikeEventBuilder.mArticleDislikeReasons = TextUtils.join(",", typeList);
        } else {
            dislikeEventBuilder.mArticleDislikeReasons = "None";
        }
        ClassRegistry.require(ArticleEventService.class, 163, 2)
                .track(paramHelper, article);
        dislikeEventBuilder.setEventParams(eventParams);
        // Stored rather than sent: it goes out only through cancelPendingEvent, and
        // DislikeManager.show discards it when a new dialog opens. A later call replaces an event
        // that has not been sent.
        this.pendingEvent = dislikeEventBuilder.build(paramHelper);
    }

    public void sendSingleDislikeEvent(Article article, StatParams eventParams, SelectableItem option, EventParamHelper paramHelper, Context context) {
        if (article == null) {
            return;
        }
        DislikeEventBuilder dislikeEventBuilder = new DislikeEventBuilder();
        dislikeEventBuilder.setArticleParams(ArticleParamsKt.geneArticleParamsObj(article));
        String viewSection = paramHelper.getString("dislike_position", "");
        if (TextUtils.isEmpty(viewSection)) {
            // Unlike sendDislikeEvent, a non-empty position is used exactly as getString returned
            // it.
            viewSection = EventDefine.defaultSection.value;
        }
        dislikeEventBuilder.mViewSection = viewSection;
        // A null option is reported as reason "0" and an ActionItem as its type; any other item
        // leaves the reason unset.
        if (option == null) {
            dislikeEventBuilder.mArticleDislikeReasons = "0";
        } else if (option instanceof ActionItem) {
            ActionItem actionItem = (ActionItem) option;
            dislikeEventBuilder.mArticleDislikeReasons = actionItem.type + "";
        }

        ClassRegistry.require(ArticleEventService.class, 163, 2)
                .track(paramHelper, article);
        dislikeEventBuilder.setEventParams(eventParams);
        // Dispatched at once and not kept in pendingEvent, so cancelPendingEvent and
        // clearPendingEvent do not affect it.
        AsyncEventDispatcher.handle(context, dislikeEventBuilder.build(paramHelper));
    }

    public void onCleared() {

    }

}
