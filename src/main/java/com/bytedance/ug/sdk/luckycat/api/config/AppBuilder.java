/*
 * Keeps the host's delegates and two flags in plain fields, each with a getter and a chaining
 * setter, so a host can write one expression such as new
 * AppBuilder().setAccountDelegate(a).setConfigDelegate(c). Nothing is checked or copied: a setter
 * stores the reference it is given, a second call for the same delegate replaces the first, and
 * passing null clears it. Getters return whatever was stored last, or null (false for the two
 * flags) when nothing was set.
 */
package com.bytedance.ug.sdk.luckycat.api.config;

import com.bytedance.ug.sdk.luckycat.api.delegate.*;

/**
 * The host's delegates for LuckyCat, handed to LuckyCatConfigManager.init. Each setter returns
 * the builder; an unset delegate stays null.
 */
public class AppBuilder {
    private AppInfoDelegate appInfoDelegate;
    private ConfigDelegate configDelegate;
    private AccountDelegate accountDelegate;
    private RedPacketDelegate redPacketDelegate;
    /**
     * Typed LuckyCatShareListener, the source of the host's tab, red dot, widget, host, popup and
     * profit remind views and of its toasts; its accessors carry the view name.
     */
    private LuckyCatShareListener viewDelegate;
    private TaskDelegate taskDelegate;
    private JsDelegate jsDelegate;
    private WebResourceDelegate webResourceDelegate;
    /**
     * Typed LuckyCatAdListener, which attaches bridge handlers to web views and binds them to a
     * lifecycle; its accessors carry the web view name.
     */
    private LuckyCatAdListener webViewDelegate;
    private PageDelegate pageDelegate;
    private EventDelegate eventDelegate;
    private PermissionDelegate permissionDelegate;
    private ResourceDelegate resourceDelegate;
    private JsBridgeDelegate jsBridgeDelegate;
    /**
     * Typed LuckyCatNavListener, the listener told of url changes; its accessors carry the url
     * name.
     */
    private LuckyCatNavListener urlDelegate;
    private StatusDelegate statusDelegate;
    private WebPageDelegate webPageDelegate;
    private JsonDelegate jsonDelegate;
    private TextDelegate textDelegate;
    private LocaleDelegate localeDelegate;
    /**
     * A stored flag only: no method here reads it, and the setters keep working after it is set to
     * true, so it does not freeze the builder.
     */
    private boolean initialized;
    /**
     * Also only stored; this class does not hand it to LuckyCatLogger or to anything else.
     */
    private boolean debugMode;

    public AppInfoDelegate getAppInfoDelegate() {
        return appInfoDelegate;
    }

    /**
     * Returns this same instance rather than a copy, so every step of a chain mutates one builder;
     * each setter below follows the same pattern.
     */
    public AppBuilder setAppInfoDelegate(AppInfoDelegate appInfoDelegate) {
        this.appInfoDelegate = appInfoDelegate;
        return this;
    }

    public ConfigDelegate getConfigDelegate() {
        return configDelegate;
    }

    public AppBuilder setConfigDelegate(ConfigDelegate configDelegate) {
        this.configDelegate = configDelegate;
        return this;
    }

    public AccountDelegate getAccountDelegate() {
        return accountDelegate;
    }

    public AppBuilder setAccountDelegate(AccountDelegate accountDelegate) {
        this.accountDelegate = accountDelegate;
        return this;
    }

    public RedPacketDelegate getRedPacketDelegate() {
        return redPacketDelegate;
    }

    public AppBuilder setRedPacketDelegate(RedPacketDelegate redPacketDelegate) {
        this.redPacketDelegate = redPacketDelegate;
        return this;
    }

    public LuckyCatShareListener getViewDelegate() {
        return viewDelegate;
    }

    /**
     * The share listener goes in through this setter, since no setter carries the listener's own
     * name.
     */
    public AppBuilder setViewDelegate(LuckyCatShareListener viewDelegate) {
        this.viewDelegate = viewDelegate;
        return this;
    }

    public TaskDelegate getTaskDelegate() {
        return taskDelegate;
    }

