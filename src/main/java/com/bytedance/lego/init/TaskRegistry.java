/*
 * Keeps the startup task configuration in public static tables that are built lazily. The first
 * table maps task names to TaskDescriptor entries, and the name lists inside those entries join
 * real tasks and object-less marker entries into one linked graph. The other tables are ordered
 * lists of delay collectors, feed-show collectors and idle tasks. Each getter calls its populate
 * method only when its table is empty, and each populate method clears its table before adding, so
 * a direct call rebuilds the content with fresh task objects. getDelayTaskInfos and
 * getFeedShowTaskInfos walk their collectors in list order, let each one append into a single new
 * list, and cache that list in a static field.
 */
package com.bytedance.lego.init;

import com.bytedance.i18n.business_impl.init.AppExitEventInitTask;
import com.bytedance.i18n.business_impl.init.BuzzCommonInitTask;
import com.bytedance.i18n.business_impl.init.BuzzIMInitTask;
import com.bytedance.i18n.business_impl.init.BuzzUGCInitTask;
import com.bytedance.i18n.business_impl.init.FeedStreamInitTask;
import com.bytedance.i18n.business_impl.init.FeedStreamPreloadInitTask;
import com.bytedance.i18n.business_impl.init.InitPrivacySettingsTask;
import com.bytedance.i18n.business_impl.init.NotificationReminderTask;
import com.bytedance.i18n.business_impl.init.RouteTransitPageTask;
import com.bytedance.i18n.business_impl.init.SettingsUpdateListenerInitTask;
import com.bytedance.i18n.business_impl.init.classpreload.FeedModuleClassPreloadInitTask;
import com.bytedance.i18n.business_impl.init.classpreload.HeloEntranceClassPreloadInitTask;
import com.bytedance.i18n.business_impl.init.classpreload.LoginClassPreloadInitTask;
import com.bytedance.i18n.business_impl.init.viewpreload.SmartLaunchViewPreloadTask;
import com.bytedance.i18n.foundation.init.ActivityStackInitTask;
import com.bytedance.i18n.foundation.init.AppLogInitTask;
import com.bytedance.i18n.foundation.init.BitmapNativeMemoryInitTask;
import com.bytedance.i18n.foundation.init.FrontierInitTask;
import com.bytedance.i18n.foundation.init.InitGeckoTask;
import com.bytedance.i18n.foundation.init.InitLynxTask;
import com.bytedance.i18n.foundation.init.InitSettingsTask;
import com.bytedance.i18n.foundation.init.IntiTTNetTaskNew;
import com.bytedance.i18n.foundation.init.StorageInitTask;
import com.bytedance.i18n.foundation.init.TrendsWidgetInitTask;
import com.bytedance.i18n.foundation.init.WebXInitTask;
import com.bytedance.i18n.foundation.init.dynamic_feature.DynamicFeatureApplicationInstallInitTask;
import com.bytedance.i18n.foundation.init.godzilla.GodzillaInitTask;
import com.bytedance.i18n.foundation.init.horae.AllProcessHoraeInitAction;
import com.bytedance.i18n.foundation.init.init_jato.InitJatoTask;
import com.bytedance.i18n.foundation.init.launch.InitLaunchTask;
import com.bytedance.i18n.foundation.init.networkutil.AllProcessNetworkUtilInitAction;
import com.bytedance.i18n.foundation.init.raster.InitRasterTask;
import com.bytedance.i18n.foundation.init.region.InitRegionTask;
import com.bytedance.i18n.foundation.init.view_preloader.LaunchViewPreloadTask;
import com.bytedance.i18n.foundation.init_fresco.init.FrescoClassPreloadInitTask;
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask;
import com.bytedance.lego.init.generate.DelayTaskCollector__ad_ad_impl;
import com.bytedance.lego.init.generate.DelayTaskCollector__app_update_impl;
import com.bytedance.lego.init.generate.DelayTaskCollector__comment_impl;
import com.bytedance.lego.init.generate.DelayTaskCollector__core_init_applog;
import com.bytedance.lego.init.generate.DelayTaskCollector__core_init_fresco;
import com.bytedance.lego.init.generate.DelayTaskCollector__core_init_frontier;
import com.bytedance.lego.init.generate.DelayTaskCollector__core_init_horae;
import com.bytedance.lego.init.generate.DelayTaskCollector__core_init_launch;
import com.bytedance.lego.init.generate.DelayTaskCollector__core_init_network;
import com.bytedance.lego.init.generate.DelayTaskCollector__core_init_networkutil;
import com.bytedance.lego.init.generate.DelayTaskCollector__core_init_region;
import com.bytedance.lego.init.generate.DelayTaskCollector__core_init_view_preloader;
import com.bytedance.lego.init.generate.DelayTaskCollector__dynamics_publisher;
import com.bytedance.lego.init.generate.DelayTaskCollector__feed_feed_impl;
import com.bytedance.lego.init.generate.DelayTaskCollector__foundation_init_activitystack;
import com.bytedance.lego.init.generate.DelayTaskCollector__foundation_init_gecko;
import com.bytedance.lego.init.generate.DelayTaskCollector__foundation_init_lynx;
import com.bytedance.lego.init.generate.DelayTaskCollector__foundation_init_settings;
import com.bytedance.lego.init.generate.DelayTaskCollector__foundation_init_sys_optimizer;
import com.bytedance.lego.init.generate.DelayTaskCollector__helo_entrance_impl;
import com.bytedance.lego.init.generate.DelayTaskCollector__helo_home_impl;
import com.bytedance.lego.init.generate.DelayTaskCollector__im_impl;
import com.bytedance.lego.init.generate.DelayTaskCollector__init_impl;
import com.bytedance.lego.init.generate.DelayTaskCollector__login_impl;
import com.bytedance.lego.init.generate.DelayTaskCollector__privacy_impl;
import com.bytedance.lego.init.generate.DelayTaskCollector__third_party_init_dynamic_feature;
import com.bytedance.lego.init.generate.DelayTaskCollector__third_party_init_godzilla;
import com.bytedance.lego.init.generate.DelayTaskCollector__third_party_init_jato;
import com.bytedance.lego.init.generate.DelayTaskCollector__third_party_init_raster;
import com.bytedance.lego.init.generate.DelayTaskCollector__ugc_entrance_impl;
import com.bytedance.lego.init.generate.DelayTaskCollector__uggather_impl;
import com.bytedance.lego.init.generate.FeedShowTaskCollector__ad_ad_impl;
import com.bytedance.lego.init.generate.FeedShowTaskCollector__app_update_impl;
import com.bytedance.lego.init.generate.FeedShowTaskCollector__comment_impl;
import com.bytedance.lego.init.generate.FeedShowTaskCollector__core_init_applog;
import com.bytedance.lego.init.generate.FeedShowTaskCollector__core_init_fresco;
import com.bytedance.lego.init.generate.FeedShowTaskCollector__core_init_frontier;
import com.bytedance.lego.init.generate.FeedShowTaskCollector__core_init_horae;
import com.bytedance.lego.init.generate.FeedShowTaskCollector__core_init_launch;
import com.bytedance.lego.init.generate.FeedShowTaskCollector__core_init_network;
import com.bytedance.lego.init.generate.FeedShowTaskCollector__core_init_networkutil;
import com.bytedance.lego.init.generate.FeedShowTaskCollector__core_init_region;
import com.bytedance.lego.init.generate.FeedShowTaskCollector__core_init_view_preloader;
import com.bytedance.lego.init.generate.FeedShowTaskCollector__dynamics_publisher;
import com.bytedance.lego.init.generate.FeedShowTaskCollector__feed_feed_impl;
import com.bytedance.lego.init.generate.FeedShowTaskCollector__foundation_init_activitystack;
import com.bytedance.lego.init.generate.FeedShowTaskCollector__foundation_init_gecko;
import com.bytedance.lego.init.generate.FeedShowTaskCollector__foundation_init_lynx;
import com.bytedance.lego.init.generate.FeedShowTaskCollector__foundation_init_settings;
import com.bytedance.lego.init.generate.FeedShowTaskCollector__foundation_init_sys_optimizer;
import com.bytedance.lego.init.generate.FeedShowTaskCollector__helo_entrance_impl;
import com.bytedance.lego.init.generate.FeedShowTaskCollector__helo_home_impl;
import com.bytedance.lego.init.generate.FeedShowTaskCollector__im_impl;
import com.bytedance.lego.init.generate.FeedShowTaskCollector__init_impl;
import com.bytedance.lego.init.generate.FeedShowTaskCollector__login_impl;
import com.bytedance.lego.init.generate.FeedShowTaskCollector__privacy_impl;
import com.bytedance.lego.init.generate.FeedShowTaskCollector__third_party_init_dynamic_feature;
import com.bytedance.lego.init.generate.FeedShowTaskCollector__third_party_init_godzilla;
import com.bytedance.lego.init.generate.FeedShowTaskCollector__third_party_init_jato;
import com.bytedance.lego.init.generate.FeedShowTaskCollector__third_party_init_raster;
import com.bytedance.lego.init.generate.FeedShowTaskCollector__ugc_entrance_impl;
import com.bytedance.lego.init.generate.FeedShowTaskCollector__uggather_impl;
import com.bytedance.lego.init.model.DelayTaskInfo;
import com.bytedance.lego.init.model.FeedShowTaskInfo;
import com.bytedance.lego.init.model.IdleTaskInfo;
import com.bytedance.lego.init.model.TaskDescriptor;
import com.bytedance.lego.init.model.TaskGroupInfo;
import com.ss.android.article.pagenewark.boot.MultiLikeResourceInitTask;
import com.ss.android.article.pagenewark.boot.all.AllProcessAppsFlyerInitAction;
import com.ss.android.article.pagenewark.boot.all.AllProcessBackGroundInitAction;
import com.ss.android.article.pagenewark.boot.all.AllProcessContextInitAction;
import com.ss.android.article.pagenewark.boot.all.AllProcessSysOptimizerTask;
import com.ss.android.article.pagenewark.boot.bytesync.ByteSyncInitTask;
import com.ss.android.article.pagenewark.boot.gaid.HeloGaidInitTask;
import com.ss.android.article.pagenewark.boot.idletask.AOTInitIdleTask;
import com.ss.android.article.pagenewark.boot.idletask.AiCropCacheClearIdleTask;
import com.ss.android.article.pagenewark.boot.idletask.AppActiveEventSenderReportIdleTask;
import com.ss.android.article.pagenewark.boot.idletask.AppConfigGetDomainIdleTask;
import com.ss.android.article.pagenewark.boot.idletask.ContactUploaderIdleTask;
import com.ss.android.article.pagenewark.boot.idletask.DeviceNotchPreloadIdleTask;
import com.ss.android.article.pagenewark.boot.idletask.DynamicFeatureInstallIdleTask;
import com.ss.android.article.pagenewark.boot.idletask.GeckoIdleGroupUpdateTask;
import com.ss.android.article.pagenewark.boot.idletask.JigsawIdleTask;
import com.ss.android.article.pagenewark.boot.idletask.JobManagerCleanIdleTask;
import com.ss.android.article.pagenewark.boot.idletask.OpinionTopicUgcListenerIdleTask;
import com.ss.android.article.pagenewark.boot.idletask.PushInitIdleTask;
import com.ss.android.article.pagenewark.boot.idletask.SysOptimizerStartIdleTask;
import com.ss.android.article.pagenewark.boot.idletask.WebXIdleTask;
import com.ss.android.article.pagenewark.boot.init.CommercialDataSendTask;
import com.ss.android.article.pagenewark.boot.inittask.SplashADInitTask;
import com.ss.android.article.pagenewark.boot.install_reffer.HeloGoogleAdsSPInitTask;
import com.ss.android.article.pagenewark.boot.install_reffer.HeloInstallReferrerInitTask;
import com.ss.android.article.pagenewark.boot.main.AccountSdkInitTask;
import com.ss.android.article.pagenewark.boot.main.AllProcessDynamicFeatureInitAction;
import com.ss.android.article.pagenewark.boot.main.AllProcessSlardarInitAction;
import com.ss.android.article.pagenewark.boot.main.ApplogInitTaskOld;
import com.ss.android.article.pagenewark.boot.main.CategorySkinModelInitAction;
import com.ss.android.article.pagenewark.boot.main.MainProcessAOTWatchInitAction;
import com.ss.android.article.pagenewark.boot.main.MainProcessAsyncInitAction;
import com.ss.android.article.pagenewark.boot.main.MainProcessCacheCenterInitAction;
import com.ss.android.article.pagenewark.boot.main.MainProcessDelayedInitAction;
import com.ss.android.article.pagenewark.boot.main.MainProcessEventBusInitAction;
import com.ss.android.article.pagenewark.boot.main.MainProcessLocalTestInitAction;
import com.ss.android.article.pagenewark.boot.main.MainProcessLottieOptInitAction;
import com.ss.android.article.pagenewark.boot.main.MainProcessOuterTestInitAction;
import com.ss.android.article.pagenewark.boot.main.MainProcessSecurityInitAction;
import com.ss.android.article.pagenewark.boot.main.MainProcessTiktokConfigInitAction;
import com.ss.android.article.pagenewark.boot.main.MainProcessUserContextInitAction;
import com.ss.android.article.pagenewark.boot.main.MobClickCombinerInitTask;
import com.ss.android.article.pagenewark.boot.main.NonPushProcessRegisterLifeCycleAction;
import com.ss.android.article.pagenewark.boot.main.SlardarLibPreloadTask;
import com.ss.android.article.pagenewark.boot.main.VideoStallInitTask;
import com.ss.android.article.pagenewark.boot.main.WebViewFixInitTask;
import com.ss.android.article.pagenewark.boot.module.ALogSdkInitAction;
import com.ss.android.article.pagenewark.boot.module.AtFirstMainProcessModuleInitAction;
import com.ss.android.article.pagenewark.boot.module.HeloLayerInitAction;
import com.ss.android.article.pagenewark.boot.module.MainProcessABTestSdkInitAction;
import com.ss.android.article.pagenewark.boot.module.PageAnimationInitAction;
import com.ss.android.article.pagenewark.boot.module.PushSdkInitAction;
import com.ss.android.article.pagenewark.boot.shortcut.ShortcutInitTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Used only through static members: every table is a class field, so all callers in the process
 * read and change the same lists and the same map.
 */
