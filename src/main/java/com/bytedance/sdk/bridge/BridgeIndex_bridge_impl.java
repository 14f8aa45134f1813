/*
 * Routes JavaScript bridge call names to the module classes that handle them, and builds
 * reflective call metadata for those modules on demand. Two static maps are shared by every
 * instance. sClassNameMap maps each bridge name to its module class and is filled by the private
 * getSubscriberClassMap. sSubscriberInfoMap maps each module class to a SubscriberInfo and is
 * filled by putSubscriberInfoMap through putSubscriberInfo. A lookup through getSubscriberInfoMap
 * fills the name map if it is empty, registers the module that owns the requested name, and then
 * copies every module registered so far into the caller's map.
 */
package com.bytedance.sdk.bridge;

import com.bytedance.i18n.business.bridge.impl.module.common.clipboard.ClipboardModule;
import com.bytedance.i18n.business.bridge.impl.module.common.device.KeyboardModule;
import com.bytedance.i18n.business.bridge.impl.module.common.device.LocationModule;
import com.bytedance.i18n.business.bridge.impl.module.common.gecko.GeckoUpdateModule;
import com.bytedance.i18n.business.bridge.impl.module.common.media.ImageDownloadModule;
import com.bytedance.i18n.business.bridge.impl.module.common.media.OpenGalleryBridgeModuleImpl;
import com.bytedance.i18n.business.bridge.impl.module.common.navigate.PackageNavigationModule;
import com.bytedance.i18n.business.bridge.impl.module.common.navigate.SchemaNavigationModule;
import com.bytedance.i18n.business.bridge.impl.module.common.network.NetworkModule;
import com.bytedance.i18n.business.bridge.impl.module.common.post.PostPageModule;
import com.bytedance.i18n.business.bridge.impl.module.common.search.SearchModule;
import com.bytedance.i18n.business.bridge.impl.module.common.test.TestBridgeModule;
import com.bytedance.i18n.business.bridge.impl.module.common.test.TestCallbackBridgeModule;
import com.bytedance.i18n.business.bridge.impl.module.common.track.TrackEventModule;
import com.bytedance.i18n.business.bridge.impl.module.common.view.CloseDialogModule;
import com.bytedance.i18n.business.bridge.impl.module.common.view.RightButtonModule;
import com.bytedance.i18n.business.bridge.impl.module.common.view.ToastModule;
import com.bytedance.i18n.business.bridge.impl.module.common.view.ViewStateModule;
import com.bytedance.i18n.business.bridge.impl.module.common.widget.WidgetBridgeModule;
import com.bytedance.sdk.bridge.model.BridgeContext;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Index over a fixed set of bridge modules, with all state held in static maps rather than in the
 * instance.
 */
public class BridgeIndex_bridge_impl implements IBridgeIndex {
    /**
     * One entry per module class, not per bridge name. It grows only as modules are requested by
     * name, and an entry is removed only when a reflective method lookup for that module fails.
     */
    public static Map<Class<?>, SubscriberInfo> sSubscriberInfoMap = new HashMap();
    /**
     * Many-to-one: several names can point to the same class. For example, seven names resolve to
     * ViewStateModule and five to WidgetBridgeModule.
     */
    public static Map<String, Class<?>> sClassNameMap = new HashMap();

    /**
     * Copies the full name-to-class table into the caller's map. The table is refilled on every
     * call, but put overwrites equal keys, so repeated calls leave the same content rather than
     * adding duplicates.
     */
    @Override // com.bytedance.sdk.bridge.IBridgeIndex
    public void getSubscriberClassMap(Map<String, Class<?>> map) {
        // Runs before the copy so the caller gets a complete table even if the static map was
        // still empty.
        getSubscriberClassMap();
        map.putAll(sClassNameMap);
    }