    public AppBuilder setTaskDelegate(TaskDelegate taskDelegate) {
        this.taskDelegate = taskDelegate;
        return this;
    }

    public JsDelegate getJsDelegate() {
        return jsDelegate;
    }

    public AppBuilder setJsDelegate(JsDelegate jsDelegate) {
        this.jsDelegate = jsDelegate;
        return this;
    }

    public WebResourceDelegate getWebResourceDelegate() {
        return webResourceDelegate;
    }

    public AppBuilder setWebResourceDelegate(WebResourceDelegate webResourceDelegate) {
        this.webResourceDelegate = webResourceDelegate;
        return this;
    }

    public LuckyCatAdListener getWebViewDelegate() {
        return webViewDelegate;
    }

    /**
     * The ad listener, the one that attaches bridge handlers, goes in through this setter.
     */
    public AppBuilder setWebViewDelegate(LuckyCatAdListener webViewDelegate) {
        this.webViewDelegate = webViewDelegate;
        return this;
    }

    public PageDelegate getPageDelegate() {
        return pageDelegate;
    }

    public AppBuilder setPageDelegate(PageDelegate pageDelegate) {
        this.pageDelegate = pageDelegate;
        return this;
    }

    public EventDelegate getEventDelegate() {
        return eventDelegate;
    }

    public AppBuilder setEventDelegate(EventDelegate eventDelegate) {
        this.eventDelegate = eventDelegate;
        return this;
    }

    public PermissionDelegate getPermissionDelegate() {
        return permissionDelegate;
    }

    public AppBuilder setPermissionDelegate(PermissionDelegate permissionDelegate) {
        this.permissionDelegate = permissionDelegate;
        return this;
    }

    public ResourceDelegate getResourceDelegate() {
        return resourceDelegate;
    }

    public AppBuilder setResourceDelegate(ResourceDelegate resourceDelegate) {
        this.resourceDelegate = resourceDelegate;
        return this;
    }

    public JsBridgeDelegate getJsBridgeDelegate() {
        return jsBridgeDelegate;
    }

    public AppBuilder setJsBridgeDelegate(JsBridgeDelegate jsBridgeDelegate) {
        this.jsBridgeDelegate = jsBridgeDelegate;
        return this;
    }

    public LuckyCatNavListener getUrlDelegate() {
        return urlDelegate;
    }

    /**
     * The navigation listener goes in through this setter.
     */
    public AppBuilder setUrlDelegate(LuckyCatNavListener urlDelegate) {
        this.urlDelegate = urlDelegate;
        return this;
    }

    public StatusDelegate getStatusDelegate() {
        return statusDelegate;
    }

    public AppBuilder setStatusDelegate(StatusDelegate statusDelegate) {
        this.statusDelegate = statusDelegate;
        return this;
    }

    public WebPageDelegate getWebPageDelegate() {
        return webPageDelegate;
    }

    public AppBuilder setWebPageDelegate(WebPageDelegate webPageDelegate) {
        this.webPageDelegate = webPageDelegate;
        return this;
    }

    public JsonDelegate getJsonDelegate() {
        return jsonDelegate;
    }

    public AppBuilder setJsonDelegate(JsonDelegate jsonDelegate) {
        this.jsonDelegate = jsonDelegate;
        return this;
    }

    public TextDelegate getTextDelegate() {
        return textDelegate;
    }

    public AppBuilder setTextDelegate(TextDelegate textDelegate) {
        this.textDelegate = textDelegate;
        return this;
    }

    public LocaleDelegate getLocaleDelegate() {
        return localeDelegate;
    }

    public AppBuilder setLocaleDelegate(LocaleDelegate localeDelegate) {
        this.localeDelegate = localeDelegate;
        return this;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Setting it back to false is allowed; the builder keeps no record of earlier values.
     */
    public AppBuilder setInitialized(boolean initialized) {
        this.initialized = initialized;
        return this;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    /**
     * Affects only whoever later reads isDebugMode; the builder itself does nothing when it
     * changes.
     */
    public AppBuilder setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }
}