public class TaskRegistry {
    public static final List<Object> objects = new ArrayList<>();
    /**
     * The same list instance for the class's lifetime. It starts empty and is filled on the first
     * getDelayCollectors call through populateDelayCollectors, which adds 31 collectors in a fixed
     * order. Because the getter tests isEmpty, a caller that clears this list makes the next
     * getter call rebuild it with new collector objects.
     */
    public static final List<DelayTaskCollector> delayCollectors = new ArrayList<>();
    /**
     * Feed-show counterpart of delayCollectors, with the same lifetime and the same
     * empty-means-unbuilt rule. populateFeedShowCollectors fills it with 31 collectors whose
     * module suffixes follow the delay list's order exactly.
     */
    public static final List<FeedShowTaskCollector> feedShowCollectors = new ArrayList<>();
    public static List<TaskGroupInfo> taskGroupInfos = null;
    /**
     * Stays null until getDelayTaskInfos assigns it. Null, not emptiness, marks "not built", so a
     * built list with no entries is kept and never rebuilt. Repopulating delayCollectors afterward
     * leaves this cached list as it was.
     */
    public static List<DelayTaskInfo> delayTaskInfos = null;
    /**
     * Mirrors delayTaskInfos for the feed-show collectors: null until getFeedShowTaskInfos assigns
     * it, then returned as is on every later call.
     */
    public static List<FeedShowTaskInfo> feedShowTaskInfos = null;
    /**
     * Keyed by each descriptor's first constructor argument, which is also the spelling other
     * descriptors use in their name lists. Some keys differ from the class they wrap, such as
     * "LayerManagerInitTask" for HeloLayerInitAction, so links must use the key. HashMap keeps no
     * insertion order, so iteration does not follow the put order in populateTaskDescriptors, and
     * a repeated key replaces the earlier entry.
     */
    public static final Map<String, TaskDescriptor> taskDescriptorsByName = new HashMap();
    /**
     * populateIdleTasks empties this list and adds nothing to it, so right after population it is
     * empty while idleTasks holds all sixteen entries. Both idle getters refill only when this
     * list and idleTasks are empty at the same time, so any entry held here blocks a refill.
     */
    public static List<IdleTaskInfo> pendingIdleTasks = new LinkedList();
    /**
     * Receives the sixteen IdleTaskInfo entries in the order populateIdleTasks adds them.
     * LinkedList keeps that order for iteration and makes removal at either end cheap.
     */
    public static List<IdleTaskInfo> idleTasks = new LinkedList();

    /**
     * Returns the live map, not a copy, after filling it on first use. The isEmpty test means a
     * caller that clears the map causes the next call to rebuild every descriptor with new task
     * objects. A map with only some entries removed is returned as is, with no refill.
     */
    public static Map<String, TaskDescriptor> getTaskDescriptorsByName() {
        if (taskDescriptorsByName.isEmpty()) {
            populateTaskDescriptors();
        }
        return taskDescriptorsByName;
    }

    /**
     * Same lazy pattern as getTaskDescriptorsByName. The first call, or any call after the list
     * was cleared, runs populateDelayCollectors. Later calls return the same list object that
     * getDelayTaskInfos iterates.
     */
    public static List<DelayTaskCollector> getDelayCollectors() {
        if (delayCollectors.isEmpty()) {
            populateDelayCollectors();
        }
        return delayCollectors;
    }

    /**
     * Feed-show counterpart of getDelayCollectors. getFeedShowTaskInfos reaches the collectors
     * only through this method, so the list is filled before any collector is asked for tasks.
     */
    public static List<FeedShowTaskCollector> getFeedShowCollectors() {
        if (feedShowCollectors.isEmpty()) {
            populateFeedShowCollectors();
        }
        return feedShowCollectors;
    }

    /**
     * Refills only when both idle lists are empty. If every entry is moved from idleTasks into
     * pendingIdleTasks, no refill happens. If both lists are emptied, the next call brings back
     * all sixteen entries with new task objects. Returns the live list.
     */
    public static List<IdleTaskInfo> getIdleTasks() {
        if (idleTasks.isEmpty() && pendingIdleTasks.isEmpty()) {
            populateIdleTasks();
        }
        return idleTasks;
    }

    /**
     * Uses the same both-empty test as getIdleTasks, so whichever of the two is called first does
     * the filling. Population leaves pendingIdleTasks empty, so the first call to this getter
     * returns an empty list.
     */
    public static List<IdleTaskInfo> getPendingIdleTasks() {
        if (idleTasks.isEmpty() && pendingIdleTasks.isEmpty()) {
            populateIdleTasks();
        }
        return pendingIdleTasks;
    }

    /**
     * Builds the list once. It assigns a fresh ArrayList to the static field before the loop, then
     * hands that same list to every collector, so entries pile up in collector order. For example,
     * all entries from the init_impl collector come before those from helo_entrance_impl. Because
     * the field is set first, an exception from a collector leaves the partly filled list cached,
     * and later calls return it without retrying.
     */
    public static List<DelayTaskInfo> getDelayTaskInfos() {
        if (delayTaskInfos == null) {
            delayTaskInfos = new ArrayList();
            // Goes through getDelayCollectors rather than the field, so the collector list is
            // filled even when this is the first call into the class.
            for (DelayTaskCollector delayTaskCollector : getDelayCollectors()) {
                delayTaskCollector.collectDelayTasks(delayTaskInfos);
            }
        }
        return delayTaskInfos;
    }