    /**
     * Fills sClassNameMap with every supported bridge name. Each module's names are wrapped in
     * their own try block, so an Exception while registering one module is printed and does not
     * stop the modules after it from being registered.
     */
    private void getSubscriberClassMap() {
        try {
            Map<String, Class<?>> map = sClassNameMap;
            // The class literal is stored, not an instance; putSubscriberInfoMap later matches on
            // this same Class object with equals.
            Class<?> moduleClass = ImageDownloadModule.class;
            map.put("media.downloadImage", moduleClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Map<String, Class<?>> map = sClassNameMap;
            Class<?> moduleClass = ToastModule.class;
            map.put("app.toast", moduleClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Map<String, Class<?>> map = sClassNameMap;
            Class<?> moduleClass = PostPageModule.class;
            map.put("ugc.openPostPage", moduleClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Map<String, Class<?>> map = sClassNameMap;
            Class<?> moduleClass = GeckoUpdateModule.class;
            map.put("app.geckoUpdate", moduleClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Map<String, Class<?>> map = sClassNameMap;
            Class<?> moduleClass = CloseDialogModule.class;
            map.put("app.closeDialog", moduleClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Map<String, Class<?>> map = sClassNameMap;
            Class<?> moduleClass = KeyboardModule.class;
            map.put("app.hideKeyboard", moduleClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Map<String, Class<?>> map = sClassNameMap;
            Class<?> moduleClass = OpenGalleryBridgeModuleImpl.class;
            map.put("app.openGallery", moduleClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Map<String, Class<?>> map = sClassNameMap;
            Class<?> moduleClass = ClipboardModule.class;
            map.put("device.setClipboardData", moduleClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Map<String, Class<?>> map = sClassNameMap;
            // One module serves five names. The map local and sClassNameMap are the same object,
            // so mixing the two references writes into one table.
            Class<?> moduleClass = WidgetBridgeModule.class;
            map.put("app.supportPinWidget", moduleClass);
            sClassNameMap.put("app.requestPinWidget", moduleClass);
            sClassNameMap.put("app.getInstalledWidgetList", moduleClass);
            sClassNameMap.put("app.getInstalledWidgetCount", moduleClass);
            sClassNameMap.put("app.checkEverInstalledWidget", moduleClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Map<String, Class<?>> map = sClassNameMap;
            // Seven names share this module, including two under the "app." prefix rather than
            // "view.", so the prefix does not decide the module.
            Class<?> moduleClass = ViewStateModule.class;
            map.put("view.canSlide", moduleClass);
            sClassNameMap.put("view.closeActivity", moduleClass);
            sClassNameMap.put("view.domReady", moduleClass);
            sClassNameMap.put("view.renderReady", moduleClass);
            sClassNameMap.put("view.preventBack", moduleClass);
            sClassNameMap.put("app.sendDispatcherEvent", moduleClass);
            sClassNameMap.put("app.sendEnterEvent", moduleClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Map<String, Class<?>> map = sClassNameMap;
            Class<?> moduleClass = LocationModule.class;
            map.put("app.getLocation", moduleClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Map<String, Class<?>> map = sClassNameMap;
            Class<?> moduleClass = NetworkModule.class;
            map.put("app.request", moduleClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Map<String, Class<?>> map = sClassNameMap;
            // All five "search." names resolve to one class, so a lookup for any of them registers
            // all five methods.
            Class<?> moduleClass = SearchModule.class;
            map.put("search.switchToResult", moduleClass);
            sClassNameMap.put("search.addSearchHistory", moduleClass);
            sClassNameMap.put("search.clearSearchHistory", moduleClass);
            sClassNameMap.put("search.addSearchBoxContent", moduleClass);
            sClassNameMap.put("search.showModal", moduleClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Map<String, Class<?>> map = sClassNameMap;
            Class<?> moduleClass = PackageNavigationModule.class;
            map.put("app.openPackage", moduleClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Map<String, Class<?>> map = sClassNameMap;
            Class<?> moduleClass = SchemaNavigationModule.class;
            // Both "app.openSchema" and "app.open" go to the same class; the Java method behind
            // "app.open" is registered in putSubscriberInfoMap.
            map.put("app.openSchema", moduleClass);
            sClassNameMap.put("app.open", moduleClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Map<String, Class<?>> map = sClassNameMap;
            Class<?> moduleClass = RightButtonModule.class;
            map.put("view.changeRightButton", moduleClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Map<String, Class<?>> map = sClassNameMap;
            Class<?> moduleClass = TrackEventModule.class;
            // The singular and plural track names share a module but are registered as two
            // distinct methods later.
            map.put("app.trackEvent", moduleClass);
            sClassNameMap.put("app.trackEvents", moduleClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Map<String, Class<?>> map = sClassNameMap;
            Class<?> moduleClass = TestBridgeModule.class;
            map.put("app.test", moduleClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Map<String, Class<?>> map = sClassNameMap;
            Class<?> moduleClass = TestCallbackBridgeModule.class;
            map.put("app.testWithCallback", moduleClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Main lookup path. It fills the name table lazily, registers the module that owns bridgeName,
     * and then returns every registered module, so the result may include modules from earlier
     * lookups.
     */
    @Override // com.bytedance.sdk.bridge.IBridgeIndex
    public void getSubscriberInfoMap(Map<Class<?>, SubscriberInfo> map, String bridgeName) {
        // Fills the table only once. After the first fill, the table is not rebuilt here even if
        // it is later changed elsewhere.
        if (sClassNameMap.isEmpty()) {
            getSubscriberClassMap();
        }
        // An unknown name registers nothing, but the putAll below still copies whatever is already
        // registered. For example, after a lookup of "app.toast", a lookup of "app.request"
        // returns both ToastModule and NetworkModule entries.
        if (sClassNameMap.containsKey(bridgeName)) {
            // Asking again for a name of an already registered module runs the registration again,
            // which builds new BridgeMethodInfo objects and adds them to the existing
            // SubscriberInfo.
            putSubscriberInfoMap(sClassNameMap.get(bridgeName));
        }
        // Copies the module entries into the caller's map, so later changes to the static map are
        // not reflected in the caller's map itself.
        map.putAll(sSubscriberInfoMap);
    }

    /**
     * Checks moduleClass against each known module in turn; the first match registers that
     * module's methods and returns. A class that matches nothing is ignored. Each handler is found
     * with getDeclaredMethod by Java name and exact parameter types, so primitive boolean
     * (Boolean.TYPE) and int (Integer.TYPE) must match the handler's signature exactly. In every
     * params array, the leading BridgeParamInfo(1) lines up with the BridgeContext parameter, and
     * the rest line up in order with the remaining parameters.
     */
    public void putSubscriberInfoMap(Class<?> moduleClass) {
        boolean equals = moduleClass.equals(ImageDownloadModule.class);
        // Shared default for primitive boolean parameters. It is the same object as the
        // Boolean.FALSE literal that some branches pass directly.
        Boolean defaultFalse = Boolean.FALSE;
        if (equals) {
            try {
                Class<ImageDownloadModule> downloadImageClass = ImageDownloadModule.class;
                // Four String parameters, read under the keys url, success_msg, failed_msg and
                // log_extra. Each defaults to "" and is not required. Every registration in this
                // method passes "protected" as the privilege and "ASYNC" as the sync type.
                putSubscriberInfo(ImageDownloadModule.class, downloadImageClass.getDeclaredMethod("downloadImage", BridgeContext.class, String.class, String.class, String.class, String.class), "media.downloadImage", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "url", "", false), new BridgeParamInfo(0, String.class, "success_msg", "", false), new BridgeParamInfo(0, String.class, "failed_msg", "", false), new BridgeParamInfo(0, String.class, "log_extra", "", false)});
                // Returning here skips the remaining equals checks, which could never match once
                // this branch has matched.
                return;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                // Drops the whole module entry, not only the missing method. This also discards
                // methods that this or an earlier call had already added for the module.
                sSubscriberInfoMap.remove(ImageDownloadModule.class);
                return;
            }
        }
        Class<?> toastModuleClass = ToastModule.class;
        if (moduleClass.equals(toastModuleClass)) {
            try {
                Class<ToastModule> toastClass = ToastModule.class;
                // The JSON key "text" maps to the handler's single String parameter.
                putSubscriberInfo(ToastModule.class, toastClass.getDeclaredMethod("toast", BridgeContext.class, String.class), "app.toast", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "text", "", false)});
                return;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(toastModuleClass);
                return;
            }
        }
        Class<?> postPageModuleClass = PostPageModule.class;
        if (moduleClass.equals(postPageModuleClass)) {
            try {
                Class<PostPageModule> openPostPageClass = PostPageModule.class;
                // Six String parameters read in declaration order. Reordering the keys without
                // reordering the Java signature would feed values into the wrong arguments.
                putSubscriberInfo(PostPageModule.class, openPostPageClass.getDeclaredMethod("openPostPage", BridgeContext.class, String.class, String.class, String.class, String.class, String.class, String.class), "ugc.openPostPage", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "click_by", "", false), new BridgeParamInfo(0, String.class, "images", "", false), new BridgeParamInfo(0, String.class, "content", "", false), new BridgeParamInfo(0, String.class, "topic_id", "", false), new BridgeParamInfo(0, String.class, "topic_name", "", false), new BridgeParamInfo(0, String.class, "link_url", "", false)});
                return;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(postPageModuleClass);
                return;
            }
        }
        Class<?> geckoUpdateModuleClass = GeckoUpdateModule.class;
        if (moduleClass.equals(geckoUpdateModuleClass)) {
            try {
                Class<GeckoUpdateModule> checkUpdateClass = GeckoUpdateModule.class;
                // The Java method name differs from the bridge name. Dispatch relies on the Method
                // object found here, not on the string "app.geckoUpdate".
                putSubscriberInfo(GeckoUpdateModule.class, checkUpdateClass.getDeclaredMethod("checkUpdateByChanel", BridgeContext.class, String.class), "app.geckoUpdate", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "channel", "", false)});
                return;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(geckoUpdateModuleClass);
                return;
            }
        }
        Class<?> closeDialogModuleClass = CloseDialogModule.class;
        if (moduleClass.equals(closeDialogModuleClass)) {
            try {
                Class<CloseDialogModule> closeDialogClass = CloseDialogModule.class;
                // Context-only handler: the params array holds just the BridgeContext entry.
                putSubscriberInfo(CloseDialogModule.class, closeDialogClass.getDeclaredMethod("closeDialog", BridgeContext.class), "app.closeDialog", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1)});
                return;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(closeDialogModuleClass);
                return;
            }
        }
        Class<?> keyboardModuleClass = KeyboardModule.class;
        if (moduleClass.equals(keyboardModuleClass)) {
            try {
                Class<KeyboardModule> hideKeyboardClass = KeyboardModule.class;
                putSubscriberInfo(KeyboardModule.class, hideKeyboardClass.getDeclaredMethod("hideKeyBoard", BridgeContext.class), "app.hideKeyboard", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1)});
                return;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(keyboardModuleClass);
                return;
            }
        }
        Class<?> openGalleryModuleClass = OpenGalleryBridgeModuleImpl.class;
        if (moduleClass.equals(openGalleryModuleClass)) {
            try {
                Class<OpenGalleryBridgeModuleImpl> openGalleryClass = OpenGalleryBridgeModuleImpl.class;
                // The JSONObject read under "params" defaults to null rather than "", so the
                // handler must accept a null object.
                putSubscriberInfo(OpenGalleryBridgeModuleImpl.class, openGalleryClass.getDeclaredMethod("openGallery", BridgeContext.class, JSONObject.class), "app.openGallery", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, JSONObject.class, "params", null, false)});
                return;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(openGalleryModuleClass);
                return;
            }
        }
        Class<?> clipboardModuleClass = ClipboardModule.class;
        if (moduleClass.equals(clipboardModuleClass)) {
            try {
                Class<ClipboardModule> setClipboardDataClass = ClipboardModule.class;
                // Takes the String "content" plus a JSONObject under the literal key
                // "__all_params__", which defaults to null.
                putSubscriberInfo(ClipboardModule.class, setClipboardDataClass.getDeclaredMethod("setClipboardData", BridgeContext.class, String.class, JSONObject.class), "device.setClipboardData", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "content", "", false), new BridgeParamInfo(0, JSONObject.class, "__all_params__", null, false)});
                return;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(clipboardModuleClass);
                return;
            }
        }
        Class<?> widgetModuleClass = WidgetBridgeModule.class;
        // Registers five methods inside one try, so a failed lookup for any of them removes the
        // whole WidgetBridgeModule entry, including methods added earlier in this same branch.
        if (moduleClass.equals(widgetModuleClass)) {
            try {
                Class<WidgetBridgeModule> supportPinWidgetClass = WidgetBridgeModule.class;
                putSubscriberInfo(WidgetBridgeModule.class, supportPinWidgetClass.getDeclaredMethod("supportPinWidget", BridgeContext.class), "app.supportPinWidget", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1)});
                Class<WidgetBridgeModule> requestPinWidgetClass = WidgetBridgeModule.class;
                // The only parameters in this method marked required (true) belong to the widget
                // module: widgetName and position here, and widgetName in the two count and
                // installed checks below. showGuide is a primitive int whose default is the boxed
                // value 2.
                putSubscriberInfo(WidgetBridgeModule.class, requestPinWidgetClass.getDeclaredMethod("requestPinWidget", BridgeContext.class, String.class, String.class, Integer.TYPE), "app.requestPinWidget", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "widgetName", "", true), new BridgeParamInfo(0, String.class, "position", "", true), new BridgeParamInfo(0, Integer.TYPE, "showGuide", 2, false)});
                Class<WidgetBridgeModule> installedWidgetListClass = WidgetBridgeModule.class;
                putSubscriberInfo(WidgetBridgeModule.class, installedWidgetListClass.getDeclaredMethod("getInstalledWidgetList", BridgeContext.class), "app.getInstalledWidgetList", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1)});
                Class<WidgetBridgeModule> installedWidgetCountClass = WidgetBridgeModule.class;
                putSubscriberInfo(WidgetBridgeModule.class, installedWidgetCountClass.getDeclaredMethod("getInstalledWidgetCount", BridgeContext.class, String.class), "app.getInstalledWidgetCount", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "widgetName", "", true)});
                Class<WidgetBridgeModule> everInstalledWidgetClass = WidgetBridgeModule.class;
                putSubscriberInfo(WidgetBridgeModule.class, everInstalledWidgetClass.getDeclaredMethod("checkEverInstalledWidget", BridgeContext.class, String.class), "app.checkEverInstalledWidget", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "widgetName", "", true)});
                return;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(widgetModuleClass);
                return;
            }
        }
        Class<?> viewStateModuleClass = ViewStateModule.class;
        if (moduleClass.equals(viewStateModuleClass)) {
            try {
                Class<ViewStateModule> canSlideClass = ViewStateModule.class;
                // The Java name canSlideBridge is looked up, while "view.canSlide" is only the
                // name stored in the metadata. can_slide defaults to false.
                putSubscriberInfo(ViewStateModule.class, canSlideClass.getDeclaredMethod("canSlideBridge", BridgeContext.class, Boolean.TYPE), "view.canSlide", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, Boolean.TYPE, "can_slide", defaultFalse, false)});
                Class<ViewStateModule> closeActivityClass = ViewStateModule.class;
                putSubscriberInfo(ViewStateModule.class, closeActivityClass.getDeclaredMethod("closeActivityBridge", BridgeContext.class), "view.closeActivity", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1)});
                Class<ViewStateModule> domReadyClass = ViewStateModule.class;
                putSubscriberInfo(ViewStateModule.class, domReadyClass.getDeclaredMethod("domReadyBridge", BridgeContext.class, String.class), "view.domReady", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "page", "", false)});
                Class<ViewStateModule> renderReadyClass = ViewStateModule.class;
                putSubscriberInfo(ViewStateModule.class, renderReadyClass.getDeclaredMethod("renderReadyBridge", BridgeContext.class), "view.renderReady", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1)});
                Class<ViewStateModule> preventBackClass = ViewStateModule.class;
                // The preventBack handler gets a primitive boolean "prevent", which defaults to
                // false when the key is absent.
                putSubscriberInfo(ViewStateModule.class, preventBackClass.getDeclaredMethod("preventBack", BridgeContext.class, Boolean.TYPE), "view.preventBack", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, Boolean.TYPE, "prevent", Boolean.FALSE, false)});
                Class<ViewStateModule> dispatcherEventClass = ViewStateModule.class;
                // Both event handlers read "event_name"; only the dispatcher variant also reads a
                // String "data".
                putSubscriberInfo(ViewStateModule.class, dispatcherEventClass.getDeclaredMethod("sendDispatcherEventBridge", BridgeContext.class, String.class, String.class), "app.sendDispatcherEvent", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "event_name", "", false), new BridgeParamInfo(0, String.class, "data", "", false)});
                Class<ViewStateModule> enterEventClass = ViewStateModule.class;
                putSubscriberInfo(ViewStateModule.class, enterEventClass.getDeclaredMethod("sendEnterEventBridge", BridgeContext.class, String.class), "app.sendEnterEvent", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "event_name", "", false)});
                return;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(viewStateModuleClass);
                return;
            }
        }
        Class<?> locationModuleClass = LocationModule.class;
        if (moduleClass.equals(locationModuleClass)) {
            try {
                Class<LocationModule> getLocationClass = LocationModule.class;
                putSubscriberInfo(LocationModule.class, getLocationClass.getDeclaredMethod("getLocationInfo", BridgeContext.class), "app.getLocation", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1)});
                return;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(locationModuleClass);
                return;
            }
        }
        Class<?> networkModuleClass = NetworkModule.class;
        if (moduleClass.equals(networkModuleClass)) {
            try {
                Class<NetworkModule> requestClass = NetworkModule.class;
                // Ten parameters. need_common_params is the only boolean in this method that
                // defaults to true; the other three booleans default to false. headers is a
                // JSONObject defaulting to null, and the String fields default to "".
                putSubscriberInfo(NetworkModule.class, requestClass.getDeclaredMethod("request", BridgeContext.class, String.class, String.class, String.class, JSONObject.class, String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE), "app.request", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "url", "", false), new BridgeParamInfo(0, String.class, "query_data", "", false), new BridgeParamInfo(0, String.class, "method", "", false), new BridgeParamInfo(0, JSONObject.class, "headers", null, false), new BridgeParamInfo(0, String.class, "host", "", false), new BridgeParamInfo(0, Boolean.TYPE, "need_common_params", Boolean.TRUE, false), new BridgeParamInfo(0, Boolean.TYPE, "ignore_prefetch", defaultFalse, false), new BridgeParamInfo(0, Boolean.TYPE, "prefetch_ignore_headers", defaultFalse, false), new BridgeParamInfo(0, Boolean.TYPE, "use_form", defaultFalse, false)});
                return;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(networkModuleClass);
                return;
            }
        }
        Class<?> searchModuleClass = SearchModule.class;
        if (moduleClass.equals(searchModuleClass)) {
            try {
                Class<SearchModule> switchToResultClass = SearchModule.class;
                // open_new_page is a primitive boolean defaulting to false; the four String search
                // fields default to "".
                putSubscriberInfo(SearchModule.class, switchToResultClass.getDeclaredMethod("switchToResult", BridgeContext.class, String.class, String.class, String.class, String.class, Boolean.TYPE), "search.switchToResult", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "search_value", "", false), new BridgeParamInfo(0, String.class, "enter_type", "", false), new BridgeParamInfo(0, String.class, "search_source", "", false), new BridgeParamInfo(0, String.class, "search_action", "", false), new BridgeParamInfo(0, Boolean.TYPE, "open_new_page", defaultFalse, false)});
                Class<SearchModule> addSearchHistoryClass = SearchModule.class;
                // id is declared as the Long wrapper, so its null default can be passed through,
                // unlike the primitive booleans elsewhere.
                putSubscriberInfo(SearchModule.class, addSearchHistoryClass.getDeclaredMethod("addSearchHistory", BridgeContext.class, String.class, Long.class, String.class, JSONObject.class), "search.addSearchHistory", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "content", "", false), new BridgeParamInfo(0, Long.class, "id", null, false), new BridgeParamInfo(0, String.class, "type", "", false), new BridgeParamInfo(0, JSONObject.class, "message", null, false)});
                Class<SearchModule> clearSearchHistoryClass = SearchModule.class;
                putSubscriberInfo(SearchModule.class, clearSearchHistoryClass.getDeclaredMethod("clearSearchHistory", BridgeContext.class), "search.clearSearchHistory", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1)});
                Class<SearchModule> addSearchBoxContentClass = SearchModule.class;
                putSubscriberInfo(SearchModule.class, addSearchBoxContentClass.getDeclaredMethod("addSearchBoxContent", BridgeContext.class, String.class), "search.addSearchBoxContent", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "search_value", "", false)});
                Class<SearchModule> showModalClass = SearchModule.class;
                putSubscriberInfo(SearchModule.class, showModalClass.getDeclaredMethod("showModal", BridgeContext.class, String.class, String.class, String.class), "search.showModal", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "title", "", false), new BridgeParamInfo(0, String.class, "cancel_title", "", false), new BridgeParamInfo(0, String.class, "confirm_title", "", false)});
                return;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(searchModuleClass);
                return;
            }
        }
        Class<?> packageNavigationModuleClass = PackageNavigationModule.class;
        if (moduleClass.equals(packageNavigationModuleClass)) {
            try {
                Class<PackageNavigationModule> openPackageClass = PackageNavigationModule.class;
                putSubscriberInfo(PackageNavigationModule.class, openPackageClass.getDeclaredMethod("openPackage", BridgeContext.class, String.class), "app.openPackage", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "packageName", "", false)});
                return;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(packageNavigationModuleClass);
                return;
            }
        }
        Class<?> schemaNavigationModuleClass = SchemaNavigationModule.class;
        if (moduleClass.equals(schemaNavigationModuleClass)) {
            try {
                Class<SchemaNavigationModule> openSchemaClass = SchemaNavigationModule.class;
                // Three values after the context: the String schema, the primitive boolean
                // ifNeedLogin (default false), and a String params (default "").
                putSubscriberInfo(SchemaNavigationModule.class, openSchemaClass.getDeclaredMethod("openSchema", BridgeContext.class, String.class, Boolean.TYPE, String.class), "app.openSchema", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "schema", "", false), new BridgeParamInfo(0, Boolean.TYPE, "ifNeedLogin", Boolean.FALSE, false), new BridgeParamInfo(0, String.class, "params", "", false)});
                Class<SchemaNavigationModule> openUrlClass = SchemaNavigationModule.class;
                // The Java method openUrl is exposed under the shorter bridge name "app.open".
                putSubscriberInfo(SchemaNavigationModule.class, openUrlClass.getDeclaredMethod("openUrl", BridgeContext.class, String.class), "app.open", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "url", "", false)});
                return;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(schemaNavigationModuleClass);
                return;
            }
        }
        Class<?> rightButtonModuleClass = RightButtonModule.class;
        if (moduleClass.equals(rightButtonModuleClass)) {
            try {
                Class<RightButtonModule> changeRightButtonClass = RightButtonModule.class;
                // The leading boolean "show" defaults to false, followed by five String fields
                // that each default to "".
                putSubscriberInfo(RightButtonModule.class, changeRightButtonClass.getDeclaredMethod("changeRightButton", BridgeContext.class, Boolean.TYPE, String.class, String.class, String.class, String.class, String.class), "view.changeRightButton", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, Boolean.TYPE, "show", defaultFalse, false), new BridgeParamInfo(0, String.class, "type", "", false), new BridgeParamInfo(0, String.class, "image_content", "", false), new BridgeParamInfo(0, String.class, "text_content", "", false), new BridgeParamInfo(0, String.class, "link", "", false), new BridgeParamInfo(0, String.class, "titlebar_color", "", false)});
                return;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(rightButtonModuleClass);
                return;
            }
        }
        Class<?> trackEventModuleClass = TrackEventModule.class;
        if (moduleClass.equals(trackEventModuleClass)) {
            try {
                Class<TrackEventModule> trackEventClass = TrackEventModule.class;
                // Track events take their properties as a String, not a JSONObject, so any parsing
                // happens inside the handler.
                putSubscriberInfo(TrackEventModule.class, trackEventClass.getDeclaredMethod("trackEventBridge", BridgeContext.class, String.class, String.class), "app.trackEvent", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "event_name", "", false), new BridgeParamInfo(0, String.class, "properties", "", false)});
                Class<TrackEventModule> trackEventsClass = TrackEventModule.class;
                putSubscriberInfo(TrackEventModule.class, trackEventsClass.getDeclaredMethod("trackEventsBridge", BridgeContext.class, String.class), "app.trackEvents", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "properties", "", false)});
                return;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(trackEventModuleClass);
                return;
            }
        }
        Class<?> testModuleClass = TestBridgeModule.class;
        if (moduleClass.equals(testModuleClass)) {
            try {
                Class<TestBridgeModule> testCommonClass = TestBridgeModule.class;
                putSubscriberInfo(TestBridgeModule.class, testCommonClass.getDeclaredMethod("testCommonBridge", BridgeContext.class, String.class), "app.test", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "text", "", false)});
                return;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(testModuleClass);
                return;
            }
        }
        Class<?> testCallbackModuleClass = TestCallbackBridgeModule.class;
        if (moduleClass.equals(testCallbackModuleClass)) {
            try {
                Class<TestCallbackBridgeModule> testWithCallbackClass = TestCallbackBridgeModule.class;
                // Last branch: there is no return because nothing follows, and control simply
                // reaches the end of the method.
                putSubscriberInfo(TestCallbackBridgeModule.class, testWithCallbackClass.getDeclaredMethod("testBridgeWithCallback", BridgeContext.class, String.class), "app.testWithCallback", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "text", "", false)});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                // Same cleanup as the other branches: the module's entry is removed if the handler
                // method cannot be found.
                sSubscriberInfoMap.remove(testCallbackModuleClass);
            }
        }
    }

    // Registers a bridge method under its module class, creating the module's entry on first use.
    public static void putSubscriberInfo(Class<?> moduleClass, Method method, String bridgeName, String privilege, String syncType, BridgeParamInfo[] params) {
        SubscriberInfo subscriberInfo;
        // Suppresses Java access checks so the stored Method can be invoked later even when the
        // handler is not public. This is done before the map update, on every registration.
        method.setAccessible(true);
        // The first method of a module creates its SubscriberInfo, and later ones reuse it. For
        // example, registering WidgetBridgeModule's five methods leaves one map entry holding five
        // method infos.
        if (sSubscriberInfoMap.containsKey(moduleClass)) {
            subscriberInfo = sSubscriberInfoMap.get(moduleClass);
        } else {
            subscriberInfo = new SubscriberInfo();
            sSubscriberInfoMap.put(moduleClass, subscriberInfo);
        }
        // Each method info is stored under its bridge name inside the module's SubscriberInfo,
        // together with the privilege, sync type and parameter layout.
        subscriberInfo.addMethodInfo(bridgeName, new BridgeMethodInfo(method, bridgeName, privilege, syncType, params));
    }
}
