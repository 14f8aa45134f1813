/*
 * Registers the app's JavaScript bridge modules with JsBridgeHelper against a given Lifecycle.
 * Both registerModules overloads lead into registerBuzzModules, which creates the module instances
 * on each call. Modules that report events get their own EventParamHelper derived from the
 * caller's helper. The overload taking a PageCallback first binds the lifecycle through
 * LifecycleBinder. After registering the modules, it hands the callback to the
 * PageCallbackRegistrar obtained from BridgeRegistry and registers that registrar as one more
 * module.
 */
package com.ss.android.buzz.bridge.utils

import androidx.lifecycle.Lifecycle
import com.bytedance.i18n.business.bridge.service.BridgeRegistry
import com.bytedance.i18n.business.bridge.service.module.base.page.PageCallback
import com.bytedance.i18n.business.bridge.service.module.base.page.PageCallbackRegistrar
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.lifecycle.api.LifecycleBinder
import com.bytedance.sdk.bridge.js.JsBridgeHelper
import com.ss.android.buzz.bridge.module.action.impl.ActionModuleImpl
import com.ss.android.buzz.bridge.module.app.impl.AppModuleImpl
import com.ss.android.buzz.bridge.module.broadcast.impl.BroadcastModuleImpl
import com.ss.android.buzz.bridge.module.recommend.impl.RecommendModuleImpl
import com.ss.android.buzz.bridge.module.event.impl.EventModuleImpl
import com.ss.android.buzz.bridge.module.event.impl.ReportModule
import com.ss.android.buzz.bridge.module.feed.impl.FeedHobbiesBridge
import com.ss.android.buzz.bridge.module.feed.impl.RepostModuleImpl
import com.ss.android.buzz.bridge.module.feed.impl.SaveMediaModuleImpl
import com.ss.android.buzz.bridge.module.feed.impl.FollowModuleImpl
import com.ss.android.buzz.bridge.module.switcher.SwitchInputVisibleModule
import com.ss.android.buzz.bridge.module.switcher.SwitchTabModuleBridge
import com.ss.android.buzz.bridge.module.navigation.EnterActivityModule
import com.ss.android.buzz.bridge.module.media.impl.MediaModuleImpl
import com.ss.android.buzz.bridge.module.share.impl.ShareModuleImpl
import com.ss.android.buzz.bridge.module.view.impl.ViewBridge
import com.ss.android.buzz.bridge.module.view.impl.ViewModuleImpl
import com.ss.android.framework.statistic.params.EventParamHelper

class BridgeModuleRegistry {
    fun registerModules(lifecycle: Lifecycle, eventParamHelper: EventParamHelper) {
        registerBuzzModules(lifecycle, eventParamHelper)
    }

    /**
     * Each call builds new module instances, except ReportModule, which is passed as a single
     * object and so is the same instance on every call.
     */
    private fun registerBuzzModules(lifecycle: Lifecycle, eventParamHelper: EventParamHelper) {
        JsBridgeHelper.registerModule(ViewModuleImpl(), lifecycle)

        JsBridgeHelper.registerModule(ActionModuleImpl(), lifecycle)

        JsBridgeHelper.registerModule(BroadcastModuleImpl(), lifecycle)

        JsBridgeHelper.registerModule(EnterActivityModule(), lifecycle)

        JsBridgeHelper.registerModule(EventModuleImpl(), lifecycle)

        JsBridgeHelper.registerModule(AppModuleImpl(), lifecycle)

        JsBridgeHelper.registerModule(ReportModule, lifecycle)

        // Event-reporting modules receive an EventParamHelper built from the caller's helper and
        // the module's class name, not the caller's instance itself, so each of these modules
        // works on a helper of its own.
        JsBridgeHelper.registerModule(SaveMediaModuleImpl(EventParamHelper(eventParamHelper, SaveMediaModuleImpl::class.java.name)), lifecycle)

        JsBridgeHelper.registerModule(ShareModuleImpl(eventParamHelper = EventParamHelper(eventParamHelper, ShareModuleImpl::class.java.name),
                lockContentClickHandler = {}), lifecycle)

        JsBridgeHelper.registerModule(FollowModuleImpl(eventParamHelper = EventParamHelper(eventParamHelper, FollowModuleImpl::class.java.name)), lifecycle)

        JsBridgeHelper.registerModule(RepostModuleImpl(EventParamHelper(eventParamHelper, RepostModuleImpl::class.java.name)), lifecycle)

        JsBridgeHelper.registerModule(MediaModuleImpl(eventParamHelper = EventParamHelper(eventParamHelper, MediaModuleImpl::class.java.name)), lifecycle)

        JsBridgeHelper.registerModule(SwitchTabModuleBridge(), lifecycle)

        JsBridgeHelper.registerModule(SwitchInputVisibleModule(), lifecycle)

        JsBridgeHelper.registerModule(ViewBridge(), lifecycle)

        JsBridgeHelper.registerModule(RecommendModuleImpl(), lifecycle)

        JsBridgeHelper.registerModule(FeedHobbiesBridge(), lifecycle)
    }

    fun registerModules(lifecycle: Lifecycle, eventParamHelper: EventParamHelper, pageCallback: PageCallback) {
        ((ClassRegistry.require(LifecycleBinder::class.java, 733, 1))).bind(lifecycle)
        registerBuzzModules(lifecycle, eventParamHelper)

        (ClassRegistry.require(BridgeRegistry::class.java, 599, 1)
                .get(PageCallbackRegistrar::class.java) as PageCallbackRegistrar).let {
            it.setPageCallback(pageCallback)
            JsBridgeHelper.registerModule(it, lifecycle)
        }
    }

}