    /**
     * Same one-time build as getDelayTaskInfos, but for feed-show entries, including the early
     * assignment of the field. The cache check looks only for null, so replacing the collectors
     * later does not change the list this returns.
     */
    public static List<FeedShowTaskInfo> getFeedShowTaskInfos() {
        if (feedShowTaskInfos == null) {
            feedShowTaskInfos = new ArrayList();
            for (FeedShowTaskCollector feedShowTaskCollector : getFeedShowCollectors()) {
                feedShowTaskCollector.collectFeedShowTasks(feedShowTaskInfos);
            }
        }
        return feedShowTaskInfos;
    }

    // Builds the startup task graph, keyed by task name; every list is a fresh mutable list.
    public static void populateTaskDescriptors() {
        // Aliases the static map so every put below lands in the one shared instance that
        // getTaskDescriptorsByName returns. Anyone already holding that map sees the rebuilt
        // content rather than a stale copy.
        Map<String, TaskDescriptor> map = taskDescriptorsByName;
        // Clearing first makes a direct call a full rebuild rather than a merge. An entry removed
        // from the puts below will not survive a rebuild, and every kept entry gets a new
        // descriptor and a new task object.
        map.clear();
        // Arguments, in order: name, a boolean, a float, a one-element list holding "main" or
        // "all", a list of names this entry points forward to, then two lists naming the same
        // entries it points back to, then a class name string and, for task entries, the task
        // object. AppExitEventInitTask points forward to APP_SUPER2ONCREATEEND_END and back to
        // APP_SUPER2ONCREATEEND_START. Each of those two markers names it in the opposite list.
        map.put("AppExitEventInitTask", new TaskDescriptor("AppExitEventInitTask", false, 24.492537f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.bytedance.i18n.business_impl.init.AppExitEventInitTask", new AppExitEventInitTask()));
        // Marker entry: it has no task object, and "init_shceduler_internal_task" stands where
        // task entries give a class name. It sits between APP_SUPER2ONCREATEEND_END, whose forward
        // list names only this entry, and SPLASH_ONCREATE2SUPER_END. Its float, 22.497513, is one
        // below the 23.497513 of APP_SUPER2ONCREATEEND_END.
        map.put("SPLASH_ONCREATE2SUPER_START", new TaskDescriptor("SPLASH_ONCREATE2SUPER_START", true, 22.497513f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("SPLASH_ONCREATE2SUPER_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_END")), "init_shceduler_internal_task"));
        // Join marker for the group opened by APP_SUPER2ATTACHBASEEND_START. Its back lists name
        // that start marker plus nine tasks, and each of those nine names this marker in its
        // forward list. InitJatoTask, HeloGaidInitTask, FeedStreamPreloadInitTask,
        // SmartLaunchViewPreloadTask and IntiTTNetTaskNew are also opened by the start marker but
        // do not appear here. Its only forward name is APP_ONCREATE2SUPER_START.
        map.put("APP_SUPER2ATTACHBASEEND_END", new TaskDescriptor("APP_SUPER2ATTACHBASEEND_END", true, 1743.4976f, new ArrayList<>(Arrays.asList("all")), new ArrayList<>(Arrays.asList("APP_ONCREATE2SUPER_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_START", "CategorySkinModelInitAction", "ApplogInitTaskOld", "HeloInstallReferrerInitTask", "SlardarLibPreloadTask", "HeloGoogleAdsSPInitTask", "MainProcessABTestSdkInitAction", "InitFrescoTask", "GodzillaInitTask", "AllProcessNetworkUtilInitAction")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_START", "CategorySkinModelInitAction", "ApplogInitTaskOld", "HeloInstallReferrerInitTask", "SlardarLibPreloadTask", "HeloGoogleAdsSPInitTask", "MainProcessABTestSdkInitAction", "InitFrescoTask", "GodzillaInitTask", "AllProcessNetworkUtilInitAction")), "init_shceduler_internal_task"));
        // Of the nine tasks that APP_SUPER2ATTACHBASEEND_END joins, only InitFrescoTask
        // (1746.8458) and GodzillaInitTask (1746.4976) carry a larger float than this entry's
        // 1744.995. The rest sit at 1744.9701 or 1744.4976. Like the others, it points back only
        // to the group's start marker.
        map.put("MainProcessABTestSdkInitAction", new TaskDescriptor("MainProcessABTestSdkInitAction", true, 1744.995f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_START")), "com.ss.android.article.pagenewark.boot.module.MainProcessABTestSdkInitAction", new MainProcessABTestSdkInitAction()));
        // Second-to-last marker of the chain. It points back to MAIN_ONRESUME2SUPER_END and
        // forward to MAIN_SUPER2ONRESUMEEND_END, and each of those names it in the opposite list.
        map.put("MAIN_SUPER2ONRESUMEEND_START", new TaskDescriptor("MAIN_SUPER2ONRESUMEEND_START", true, 2.4975123f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("MAIN_SUPER2ONRESUMEEND_END")), new ArrayList<>(Arrays.asList("MAIN_ONRESUME2SUPER_END")), new ArrayList<>(Arrays.asList("MAIN_ONRESUME2SUPER_END")), "init_shceduler_internal_task"));
        // A typical member of the large group opened by APP_SUPER2ONCREATEEND_START and joined by
        // APP_SUPER2ONCREATEEND_END. It has one back name, one forward name, and a float between
        // 24.3 and 25, above the end marker's 23.497513. Removing such an entry also means
        // removing its name from both markers' lists, or those lists would hold a name with no key
        // in this map.
        map.put("MainProcessCacheCenterInitAction", new TaskDescriptor("MainProcessCacheCenterInitAction", true, 24.343283f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.ss.android.article.pagenewark.boot.main.MainProcessCacheCenterInitAction", new MainProcessCacheCenterInitAction()));
        // Its forward list is empty, so no entry names it back. Its only back link is
        // MAIN_ONCREATE2SUPER_START, which names it forward together with ShortcutInitTask and
        // MAIN_ONCREATE2SUPER_END.
        map.put("TrendsWidgetInitTask", new TaskDescriptor("TrendsWidgetInitTask", false, 1.4975125f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(), new ArrayList<>(Arrays.asList("MAIN_ONCREATE2SUPER_START")), new ArrayList<>(Arrays.asList("MAIN_ONCREATE2SUPER_START")), "com.bytedance.i18n.foundation.init.TrendsWidgetInitTask", new TrendsWidgetInitTask()));
        // Spans two groups. It points back to APP_SUPER2ONCREATEEND_START and forward to
        // MAIN_SUPER2ONCREATEEND_END, skipping APP_SUPER2ONCREATEEND_END and every SPLASH marker.
        // MAIN_SUPER2ONCREATEEND_END names it back, so changing either end means editing the
        // matching list in the other entry too. Its float, 10.746268, sits above that end marker's
        // 9.497513.
        map.put("AppLogInitTask", new TaskDescriptor("AppLogInitTask", false, 10.746268f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("MAIN_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.bytedance.i18n.foundation.init.AppLogInitTask", new AppLogInitTask()));
        // Links MAIN_ONRESUME2SUPER_START to MAIN_SUPER2ONRESUMEEND_START. Its float, 3.4975123,
        // is five below the start marker's 8.497513, where most neighbouring markers in the chain
        // step down by one.
        map.put("MAIN_ONRESUME2SUPER_END", new TaskDescriptor("MAIN_ONRESUME2SUPER_END", true, 3.4975123f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("MAIN_SUPER2ONRESUMEEND_START")), new ArrayList<>(Arrays.asList("MAIN_ONRESUME2SUPER_START")), new ArrayList<>(Arrays.asList("MAIN_ONRESUME2SUPER_START")), "init_shceduler_internal_task"));
        map.put("FeedStreamInitTask", new TaskDescriptor("FeedStreamInitTask", true, 24.338308f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.bytedance.i18n.business_impl.init.FeedStreamInitTask", new FeedStreamInitTask()));
        // Fan-out marker. Its forward list names more than fifty entries, including
        // APP_SUPER2ONCREATEEND_END itself and entries that end elsewhere or have empty forward
        // lists, such as AppLogInitTask, InitGeckoTask and PreloadMultiLikeResource. Its only back
        // name is APP_ONCREATE2SUPER_END. Its float, 869.4975, is one below that marker's
        // 870.4975.
        map.put("APP_SUPER2ONCREATEEND_START", new TaskDescriptor("APP_SUPER2ONCREATEEND_START", true, 869.4975f, new ArrayList<>(Arrays.asList("all")), new ArrayList<>(Arrays.asList("WebViewFixInitTask", "InitLaunchTask", "DynamicFeatureApplicationInstallInitTask", "InitPrivacySettingsTask", "FrontierInitAction", "WebXInitTask", "ByteSyncInitTask", "PreloadSplashAdImage", "AccountSdkInitTask", "MainProcessOuterTestInitAction", "VideoStallInitTask", "PushSdkInitAction", "AppExitEventInitTask", "NonPushProcessRegisterLifeCycleAction", "AllProcessSlardarInitAction", "ALogSdkInitAction", "RegionInitAction", "AtFirstMainProcessModuleInitAction", "AllProcessContextInitAction", "AllProcessBackGroundInitAction", "ActivityStackInitTask", "MainProcessEventBusInitAction", "MainProcessAsyncInitAction", "MainProcessTiktokConfigInitAction", "MainProcessDelayedInitAction", "MainProcessSecurityInitAction", "LayerManagerInitTask", "MainProcessCacheCenterInitAction", "BuzzIMInitTask", "BuzzUGCInitTask", "FeedStreamInitTask", "MainProcessUserContextInitAction", "MainProcessLocalTestInitAction", "APP_SUPER2ONCREATEEND_END", "AllProcessDynamicFeatureInitAction", "MainProcessLottieOptInitAction", "AppLogInitTask", "InitGeckoTask", "CommercialDataSendTask", "LaunchViewPreloadTask", "initRasterTask", "BuzzCommonInitTask", "RouteTransitPageTask", "FeedModuleClassPreloadInitAction", "HeloEntranceClassPreloadInitAction", "LoginClassPreloadInitAction", "NativeMemoryInitTask", "FrescoClassPreloadInitAction", "PreloadMultiLikeResource", "AllProcessSysOptimizerTask", "MobClickCombinerInitTask", "PageAnimationInitTask", "AllProcessHoraeInitAction", "InitLynxTask", "MainProcessAOTWatchInitAction")), new ArrayList<>(Arrays.asList("APP_ONCREATE2SUPER_END")), new ArrayList<>(Arrays.asList("APP_ONCREATE2SUPER_END")), "init_shceduler_internal_task"));
        // The key ends in InitAction, while the class string and task object are
        // FrescoClassPreloadInitTask, and APP_SUPER2ONCREATEEND_START refers to it by the key. Its
        // forward list is empty. Every entry here with an empty forward list has a float below 2,
        // and 1.4975125 is the value most of them use.
        map.put("FrescoClassPreloadInitAction", new TaskDescriptor("FrescoClassPreloadInitAction", false, 1.4975125f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.bytedance.i18n.foundation.init_fresco.init.FrescoClassPreloadInitTask", new FrescoClassPreloadInitTask()));
        // Another member of the APP_SUPER2ONCREATEEND group, linked to both of its markers in the
        // usual way.
        map.put("MainProcessEventBusInitAction", new TaskDescriptor("MainProcessEventBusInitAction", true, 24.393034f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.ss.android.article.pagenewark.boot.main.MainProcessEventBusInitAction", new MainProcessEventBusInitAction()));
        map.put("ActivityStackInitTask", new TaskDescriptor("ActivityStackInitTask", true, 24.40796f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.bytedance.i18n.foundation.init.ActivityStackInitTask", new ActivityStackInitTask()));
        // Last SPLASH marker. Its forward list names MAIN_ONCREATE2SUPER_START, the only link from
        // the SPLASH markers into the MAIN markers. MAIN_ONCREATE2SUPER_START names it back.
        map.put("SPLASH_SUPER2ONRESUMEEND_END", new TaskDescriptor("SPLASH_SUPER2ONRESUMEEND_END", true, 15.497513f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("MAIN_ONCREATE2SUPER_START")), new ArrayList<>(Arrays.asList("SPLASH_SUPER2ONRESUMEEND_START")), new ArrayList<>(Arrays.asList("SPLASH_SUPER2ONRESUMEEND_START")), "init_shceduler_internal_task"));
        map.put("BuzzIMInitTask", new TaskDescriptor("BuzzIMInitTask", true, 24.338308f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.bytedance.i18n.business_impl.init.BuzzIMInitTask", new BuzzIMInitTask()));
        // Opened by MAIN_ONRESUME2SUPER_START and joined by MAIN_SUPER2ONRESUMEEND_END, so it
        // skips the two markers in between. SettingsUpdateListenerInit has the same two links, but
        // this entry passes "all" and false where that one passes "main" and true.
        map.put("InitSettingsTask", new TaskDescriptor("InitSettingsTask", false, 2.4975123f, new ArrayList<>(Arrays.asList("all")), new ArrayList<>(Arrays.asList("MAIN_SUPER2ONRESUMEEND_END")), new ArrayList<>(Arrays.asList("MAIN_ONRESUME2SUPER_START")), new ArrayList<>(Arrays.asList("MAIN_ONRESUME2SUPER_START")), "com.bytedance.i18n.foundation.init.InitSettingsTask", new InitSettingsTask()));
        // Points back to APP_SUPER2ATTACHBASEEND_START and to InitFrescoTask, and InitFrescoTask
        // names it forward. Its forward list is empty, so unlike LaunchViewPreloadTask it is not
        // tied to any later entry.
        map.put("SmartLaunchViewPreloadTask", new TaskDescriptor("SmartLaunchViewPreloadTask", false, 1.4975125f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_START", "InitFrescoTask")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_START", "InitFrescoTask")), "com.bytedance.i18n.business_impl.init.viewpreload.SmartLaunchViewPreloadTask", new SmartLaunchViewPreloadTask()));
        map.put("InitLaunchTask", new TaskDescriptor("InitLaunchTask", false, 24.920399f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.bytedance.i18n.foundation.init.launch.InitLaunchTask", new InitLaunchTask()));
        // Points forward to "PageAnimationInitTask", the key used for the PageAnimationInitAction
        // class, and that entry names InitGeckoTask back alongside APP_SUPER2ONCREATEEND_START. No
        // end marker names InitGeckoTask in its back lists.
        map.put("InitGeckoTask", new TaskDescriptor("InitGeckoTask", false, 2.4975123f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("PageAnimationInitTask")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.bytedance.i18n.foundation.init.InitGeckoTask", new InitGeckoTask()));
        // One of the nine tasks joined by APP_SUPER2ATTACHBASEEND_END. Unlike most of them, it
        // passes "all" rather than "main".
        map.put("SlardarLibPreloadTask", new TaskDescriptor("SlardarLibPreloadTask", false, 1744.4976f, new ArrayList<>(Arrays.asList("all")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_START")), "com.ss.android.article.pagenewark.boot.main.SlardarLibPreloadTask", new SlardarLibPreloadTask()));
        // Final marker, with an empty forward list. Its back lists gather
        // MAIN_SUPER2ONRESUMEEND_START plus CommercialDataSendTask, SettingsUpdateListenerInit and
        // InitSettingsTask, and each of those names it forward. CommercialDataSendTask is opened
        // at APP_SUPER2ONCREATEEND_START, so these back lists reach across the whole SPLASH and
        // MAIN chain.
        map.put("MAIN_SUPER2ONRESUMEEND_END", new TaskDescriptor("MAIN_SUPER2ONRESUMEEND_END", true, 1.4975125f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(), new ArrayList<>(Arrays.asList("MAIN_SUPER2ONRESUMEEND_START", "CommercialDataSendTask", "SettingsUpdateListenerInit", "InitSettingsTask")), new ArrayList<>(Arrays.asList("MAIN_SUPER2ONRESUMEEND_START", "CommercialDataSendTask", "SettingsUpdateListenerInit", "InitSettingsTask")), "init_shceduler_internal_task"));
        // This key stands for MultiLikeResourceInitTask. It points back to both
        // APP_SUPER2ONCREATEEND_START and IntiTTNetTaskNew. IntiTTNetTaskNew is opened in the
        // attach-base group, so this pair links the two APP groups outside the marker chain.
        map.put("PreloadMultiLikeResource", new TaskDescriptor("PreloadMultiLikeResource", false, 1.4975125f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START", "IntiTTNetTaskNew")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START", "IntiTTNetTaskNew")), "com.ss.android.article.pagenewark.boot.MultiLikeResourceInitTask", new MultiLikeResourceInitTask()));
        map.put("HeloGaidInitTask", new TaskDescriptor("HeloGaidInitTask", false, 1.4975125f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_START")), "com.ss.android.article.pagenewark.boot.gaid.HeloGaidInitTask", new HeloGaidInitTask()));
        // Points forward to the join marker APP_SUPER2ATTACHBASEEND_END and to both
        // LaunchViewPreloadTask and SmartLaunchViewPreloadTask, and all three name it back. Its
        // float, 1746.8458, is the largest of any entry that carries a task object.
        map.put("InitFrescoTask", new TaskDescriptor("InitFrescoTask", false, 1746.8458f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_END", "LaunchViewPreloadTask", "SmartLaunchViewPreloadTask")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_START")), "com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask", new InitFrescoTask()));
        map.put("PushSdkInitAction", new TaskDescriptor("PushSdkInitAction", true, 24.497513f, new ArrayList<>(Arrays.asList("all")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.ss.android.article.pagenewark.boot.module.PushSdkInitAction", new PushSdkInitAction()));
        // Passes "all" and false while sharing the APP_SUPER2ONCREATEEND links of its group. The
        // float, 24.472637, follows that group's range.
        map.put("ALogSdkInitAction", new TaskDescriptor("ALogSdkInitAction", false, 24.472637f, new ArrayList<>(Arrays.asList("all")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.ss.android.article.pagenewark.boot.module.ALogSdkInitAction", new ALogSdkInitAction()));
        map.put("MainProcessAOTWatchInitAction", new TaskDescriptor("MainProcessAOTWatchInitAction", false, 1.3731344f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.ss.android.article.pagenewark.boot.main.MainProcessAOTWatchInitAction", new MainProcessAOTWatchInitAction()));
        map.put("SPLASH_ONRESUME2SUPER_START", new TaskDescriptor("SPLASH_ONRESUME2SUPER_START", true, 18.497513f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("SPLASH_ONRESUME2SUPER_END")), new ArrayList<>(Arrays.asList("SPLASH_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("SPLASH_SUPER2ONCREATEEND_END")), "init_shceduler_internal_task"));
        map.put("VideoStallInitTask", new TaskDescriptor("VideoStallInitTask", false, 24.497513f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.ss.android.article.pagenewark.boot.main.VideoStallInitTask", new VideoStallInitTask()));
        // The key "NativeMemoryInitTask" wraps BitmapNativeMemoryInitTask. Its forward list is
        // empty and it passes "all", so it is the only link from APP_SUPER2ONCREATEEND_START with
        // no end point.
        map.put("NativeMemoryInitTask", new TaskDescriptor("NativeMemoryInitTask", false, 1.4975125f, new ArrayList<>(Arrays.asList("all")), new ArrayList<>(), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.bytedance.i18n.foundation.init.BitmapNativeMemoryInitTask", new BitmapNativeMemoryInitTask()));
        // Its forward list names AllProcessAppsFlyerInitAction and APP_ONCREATE2SUPER_END, and
        // both name it back. That makes AppsFlyer the only task between these two markers. The
        // floats step from 1743.4976 at the previous marker to 1742.4976 here, then 871.94525 for
        // AppsFlyer and 870.4975 for the next marker.
        map.put("APP_ONCREATE2SUPER_START", new TaskDescriptor("APP_ONCREATE2SUPER_START", true, 1742.4976f, new ArrayList<>(Arrays.asList("all")), new ArrayList<>(Arrays.asList("AllProcessAppsFlyerInitAction", "APP_ONCREATE2SUPER_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_END")), "init_shceduler_internal_task"));
        map.put("MainProcessAsyncInitAction", new TaskDescriptor("MainProcessAsyncInitAction", true, 24.378109f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.ss.android.article.pagenewark.boot.main.MainProcessAsyncInitAction", new MainProcessAsyncInitAction()));
        map.put("WebXInitTask", new TaskDescriptor("WebXInitTask", false, 24.497513f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.bytedance.i18n.foundation.init.WebXInitTask", new WebXInitTask()));
        // The key "LayerManagerInitTask" wraps HeloLayerInitAction, and both APP_SUPER2ONCREATEEND
        // markers list it under that key.
        map.put("LayerManagerInitTask", new TaskDescriptor("LayerManagerInitTask", true, 24.348259f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.ss.android.article.pagenewark.boot.module.HeloLayerInitAction", new HeloLayerInitAction()));
        map.put("HeloGoogleAdsSPInitTask", new TaskDescriptor("HeloGoogleAdsSPInitTask", false, 1744.4976f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_START")), "com.ss.android.article.pagenewark.boot.install_reffer.HeloGoogleAdsSPInitTask", new HeloGoogleAdsSPInitTask()));
        map.put("SPLASH_SUPER2ONRESUMEEND_START", new TaskDescriptor("SPLASH_SUPER2ONRESUMEEND_START", true, 16.497513f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("SPLASH_SUPER2ONRESUMEEND_END")), new ArrayList<>(Arrays.asList("SPLASH_ONRESUME2SUPER_END")), new ArrayList<>(Arrays.asList("SPLASH_ONRESUME2SUPER_END")), "init_shceduler_internal_task"));
        // Passes "all". It points back to APP_SUPER2ONCREATEEND_START and forward to
        // MAIN_SUPER2ONRESUMEEND_END, the final marker, so its two ends sit at opposite ends of
        // the chain after the attach-base group.
        map.put("CommercialDataSendTask", new TaskDescriptor("CommercialDataSendTask", false, 2.4975123f, new ArrayList<>(Arrays.asList("all")), new ArrayList<>(Arrays.asList("MAIN_SUPER2ONRESUMEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.ss.android.article.pagenewark.boot.init.CommercialDataSendTask", new CommercialDataSendTask()));
        map.put("ShortcutInitTask", new TaskDescriptor("ShortcutInitTask", false, 1.4975125f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(), new ArrayList<>(Arrays.asList("MAIN_ONCREATE2SUPER_START")), new ArrayList<>(Arrays.asList("MAIN_ONCREATE2SUPER_START")), "com.ss.android.article.pagenewark.boot.shortcut.ShortcutInitTask", new ShortcutInitTask()));
        // Despite the "AllProcess" name, it passes "main", together with true. Its forward list is
        // empty, so no end marker names it.
        map.put("AllProcessHoraeInitAction", new TaskDescriptor("AllProcessHoraeInitAction", true, 1.4825871f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.bytedance.i18n.foundation.init.horae.AllProcessHoraeInitAction", new AllProcessHoraeInitAction()));
        map.put("AccountSdkInitTask", new TaskDescriptor("AccountSdkInitTask", false, 24.497513f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.ss.android.article.pagenewark.boot.main.AccountSdkInitTask", new AccountSdkInitTask()));
        map.put("AllProcessSlardarInitAction", new TaskDescriptor("AllProcessSlardarInitAction", true, 24.477612f, new ArrayList<>(Arrays.asList("all")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.ss.android.article.pagenewark.boot.main.AllProcessSlardarInitAction", new AllProcessSlardarInitAction()));
        map.put("MainProcessTiktokConfigInitAction", new TaskDescriptor("MainProcessTiktokConfigInitAction", true, 24.373135f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.ss.android.article.pagenewark.boot.main.MainProcessTiktokConfigInitAction", new MainProcessTiktokConfigInitAction()));
        map.put("SPLASH_ONRESUME2SUPER_END", new TaskDescriptor("SPLASH_ONRESUME2SUPER_END", true, 17.497513f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("SPLASH_SUPER2ONRESUMEEND_START")), new ArrayList<>(Arrays.asList("SPLASH_ONRESUME2SUPER_START")), new ArrayList<>(Arrays.asList("SPLASH_ONRESUME2SUPER_START")), "init_shceduler_internal_task"));
        // Passes "main" although its name starts with AllProcess. It is joined by
        // APP_SUPER2ATTACHBASEEND_END like the other eight tasks of that group.
        map.put("AllProcessNetworkUtilInitAction", new TaskDescriptor("AllProcessNetworkUtilInitAction", true, 1744.4976f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_START")), "com.bytedance.i18n.foundation.init.networkutil.AllProcessNetworkUtilInitAction", new AllProcessNetworkUtilInitAction()));
        map.put("InitJatoTask", new TaskDescriptor("InitJatoTask", false, 1.9452736f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_START")), "com.bytedance.i18n.foundation.init.init_jato.InitJatoTask", new InitJatoTask()));
        // Points back to APP_SUPER2ONCREATEEND_START and forward to MAIN_ONCREATE2SUPER_END, which
        // names it back next to MAIN_ONCREATE2SUPER_START. Its float, 12.482587, is above that
        // marker's 11.497513.
        map.put("AllProcessDynamicFeatureInitAction", new TaskDescriptor("AllProcessDynamicFeatureInitAction", false, 12.482587f, new ArrayList<>(Arrays.asList("all")), new ArrayList<>(Arrays.asList("MAIN_ONCREATE2SUPER_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.ss.android.article.pagenewark.boot.main.AllProcessDynamicFeatureInitAction", new AllProcessDynamicFeatureInitAction()));
        // Besides MAIN_ONRESUME2SUPER_END, its forward list names SettingsUpdateListenerInit and
        // InitSettingsTask. Both of those bypass the next two markers and point forward only to
        // MAIN_SUPER2ONRESUMEEND_END.
        map.put("MAIN_ONRESUME2SUPER_START", new TaskDescriptor("MAIN_ONRESUME2SUPER_START", true, 8.497513f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("MAIN_ONRESUME2SUPER_END", "SettingsUpdateListenerInit", "InitSettingsTask")), new ArrayList<>(Arrays.asList("MAIN_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("MAIN_SUPER2ONCREATEEND_END")), "init_shceduler_internal_task"));
        map.put("CategorySkinModelInitAction", new TaskDescriptor("CategorySkinModelInitAction", false, 1744.4976f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_START")), "com.ss.android.article.pagenewark.boot.main.CategorySkinModelInitAction", new CategorySkinModelInitAction()));
        // Joins MAIN_SUPER2ONCREATEEND_START with MainProcessLottieOptInitAction and
        // AppLogInitTask, both opened back at APP_SUPER2ONCREATEEND_START. Its single forward
        // name, MAIN_ONRESUME2SUPER_START, continues the chain.
        map.put("MAIN_SUPER2ONCREATEEND_END", new TaskDescriptor("MAIN_SUPER2ONCREATEEND_END", true, 9.497513f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("MAIN_ONRESUME2SUPER_START")), new ArrayList<>(Arrays.asList("MAIN_SUPER2ONCREATEEND_START", "MainProcessLottieOptInitAction", "AppLogInitTask")), new ArrayList<>(Arrays.asList("MAIN_SUPER2ONCREATEEND_START", "MainProcessLottieOptInitAction", "AppLogInitTask")), "init_shceduler_internal_task"));
        map.put("MainProcessOuterTestInitAction", new TaskDescriptor("MainProcessOuterTestInitAction", false, 24.497513f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.ss.android.article.pagenewark.boot.main.MainProcessOuterTestInitAction", new MainProcessOuterTestInitAction()));
        map.put("MobClickCombinerInitTask", new TaskDescriptor("MobClickCombinerInitTask", false, 1.4975125f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.ss.android.article.pagenewark.boot.main.MobClickCombinerInitTask", new MobClickCombinerInitTask()));
        // Besides the join marker, its forward list names IntiTTNetTaskNew, which names
        // GodzillaInitTask back. That is the only task-to-task link inside the attach-base group
        // apart from InitFrescoTask's links to the view preload tasks.
        map.put("GodzillaInitTask", new TaskDescriptor("GodzillaInitTask", true, 1746.4976f, new ArrayList<>(Arrays.asList("all")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_END", "IntiTTNetTaskNew")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_START")), "com.bytedance.i18n.foundation.init.godzilla.GodzillaInitTask", new GodzillaInitTask()));
        // Root of the chain and the only entry here whose back lists are empty. Its float,
        // 17452.498, is the largest, followed by 17451.498 and 17450.498 for the next two markers.
        map.put("APP_ATTACHBASE2SUPER_START", new TaskDescriptor("APP_ATTACHBASE2SUPER_START", true, 17452.498f, new ArrayList<>(Arrays.asList("all")), new ArrayList<>(Arrays.asList("APP_ATTACHBASE2SUPER_END")), new ArrayList<>(), new ArrayList<>(), "init_shceduler_internal_task"));
        // The single task between APP_ONCREATE2SUPER_START and APP_ONCREATE2SUPER_END. Its float,
        // 871.94525, lies between those markers' 1742.4976 and 870.4975.
        map.put("AllProcessAppsFlyerInitAction", new TaskDescriptor("AllProcessAppsFlyerInitAction", true, 871.94525f, new ArrayList<>(Arrays.asList("all")), new ArrayList<>(Arrays.asList("APP_ONCREATE2SUPER_END")), new ArrayList<>(Arrays.asList("APP_ONCREATE2SUPER_START")), new ArrayList<>(Arrays.asList("APP_ONCREATE2SUPER_START")), "com.ss.android.article.pagenewark.boot.all.AllProcessAppsFlyerInitAction", new AllProcessAppsFlyerInitAction()));
        map.put("AllProcessContextInitAction", new TaskDescriptor("AllProcessContextInitAction", true, 24.43781f, new ArrayList<>(Arrays.asList("all")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.ss.android.article.pagenewark.boot.all.AllProcessContextInitAction", new AllProcessContextInitAction()));
        // The key "PreloadSplashAdImage" wraps SplashADInitTask, and both APP_SUPER2ONCREATEEND
        // markers list it under that key.
        map.put("PreloadSplashAdImage", new TaskDescriptor("PreloadSplashAdImage", false, 24.497513f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.ss.android.article.pagenewark.boot.inittask.SplashADInitTask", new SplashADInitTask()));
        map.put("SPLASH_ONCREATE2SUPER_END", new TaskDescriptor("SPLASH_ONCREATE2SUPER_END", true, 21.497513f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("SPLASH_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("SPLASH_ONCREATE2SUPER_START")), new ArrayList<>(Arrays.asList("SPLASH_ONCREATE2SUPER_START")), "init_shceduler_internal_task"));
        map.put("MainProcessSecurityInitAction", new TaskDescriptor("MainProcessSecurityInitAction", true, 24.363184f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.ss.android.article.pagenewark.boot.main.MainProcessSecurityInitAction", new MainProcessSecurityInitAction()));
        // Continues the SPLASH chain from SPLASH_ONCREATE2SUPER_END to
        // SPLASH_SUPER2ONCREATEEND_END, one float step apart each way.
        map.put("SPLASH_SUPER2ONCREATEEND_START", new TaskDescriptor("SPLASH_SUPER2ONCREATEEND_START", true, 20.497513f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("SPLASH_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("SPLASH_ONCREATE2SUPER_END")), new ArrayList<>(Arrays.asList("SPLASH_ONCREATE2SUPER_END")), "init_shceduler_internal_task"));
        map.put("FeedModuleClassPreloadInitAction", new TaskDescriptor("FeedModuleClassPreloadInitAction", false, 1.4975125f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.bytedance.i18n.business_impl.init.classpreload.FeedModuleClassPreloadInitTask", new FeedModuleClassPreloadInitTask()));
        map.put("AllProcessSysOptimizerTask", new TaskDescriptor("AllProcessSysOptimizerTask", false, 1.4975125f, new ArrayList<>(Arrays.asList("all")), new ArrayList<>(), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.ss.android.article.pagenewark.boot.all.AllProcessSysOptimizerTask", new AllProcessSysOptimizerTask()));
        // The key "FrontierInitAction" wraps FrontierInitTask. It passes "all" and true within the
        // APP_SUPER2ONCREATEEND group.
        map.put("FrontierInitAction", new TaskDescriptor("FrontierInitAction", true, 24.497513f, new ArrayList<>(Arrays.asList("all")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.bytedance.i18n.foundation.init.FrontierInitTask", new FrontierInitTask()));
        map.put("RouteTransitPageTask", new TaskDescriptor("RouteTransitPageTask", false, 1.4975125f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.bytedance.i18n.business_impl.init.RouteTransitPageTask", new RouteTransitPageTask()));
        map.put("ByteSyncInitTask", new TaskDescriptor("ByteSyncInitTask", true, 24.497513f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.ss.android.article.pagenewark.boot.bytesync.ByteSyncInitTask", new ByteSyncInitTask()));
        // Points back to APP_SUPER2ONCREATEEND_START, to InitFrescoTask from the attach-base group
        // and to MainProcessLottieOptInitAction. Both tasks name it forward. Its forward list is
        // empty.
        map.put("LaunchViewPreloadTask", new TaskDescriptor("LaunchViewPreloadTask", false, 1.7960199f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START", "InitFrescoTask", "MainProcessLottieOptInitAction")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START", "InitFrescoTask", "MainProcessLottieOptInitAction")), "com.bytedance.i18n.foundation.init.view_preloader.LaunchViewPreloadTask", new LaunchViewPreloadTask()));
        // The key starts with a lowercase letter. HashMap keys are case-sensitive, so every list
        // must spell it "initRasterTask" exactly, as APP_SUPER2ONCREATEEND_START does.
        map.put("initRasterTask", new TaskDescriptor("initRasterTask", false, 1.6467662f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.bytedance.i18n.foundation.init.raster.InitRasterTask", new InitRasterTask()));
        map.put("AtFirstMainProcessModuleInitAction", new TaskDescriptor("AtFirstMainProcessModuleInitAction", true, 24.447762f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.ss.android.article.pagenewark.boot.module.AtFirstMainProcessModuleInitAction", new AtFirstMainProcessModuleInitAction()));
        // The key "RegionInitAction" wraps InitRegionTask and passes "all".
        map.put("RegionInitAction", new TaskDescriptor("RegionInitAction", false, 24.447762f, new ArrayList<>(Arrays.asList("all")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.bytedance.i18n.foundation.init.region.InitRegionTask", new InitRegionTask()));
        map.put("MainProcessUserContextInitAction", new TaskDescriptor("MainProcessUserContextInitAction", true, 24.338308f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.ss.android.article.pagenewark.boot.main.MainProcessUserContextInitAction", new MainProcessUserContextInitAction()));
        map.put("HeloInstallReferrerInitTask", new TaskDescriptor("HeloInstallReferrerInitTask", false, 1744.4976f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_START")), "com.ss.android.article.pagenewark.boot.install_reffer.HeloInstallReferrerInitTask", new HeloInstallReferrerInitTask()));
        map.put("MainProcessLocalTestInitAction", new TaskDescriptor("MainProcessLocalTestInitAction", true, 24.333334f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.ss.android.article.pagenewark.boot.main.MainProcessLocalTestInitAction", new MainProcessLocalTestInitAction()));
        map.put("LoginClassPreloadInitAction", new TaskDescriptor("LoginClassPreloadInitAction", false, 1.4975125f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.bytedance.i18n.business_impl.init.classpreload.LoginClassPreloadInitTask", new LoginClassPreloadInitTask()));
        map.put("InitLynxTask", new TaskDescriptor("InitLynxTask", false, 1.39801f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.bytedance.i18n.foundation.init.InitLynxTask", new InitLynxTask()));
        // Join marker whose back lists name APP_SUPER2ONCREATEEND_START and 33 tasks, each of
        // which names this marker forward. Entries the start marker opens but that end elsewhere
        // are not named here, such as AppLogInitTask, CommercialDataSendTask and the class preload
        // tasks. Its only forward name, SPLASH_ONCREATE2SUPER_START, hands over to the SPLASH
        // markers.
        map.put("APP_SUPER2ONCREATEEND_END", new TaskDescriptor("APP_SUPER2ONCREATEEND_END", true, 23.497513f, new ArrayList<>(Arrays.asList("all")), new ArrayList<>(Arrays.asList("SPLASH_ONCREATE2SUPER_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START", "MainProcessUserContextInitAction", "NonPushProcessRegisterLifeCycleAction", "ALogSdkInitAction", "MainProcessDelayedInitAction", "ByteSyncInitTask", "AtFirstMainProcessModuleInitAction", "MainProcessSecurityInitAction", "AccountSdkInitTask", "LayerManagerInitTask", "MainProcessAsyncInitAction", "MainProcessOuterTestInitAction", "VideoStallInitTask", "MainProcessCacheCenterInitAction", "MainProcessTiktokConfigInitAction", "MainProcessEventBusInitAction", "PushSdkInitAction", "WebViewFixInitTask", "MainProcessLocalTestInitAction", "AllProcessContextInitAction", "AllProcessBackGroundInitAction", "AllProcessSlardarInitAction", "AppExitEventInitTask", "FeedStreamInitTask", "InitPrivacySettingsTask", "PreloadSplashAdImage", "BuzzUGCInitTask", "WebXInitTask", "BuzzIMInitTask", "FrontierInitAction", "ActivityStackInitTask", "RegionInitAction", "DynamicFeatureApplicationInstallInitTask", "InitLaunchTask")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START", "MainProcessUserContextInitAction", "NonPushProcessRegisterLifeCycleAction", "ALogSdkInitAction", "MainProcessDelayedInitAction", "ByteSyncInitTask", "AtFirstMainProcessModuleInitAction", "MainProcessSecurityInitAction", "AccountSdkInitTask", "LayerManagerInitTask", "MainProcessAsyncInitAction", "MainProcessOuterTestInitAction", "VideoStallInitTask", "MainProcessCacheCenterInitAction", "MainProcessTiktokConfigInitAction", "MainProcessEventBusInitAction", "PushSdkInitAction", "WebViewFixInitTask", "MainProcessLocalTestInitAction", "AllProcessContextInitAction", "AllProcessBackGroundInitAction", "AllProcessSlardarInitAction", "AppExitEventInitTask", "FeedStreamInitTask", "InitPrivacySettingsTask", "PreloadSplashAdImage", "BuzzUGCInitTask", "WebXInitTask", "BuzzIMInitTask", "FrontierInitAction", "ActivityStackInitTask", "RegionInitAction", "DynamicFeatureApplicationInstallInitTask", "InitLaunchTask")), "init_shceduler_internal_task"));
        // Its forward list names MAIN_ONCREATE2SUPER_END plus TrendsWidgetInitTask and
        // ShortcutInitTask. Those two have empty forward lists, and no later marker names them.
        // The float steps from 14.497513 here to 11.497513 at MAIN_ONCREATE2SUPER_END.
        map.put("MAIN_ONCREATE2SUPER_START", new TaskDescriptor("MAIN_ONCREATE2SUPER_START", true, 14.497513f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("MAIN_ONCREATE2SUPER_END", "TrendsWidgetInitTask", "ShortcutInitTask")), new ArrayList<>(Arrays.asList("SPLASH_SUPER2ONRESUMEEND_END")), new ArrayList<>(Arrays.asList("SPLASH_SUPER2ONRESUMEEND_END")), "init_shceduler_internal_task"));
        map.put("WebViewFixInitTask", new TaskDescriptor("WebViewFixInitTask", true, 24.945274f, new ArrayList<>(Arrays.asList("all")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.ss.android.article.pagenewark.boot.main.WebViewFixInitTask", new WebViewFixInitTask()));
        // Connects the root APP_ATTACHBASE2SUPER_START to APP_SUPER2ATTACHBASEEND_START, which
        // then fans out to the attach-base group.
        map.put("APP_ATTACHBASE2SUPER_END", new TaskDescriptor("APP_ATTACHBASE2SUPER_END", true, 17451.498f, new ArrayList<>(Arrays.asList("all")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_START")), new ArrayList<>(Arrays.asList("APP_ATTACHBASE2SUPER_START")), new ArrayList<>(Arrays.asList("APP_ATTACHBASE2SUPER_START")), "init_shceduler_internal_task"));
        // Separate from AppLogInitTask: this key belongs to the attach-base group and is joined by
        // APP_SUPER2ATTACHBASEEND_END, while AppLogInitTask hangs between
        // APP_SUPER2ONCREATEEND_START and MAIN_SUPER2ONCREATEEND_END.
        map.put("ApplogInitTaskOld", new TaskDescriptor("ApplogInitTaskOld", false, 1744.9701f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_START")), "com.ss.android.article.pagenewark.boot.main.ApplogInitTaskOld", new ApplogInitTaskOld()));
        map.put("AllProcessBackGroundInitAction", new TaskDescriptor("AllProcessBackGroundInitAction", true, 24.432837f, new ArrayList<>(Arrays.asList("all")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.ss.android.article.pagenewark.boot.all.AllProcessBackGroundInitAction", new AllProcessBackGroundInitAction()));
        // Its back lists name both APP_ONCREATE2SUPER_START and AllProcessAppsFlyerInitAction, the
        // two entries that name it forward. Its one forward name, APP_SUPER2ONCREATEEND_START,
        // opens the largest group.
        map.put("APP_ONCREATE2SUPER_END", new TaskDescriptor("APP_ONCREATE2SUPER_END", true, 870.4975f, new ArrayList<>(Arrays.asList("all")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_ONCREATE2SUPER_START", "AllProcessAppsFlyerInitAction")), new ArrayList<>(Arrays.asList("APP_ONCREATE2SUPER_START", "AllProcessAppsFlyerInitAction")), "init_shceduler_internal_task"));
        // Passes true and has an empty forward list. It is reached only from
        // APP_SUPER2ONCREATEEND_START.
        map.put("BuzzCommonInitTask", new TaskDescriptor("BuzzCommonInitTask", true, 1.4975125f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.bytedance.i18n.business_impl.init.BuzzCommonInitTask", new BuzzCommonInitTask()));
        // Opened by APP_SUPER2ATTACHBASEEND_START, but with an empty forward list. It is not one
        // of the nine tasks the join marker waits for.
        map.put("FeedStreamPreloadInitTask", new TaskDescriptor("FeedStreamPreloadInitTask", false, 1.8955224f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_START")), "com.bytedance.i18n.business_impl.init.FeedStreamPreloadInitTask", new FeedStreamPreloadInitTask()));
        // Points forward to MAIN_SUPER2ONCREATEEND_END and to LaunchViewPreloadTask, and both name
        // it back. Its float, 11.497513, is above both of theirs, 9.497513 and 1.7960199.
        map.put("MainProcessLottieOptInitAction", new TaskDescriptor("MainProcessLottieOptInitAction", false, 11.497513f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("MAIN_SUPER2ONCREATEEND_END", "LaunchViewPreloadTask")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.ss.android.article.pagenewark.boot.main.MainProcessLottieOptInitAction", new MainProcessLottieOptInitAction()));
        map.put("InitPrivacySettingsTask", new TaskDescriptor("InitPrivacySettingsTask", true, 24.497513f, new ArrayList<>(Arrays.asList("all")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.bytedance.i18n.business_impl.init.InitPrivacySettingsTask", new InitPrivacySettingsTask()));
        // The key "PageAnimationInitTask" wraps PageAnimationInitAction. It points back to
        // APP_SUPER2ONCREATEEND_START and InitGeckoTask, which is the only task that names it
        // forward besides that marker.
        map.put("PageAnimationInitTask", new TaskDescriptor("PageAnimationInitTask", false, 1.4975125f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START", "InitGeckoTask")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START", "InitGeckoTask")), "com.ss.android.article.pagenewark.boot.module.PageAnimationInitAction", new PageAnimationInitAction()));
        map.put("MainProcessDelayedInitAction", new TaskDescriptor("MainProcessDelayedInitAction", true, 24.368158f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.ss.android.article.pagenewark.boot.main.MainProcessDelayedInitAction", new MainProcessDelayedInitAction()));
        map.put("BuzzUGCInitTask", new TaskDescriptor("BuzzUGCInitTask", true, 24.338308f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.bytedance.i18n.business_impl.init.BuzzUGCInitTask", new BuzzUGCInitTask()));
        // Points back to APP_SUPER2ATTACHBASEEND_START and GodzillaInitTask, and forward only to
        // PreloadMultiLikeResource in the later APP_SUPER2ONCREATEEND group. Its float, 2.920398,
        // is above the 1.4975125 of that successor.
        map.put("IntiTTNetTaskNew", new TaskDescriptor("IntiTTNetTaskNew", false, 2.920398f, new ArrayList<>(Arrays.asList("all")), new ArrayList<>(Arrays.asList("PreloadMultiLikeResource")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_START", "GodzillaInitTask")), new ArrayList<>(Arrays.asList("APP_SUPER2ATTACHBASEEND_START", "GodzillaInitTask")), "com.bytedance.i18n.foundation.init.IntiTTNetTaskNew", new IntiTTNetTaskNew()));
        map.put("DynamicFeatureApplicationInstallInitTask", new TaskDescriptor("DynamicFeatureApplicationInstallInitTask", false, 24.696518f, new ArrayList<>(Arrays.asList("all")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.bytedance.i18n.foundation.init.dynamic_feature.DynamicFeatureApplicationInstallInitTask", new DynamicFeatureApplicationInstallInitTask()));
        // Fan-out marker for the attach-base group. Its forward list names fifteen entries: the
        // nine tasks later joined at APP_SUPER2ATTACHBASEEND_END, that join marker itself, and
        // five tasks that are not joined there. Its only back name is APP_ATTACHBASE2SUPER_END.
        map.put("APP_SUPER2ATTACHBASEEND_START", new TaskDescriptor("APP_SUPER2ATTACHBASEEND_START", true, 17450.498f, new ArrayList<>(Arrays.asList("all")), new ArrayList<>(Arrays.asList("InitFrescoTask", "GodzillaInitTask", "MainProcessABTestSdkInitAction", "ApplogInitTaskOld", "AllProcessNetworkUtilInitAction", "HeloGoogleAdsSPInitTask", "HeloInstallReferrerInitTask", "CategorySkinModelInitAction", "SlardarLibPreloadTask", "APP_SUPER2ATTACHBASEEND_END", "IntiTTNetTaskNew", "InitJatoTask", "FeedStreamPreloadInitTask", "SmartLaunchViewPreloadTask", "HeloGaidInitTask")), new ArrayList<>(Arrays.asList("APP_ATTACHBASE2SUPER_END")), new ArrayList<>(Arrays.asList("APP_ATTACHBASE2SUPER_END")), "init_shceduler_internal_task"));
        // Joins MAIN_ONCREATE2SUPER_START with AllProcessDynamicFeatureInitAction, so the chain
        // continues to MAIN_SUPER2ONCREATEEND_START only through this entry.
        map.put("MAIN_ONCREATE2SUPER_END", new TaskDescriptor("MAIN_ONCREATE2SUPER_END", true, 11.497513f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("MAIN_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("MAIN_ONCREATE2SUPER_START", "AllProcessDynamicFeatureInitAction")), new ArrayList<>(Arrays.asList("MAIN_ONCREATE2SUPER_START", "AllProcessDynamicFeatureInitAction")), "init_shceduler_internal_task"));
        map.put("SPLASH_SUPER2ONCREATEEND_END", new TaskDescriptor("SPLASH_SUPER2ONCREATEEND_END", true, 19.497513f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("SPLASH_ONRESUME2SUPER_START")), new ArrayList<>(Arrays.asList("SPLASH_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("SPLASH_SUPER2ONCREATEEND_START")), "init_shceduler_internal_task"));
        map.put("NonPushProcessRegisterLifeCycleAction", new TaskDescriptor("NonPushProcessRegisterLifeCycleAction", true, 24.492537f, new ArrayList<>(Arrays.asList("all")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.ss.android.article.pagenewark.boot.main.NonPushProcessRegisterLifeCycleAction", new NonPushProcessRegisterLifeCycleAction()));
        map.put("MAIN_SUPER2ONCREATEEND_START", new TaskDescriptor("MAIN_SUPER2ONCREATEEND_START", true, 10.497513f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("MAIN_SUPER2ONCREATEEND_END")), new ArrayList<>(Arrays.asList("MAIN_ONCREATE2SUPER_END")), new ArrayList<>(Arrays.asList("MAIN_ONCREATE2SUPER_END")), "init_shceduler_internal_task"));
        map.put("HeloEntranceClassPreloadInitAction", new TaskDescriptor("HeloEntranceClassPreloadInitAction", false, 1.4975125f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), new ArrayList<>(Arrays.asList("APP_SUPER2ONCREATEEND_START")), "com.bytedance.i18n.business_impl.init.classpreload.HeloEntranceClassPreloadInitTask", new HeloEntranceClassPreloadInitTask()));
        // The key "SettingsUpdateListenerInit" wraps SettingsUpdateListenerInitTask. Both
        // MAIN_ONRESUME2SUPER_START and MAIN_SUPER2ONRESUMEEND_END refer to it by this shorter
        // key.
        map.put("SettingsUpdateListenerInit", new TaskDescriptor("SettingsUpdateListenerInit", true, 2.4975123f, new ArrayList<>(Arrays.asList("main")), new ArrayList<>(Arrays.asList("MAIN_SUPER2ONRESUMEEND_END")), new ArrayList<>(Arrays.asList("MAIN_ONRESUME2SUPER_START")), new ArrayList<>(Arrays.asList("MAIN_ONRESUME2SUPER_START")), "com.bytedance.i18n.business_impl.init.SettingsUpdateListenerInitTask", new SettingsUpdateListenerInitTask()));
    }

    /**
     * Clears the shared list and adds one new instance of each of 31 collectors. The add order is
     * the order in which getDelayTaskInfos lets them append, so moving a line here reorders the
     * resulting DelayTaskInfo list.
     */
    public static void populateDelayCollectors() {
        List<DelayTaskCollector> list = delayCollectors;
        // Clearing first keeps a direct call from doubling the list. Without it, a second call
        // would add a second copy of every collector, and each collector would then contribute its
        // tasks twice.
        list.clear();
        // First collector, so its entries head the list built by getDelayTaskInfos.
        list.add(new DelayTaskCollector__init_impl());
        list.add(new DelayTaskCollector__helo_entrance_impl());
        list.add(new DelayTaskCollector__feed_feed_impl());
        list.add(new DelayTaskCollector__privacy_impl());
        list.add(new DelayTaskCollector__ad_ad_impl());
        list.add(new DelayTaskCollector__login_impl());
        list.add(new DelayTaskCollector__ugc_entrance_impl());
        list.add(new DelayTaskCollector__comment_impl());
        list.add(new DelayTaskCollector__helo_home_impl());
        list.add(new DelayTaskCollector__app_update_impl());
        list.add(new DelayTaskCollector__im_impl());
        list.add(new DelayTaskCollector__uggather_impl());
        list.add(new DelayTaskCollector__dynamics_publisher());
        list.add(new DelayTaskCollector__core_init_frontier());
        list.add(new DelayTaskCollector__core_init_fresco());
        list.add(new DelayTaskCollector__foundation_init_settings());
        list.add(new DelayTaskCollector__foundation_init_lynx());
        list.add(new DelayTaskCollector__third_party_init_godzilla());
        list.add(new DelayTaskCollector__foundation_init_gecko());
        list.add(new DelayTaskCollector__foundation_init_activitystack());
        list.add(new DelayTaskCollector__core_init_applog());
        list.add(new DelayTaskCollector__core_init_network());
        list.add(new DelayTaskCollector__core_init_view_preloader());
        list.add(new DelayTaskCollector__core_init_horae());
        list.add(new DelayTaskCollector__core_init_region());
        list.add(new DelayTaskCollector__third_party_init_jato());
        list.add(new DelayTaskCollector__third_party_init_dynamic_feature());
        list.add(new DelayTaskCollector__core_init_networkutil());
        list.add(new DelayTaskCollector__core_init_launch());
        list.add(new DelayTaskCollector__third_party_init_raster());
        // Last collector, so its entries end up at the tail of the delay task list.
        list.add(new DelayTaskCollector__foundation_init_sys_optimizer());
    }

    /**
     * Same clear-then-add rebuild as populateDelayCollectors, using the same 31 module suffixes in
     * the same order. This keeps the feed-show list's module order aligned with the delay list's.
     */
    public static void populateFeedShowCollectors() {
        List<FeedShowTaskCollector> list = feedShowCollectors;
        // Clearing prevents duplicate collectors when this is called directly on a list that is
        // already filled.
        list.clear();
        // Head of the feed-show order; getFeedShowTaskInfos asks this collector first.
        list.add(new FeedShowTaskCollector__init_impl());
        list.add(new FeedShowTaskCollector__helo_entrance_impl());
        list.add(new FeedShowTaskCollector__feed_feed_impl());
        list.add(new FeedShowTaskCollector__privacy_impl());
        list.add(new FeedShowTaskCollector__ad_ad_impl());
        list.add(new FeedShowTaskCollector__login_impl());
        list.add(new FeedShowTaskCollector__ugc_entrance_impl());
        list.add(new FeedShowTaskCollector__comment_impl());
        list.add(new FeedShowTaskCollector__helo_home_impl());
        list.add(new FeedShowTaskCollector__app_update_impl());
        list.add(new FeedShowTaskCollector__im_impl());
        list.add(new FeedShowTaskCollector__uggather_impl());
        list.add(new FeedShowTaskCollector__dynamics_publisher());
        list.add(new FeedShowTaskCollector__core_init_frontier());
        list.add(new FeedShowTaskCollector__core_init_fresco());
        list.add(new FeedShowTaskCollector__foundation_init_settings());
        list.add(new FeedShowTaskCollector__foundation_init_lynx());
        list.add(new FeedShowTaskCollector__third_party_init_godzilla());
        list.add(new FeedShowTaskCollector__foundation_init_gecko());
        list.add(new FeedShowTaskCollector__foundation_init_activitystack());
        list.add(new FeedShowTaskCollector__core_init_applog());
        list.add(new FeedShowTaskCollector__core_init_network());
        list.add(new FeedShowTaskCollector__core_init_view_preloader());
        list.add(new FeedShowTaskCollector__core_init_horae());
        list.add(new FeedShowTaskCollector__core_init_region());
        list.add(new FeedShowTaskCollector__third_party_init_jato());
        list.add(new FeedShowTaskCollector__third_party_init_dynamic_feature());
        list.add(new FeedShowTaskCollector__core_init_networkutil());
        list.add(new FeedShowTaskCollector__core_init_launch());
        list.add(new FeedShowTaskCollector__third_party_init_raster());
        // Tail of the feed-show order, matching the last delay collector's module.
        list.add(new FeedShowTaskCollector__foundation_init_sys_optimizer());
    }

    /**
     * Empties both idle lists, then adds sixteen entries to idleTasks only. The arguments are a
     * name, false in every entry, an int, and the task object. Most entries pass 0, and only the
     * first and last entries differ.
     */
    public static void populateIdleTasks() {
        // Clearing this list as well makes the rebuild complete. Entries moved here by earlier
        // callers are dropped rather than kept beside the new ones.
        pendingIdleTasks.clear();
        idleTasks.clear();
        // The only entry with a positive int, 4. Its name matches its class,
        // DynamicFeatureInstallIdleTask.
        idleTasks.add(new IdleTaskInfo("DynamicFeatureInstallIdleTask", false, 4, new DynamicFeatureInstallIdleTask()));
        // The name "AOTInitAction" differs from the wrapped class AOTInitIdleTask, so lookups by
        // name must use the string given here.
        idleTasks.add(new IdleTaskInfo("AOTInitAction", false, 0, new AOTInitIdleTask()));
        idleTasks.add(new IdleTaskInfo("AiCropCacheClear", false, 0, new AiCropCacheClearIdleTask()));
        idleTasks.add(new IdleTaskInfo("AppActiveEventSenderReport", false, 0, new AppActiveEventSenderReportIdleTask()));
        idleTasks.add(new IdleTaskInfo("AppConfigGetDomain", false, 0, new AppConfigGetDomainIdleTask()));
        idleTasks.add(new IdleTaskInfo("ContactUploaderTask", false, 0, new ContactUploaderIdleTask()));
        idleTasks.add(new IdleTaskInfo("DeviceNotchPreload", false, 0, new DeviceNotchPreloadIdleTask()));
        idleTasks.add(new IdleTaskInfo("GeckoIdleGroupUpdateTask", false, 0, new GeckoIdleGroupUpdateTask()));
        // The name "InitStorageTask" wraps StorageInitTask, which is a task class from the
        // foundation init package rather than one of the idletask classes.
        idleTasks.add(new IdleTaskInfo("InitStorageTask", false, 0, new StorageInitTask()));
        idleTasks.add(new IdleTaskInfo("JigsawIdleTask", false, 0, new JigsawIdleTask()));
        idleTasks.add(new IdleTaskInfo("JobManagerCleanJob", false, 0, new JobManagerCleanIdleTask()));
        // The name "NotificationRecommendFriendsTask" wraps NotificationReminderTask.
        idleTasks.add(new IdleTaskInfo("NotificationRecommendFriendsTask", false, 0, new NotificationReminderTask()));
        idleTasks.add(new IdleTaskInfo("InitOpinionTopicUgcListener", false, 0, new OpinionTopicUgcListenerIdleTask()));
        idleTasks.add(new IdleTaskInfo("PushInit", false, 0, new PushInitIdleTask()));
        idleTasks.add(new IdleTaskInfo("WebXIdleTask", false, 0, new WebXIdleTask()));
        // The only entry with a negative int, -5. It is added last, so it ends the list's
        // iteration order.
        idleTasks.add(new IdleTaskInfo("SysOptimizerStartTask", false, -5, new SysOptimizerStartIdleTask()));
    }
}
