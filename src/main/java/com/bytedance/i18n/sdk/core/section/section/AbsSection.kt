/*
 * AbsSection is the base for one UI section of a page. Its init block builds the section's config
 * from the SectionContext and the optional XML view config, then finds a data parser for it. The
 * host drives it through separate steps: create and init the view, parseData, sectionBindData or
 * bindDataPayload, attach and detach, and moveToRecycle. Each step runs the section's own hook
 * first and then the same hook on every logic slice, timed by reportDuration. Visibility follows
 * canShow(), which caches canShowLogic() combined with a flag set through manualShowSection.
 * sectionBindData needs sectionView already created, because checkSectionShowState calls
 * requireSectionView when the reporter is enabled.
 */
package com.bytedance.i18n.sdk.core.section.section

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.section.config.SectionReporter
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcherCache
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserRegistry
import com.bytedance.i18n.sdk.core.section.resource.MainHandlerHolder
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.bytedance.i18n.sdk.core.section.view.SectionViewBase
import com.bytedance.i18n.sdk.core.section.view.SectionViewBinder
import com.bytedance.i18n.sdk.core.utils.trace.trace
import com.ss.android.buzz.analyse.ReportParamsProvider
import kotlinx.android.extensions.LayoutContainer
import org.json.JSONObject

abstract class AbsSection<Config : SectionConfig>(
    val sectionContext: SectionContext,
    val parent: SectionGroup<*>?,
    private val viewConfig: SectionViewBase?
) : LayoutContainer {
    /**
     * The JVM getter is renamed so that the explicit getSectionConfig() below does not clash with
     * the property getter's JVM signature.
     */
    @get:JvmName("sectionConfigValue")
    val sectionConfig: Config
    fun getSectionConfig(): Config = sectionConfig
    /**
     * Looked up once in init by data class, section class and dataParserTag; null when nothing is
     * registered for that combination.
     */
    private val dataParser: DataParser<*, out AbsSection<*>>?
    val context: Context
    val context2: Context get() = context
    fun getAndroidContext(): Context = context
    /**
     * Renamed for the same reason as sectionConfigValue, so getActionDispatcher() can exist beside
     * the property.
     */
    @get:JvmName("actionDispatcherValue")
    val actionDispatcher: ActionDispatcher
    fun getActionDispatcher(): ActionDispatcher = actionDispatcher
    /**
     * Created fresh for each section and emptied by clearData; parseData uses its size to decide
     * whether a missing parser is an error.
     */
    val dataParseState: DataFetcherCache
    val lifecycleOwner: LifecycleOwner
    /** The scope of the page that holds the section: it ends when the page is destroyed. */
    val coroutineScope: kotlinx.coroutines.CoroutineScope get() = lifecycleOwner.lifecycleScope

    /**
     * Only parseData sets this, and only clearData resets it; clearData does nothing while this is
     * null.
     */
    var data: Any? = null
        private set
    var payload: Map<Class<*>, List<Any>>? = null
        private set
    /**
     * Assigned once by trySectionCreateView; a non-null value is what makes later create calls
     * return early.
     */
    var sectionView: View? = null
    override val containerView: View? get() = sectionView

    /**
     * UI是否初始化过
     */
    private var viewInitialized: Boolean = false
    /**
     * UI是否展示在界面上
     */
    var isAttachedToWindow = false
    /**
     * 标记已经 attach 时也强制重新 bindData
     */
    private var isShowToOverride: Boolean? = null

    /**
     * Every lifecycle step here forwards to each slice after the section's own hook;
     * setViewVisible maps visibility to the slices' onShow or onHide.
     */
    open val logicSlices: MutableSet<AbsSectionSlice> = mutableSetOf()
    /**
     * Holds only the latest step entered; checkDataFetcher is the only reader.
     */
    private var state: SectionState = SectionState.NONE
    /**
     * True only while canShowLogic runs, so checkDataFetcher stays silent during canShow
     * evaluation.
     */
    private var isCanShowCalling = false
    /**
     * CanShow缓存
     */
    private var canShowCache: Boolean? = null

    /**
     * 是否已经初始化 IgnoreCanShow
     */
    private var isIgnoreCanShowInitialized = false

    abstract fun createView(group: ViewGroup): View

    open fun onInitView() {}

    abstract fun onParseData(data: Any, payload: Map<Class<*>, List<Any>>?)

    open fun onBindDataPayload(payload: Map<Class<*>, List<Any>>) {}

    abstract fun onBindData(payload: Map<Class<*>, List<Any>>)

    abstract fun onBindView()

    abstract fun canShowLogic(): Boolean

    abstract fun onShow()

    abstract fun onReset()

    open fun onRecycleView() {}

    abstract fun onRecycle()

    abstract fun onRefresh()

    abstract fun onPrepareData()

    abstract fun onViewCreated()

    open fun onInitSectionIgnoreCanShow() {}

    /**
     * detach的时候会触发这个方法
     */
    open fun onDetached() {}

    open fun onAttached() {}

    /**
     * 通过 manualShowSection 手动设置的 canShow
     */
    private var canShow: Boolean? = null

    /**
     * Walks up the parent chain to the topmost group and uses its view. It throws when this
     * section has no parent, or when the top group has no view yet.
     */
    open val rootView: View by lazy {
        var section = parent
        while (section?.parent != null) {
            section = section.parent
        }
        section?.sectionView ?: throw Exception("rootView should not be null")
    }

    fun isVisible(): Boolean {
        val sectionView = sectionView
        return sectionView != null && sectionView.visibility == View.VISIBLE
    }

    fun requireSectionView(): View {
        return sectionView ?: throw Exception("sectionView can't be null ")
    }

    /**
     * Looks a view up in the section's view; sections may keep their own cache.
     */
    open fun findViewCached(id: Int): View? = sectionView?.findViewById(id)

    /**
     * viewInitialized is never reset, so onInitView runs at most once per instance, even across
     * recycling.
     */
    internal fun trySectionInitView() {
        if (viewInitialized) {
            return
        }
        viewInitialized = true
        state = SectionState.INIT_VIEW
        reportDuration("sectionInitView") {
            onInitView()
            logicSlices.forEach { it.onInitView() }
        }
    }

    fun trySectionCreateView() {
        if (sectionView != null) {
            return
        }
        state = SectionState.CREATE_VIEW
        reportDuration("sectionCreateView") {
            // A section with a parent inflates against the parent's view when that view is a
            // ViewGroup; otherwise it gets a detached FrameLayout, so createView always receives a
            // ViewGroup.
            val view = createView(parent?.sectionView as? ViewGroup ?: FrameLayout(context))
            // The XML view config is bound before sectionView is published.
            viewConfig?.let {
                SectionViewBinder.bindView(it, view)
            }
            sectionView = view
        }
    }

    /**
     * Guarded like trySectionInitView, so it runs once per instance.
     */
    internal fun initSectionIgnoreCanShow() {
        if (isIgnoreCanShowInitialized) {
            return
        }
        isIgnoreCanShowInitialized = true
        state = SectionState.INIT_IGNORE_CAN_SHOW
        reportDuration("initSectionIgnoreCanShow") {
            onInitSectionIgnoreCanShow()
            logicSlices.forEach { it.onInitSectionIgnoreCanShow() }
        }
    }

    internal fun onViewAttached() {
        state = SectionState.ON_ATTACH
        reportDuration("sectionOnViewAttached") {
            onAttached()
            logicSlices.forEach {
                it.onAttached()
            }
        }
    }

    internal fun onViewDetached() {
        state = SectionState.ON_DETACH
        reportDuration("sectionOnViewDetached") {
            onDetached()
            logicSlices.forEach {
                it.onDetached()
            }
        }
    }

    /**
     * Recycle hooks fire only for an attached section. Data is always cleared, and the null
     * payload also resets the manual canShow flag and attachment.
     */
    internal fun moveToRecycle() {
        if (isAttachedToWindow) {
            isAttachedToWindow = false
            state = SectionState.ON_MOVE_TO_RECYCLE
            reportDuration("sectionOnMoveToRecycle") {
                onRecycleView()
                logicSlices.forEach {
                    it.onRecycleView()
                }
            }
        }
        clearData(null)
    }

    internal fun sectionBindData() {
        // An attached section skips rebinding unless doShowSection set isShowToOverride to true
        // for a forced show. Example: attached with force=false, return; attached with force=true,
        // bind again.
        if (isShowToOverride != true && isAttachedToWindow) {
            return
        }
        state = SectionState.BIND_DATA
        reportDuration("sectionBindData") {
            setViewVisible(true)
            onBindView()
            logicSlices.forEach {
                it.onBindView()
            }
            // Marked attached before the visibility check, so a second call returns early.
            isAttachedToWindow = true
            checkSectionShowState()
        }
    }

    /**
     * Unlike sectionBindData, there is no attachment guard, so each payload update always runs.
     */
    internal fun bindDataPayload(payload: Map<Class<*>, List<Any>>) {
        state = SectionState.BIND_DATA_PAYLOAD
        reportDuration("sectionBindDataPayload") {
            setViewVisible(true)
            onBindDataPayload(payload)
            logicSlices.forEach {
                it.onBindDataPayload(payload)
            }
            isAttachedToWindow = true
            checkSectionShowState()
        }
    }

    /**
     * Shared with reportParams as its extra params; init adds the section's class name and the
     * isSection2 flag.
     */
    internal val reportJson = JSONObject()
    private val reportParams = object : ReportParamsProvider {
        private val json = reportJson
        override fun extraParams(): JSONObject {
            return json
        }

        override fun pageName(): String {
            // Top-level sections report "unknown" as their page name.
            return parent?.javaClass?.simpleName ?: "unknown"
        }

        override fun toString(): String {
            return "${pageName()}:${javaClass.simpleName}:${Integer.toHexString(hashCode())}"
        }
    }

    /**
     * Measures wall-clock milliseconds around the block, traced under the class name plus
     * function. If the block throws, no duration is recorded.
     */
    fun reportDuration(function: String, block: () -> Unit) {
        val begin = System.currentTimeMillis()
        trace("${this@AbsSection.javaClass.simpleName}$function") {
            block.invoke()
        }
        val duration = System.currentTimeMillis() - begin
        sectionContext.analyseManager.recordDuration(reportParams, function, duration)
    }

    /**
     * The result stays cached until clearData or activeSetCanShow clears it. canShowLogic is
     * evaluated first. Example: logic false and manual true gives true. Logic true gives true even
     * when manual is false.
     */
    fun canShow(): Boolean {
        canShowCache?.let {
            return it
        }
        isCanShowCalling = true
        val result = canShowLogic() || isCanShowSet()
        isCanShowCalling = false
        return result.also {
            canShowCache = it
        }
    }

    init {

        // Sections without a view config share the "default" builder tag.
        val builderTag = viewConfig?.configBuilderTag ?: "default"

        // Create builder according sectionClass and builderTag
        val builder = sectionContext.obtainConfig(this::class.java, builderTag)

        // Values from XML override the builder's layoutId, priority and extra. dataParserTag is
        // kept unless the XML tag is non-empty, and enabled is taken from createViewByLazy.
        viewConfig?.let {
            builder.layoutId = viewConfig.layoutId
            builder.priority = viewConfig.priority
            builder.extraFromXml = viewConfig.extra
            if (viewConfig.dataParserTag.isNotEmpty()) {
                builder.dataParserTag = viewConfig.dataParserTag
            }
            builder.enabled = viewConfig.createViewByLazy
        }

        sectionConfig = builder
        // This must come after sectionConfig is assigned, because the lookup uses its final
        // dataParserTag.
        dataParser = DataParserRegistry.findParser(sectionContext.dataClass, this::class.java, sectionConfig.dataParserTag)
        context = sectionContext.context
        actionDispatcher = sectionContext.actionDispatcher
        dataParseState = DataFetcherCache()
        lifecycleOwner = sectionContext.lifecycleOwner
        reportJson.put("section", this.javaClass.simpleName)
        reportJson.put("isSection2", 1)
    }

    /**
     * A non-null payload means a partial update: the manual canShow and attachment survive. Null
     * resets both. Example: parseData(d, p) with non-null p keeps the section attached, so the
     * next sectionBindData returns early.
     */
    open fun clearData(payload: Map<Class<*>, List<Any>>?) {
        if (data != null) {
            dataParseState.clear()
            data = null
            canShowCache = null
            this.payload = null
            if (payload == null) {
                canShow = null
                isAttachedToWindow = false
            }
        }
    }

    /**
     * Warns when called before any bind step. The message explains that a data fetcher used here
     * only affects the first data, and suggests moving it to the bindData stage.
     */
    fun checkDataFetcher() {
        if (state == SectionState.NONE ||
            state == SectionState.INIT_IGNORE_CAN_SHOW ||
            state == SectionState.CREATE_VIEW ||
            state == SectionState.INIT_VIEW) {
            if(isCanShowCalling) {
                return
            }
            SectionReporter.get().reportWarning(Exception("当前sectionState 是 $state,使用 sectionDataFetcher只会对第一次数据生效，建议挪到bindData阶段"))
        }
    }

    fun <LogicSlice : AbsSectionSlice> getLogicSlice(clazz: Class<LogicSlice>): LogicSlice? {
        // Matches the exact runtime class only, so a subclass of clazz is not found; the first
        // match in set order wins.
        val logic = logicSlices.firstOrNull { it::class.java == clazz } ?: return null
        return logic as? LogicSlice
    }

    /**
     * Old data is cleared before the new data and payload are stored, so the parser sees fresh
     * state.
     */
    fun parseData(data: Any, payload: Map<Class<*>, List<Any>>?) {
        reportDuration("sectionParseData") {
            clearData(payload)
            this.data = data
            this.payload = payload
            // Fetcher entries can remain here when no earlier data existed, because clearData then
            // skips clearing. With entries present and no parser, the section cannot fill them, so
            // it throws.
            if (dataParseState.size() > 0 && dataParser == null) {
                throw Exception("fail to find data parser for className:${this@AbsSection::class.java.name};dataClass:${sectionContext.dataClass};dataParserTag:${sectionConfig.dataParserTag}")
            }
            (dataParser as? DataParser<Any, AbsSection<*>>)?.parse(data, this, payload)
        }
    }

    /**
     * The root group never changes its own visibility, and its slices are not notified.
     */
    internal fun setViewVisible(visible: Boolean) {
        if (this is RootSectionGroup) return
        if (visible) {
            val sectionView = sectionView
            // A ViewStub is left alone when showing, since making a ViewStub visible inflates it.
            if (sectionView !is ViewStub) {
                sectionView?.visibility = View.VISIBLE
            }
        } else {
            sectionView?.visibility = View.GONE
        }
        // Slices are told about the change even when sectionView is still null.
        logicSlices.forEach { if (visible) it.onShow() else it.onHide() }
    }

    /**
     * 数据绑定到界面之后，检查view是否可见
     */
    private fun checkSectionShowState() {
        // Only runs when the reporter is enabled; it then throws if no view was created.
        if (SectionReporter.get().isEnabled) {
            if (requireSectionView().visibility != View.VISIBLE && requireSectionView() !is ViewStub) {
                SectionReporter.get().reportError(Exception("class :$javaClass,sectionCanShow is true,but view it not visible,$this"))
            }
        }
    }

    /**
     * 手动设置的 canShow 是否为 true
     */
    private fun isCanShowSet(): Boolean {
        return canShow == true
    }

    /**
     * 设置手动的 canShow，并清除 canShowCache
     */
    private fun activeSetCanShow(canShow: Boolean) {
        canShowCache = null
        this.canShow = canShow
    }

    fun manualShowSection(
        isShow: Boolean,
        force: Boolean = false,
        payload: Map<Class<*>, List<Any>>? = null,
        whenNull: ((View) -> Unit)? = null,
        whenHide: ((View) -> Unit)? = null
    ) {
        // On the main looper's thread the change applies synchronously; otherwise it is posted and
        // applies later.
        if (Thread.currentThread() == MainHandlerHolder.get().looper.thread) {
            doShowSection(isShow, force, payload, whenNull, whenHide)
        } else {
            MainHandlerHolder.get().post{
                doShowSection(isShow, force, payload, whenNull, whenHide)
            }
        }
    }

    fun showSection(isShow: Boolean, force: Boolean = false) = manualShowSection(isShow, force)

    private fun doShowSection(
        isShow: Boolean,
        force: Boolean,
        payload: Map<Class<*>, List<Any>>?,
        whenNull: ((View) -> Unit)?,
        whenHide: ((View) -> Unit)?
    ) {
        // Setting the flag also drops the cached canShow, so the next canShow() re-evaluates.
        activeSetCanShow(isShow)
        if (isShow) {
            if (payload != null) {
                // With a payload, the update goes straight to onBindData and skips onShow and the
                // visibility change.
                onBindData(payload)
            } else {
                /**
                 * 没有isAttachedToWindow或者强制的时候，才需要重新show
                 */
                if (force || !isAttachedToWindow) {
                    // isShowToOverride is true only for the length of this onShow call, which is
                    // what lets sectionBindData rebind an attached section.
                    this.isShowToOverride = force
                    onShow()
                    isShowToOverride = null
                } else {
                    setViewVisible(true)
                }
            }
            // Called after any show path; it needs sectionView to exist.
            whenNull?.invoke(requireSectionView())
        } else {
            if (whenHide != null) {
                // A custom hide callback replaces the default GONE handling and the slices'
                // onHide.
                whenHide.invoke(requireSectionView())
            } else {
                this.setViewVisible(false)
            }
        }
    }

    fun dispatchAction(action: SectionAction) {
        actionDispatcher.dispatchToMatching(action)
    }

    /**
     * Includes the parent's own toString, so the text covers the whole chain up to the root.
     */
    override fun toString(): String {
        return "class:${this.javaClass},sectionContext:$sectionContext;sectionConfig:$sectionConfig;parent:${parent?.toString() ?: ""}"
    }

    /**
     * Each value is written by the step with the matching name; checkDataFetcher treats the first
     * four as too early for data fetchers.
     */
    enum class SectionState {
        NONE,
        INIT_IGNORE_CAN_SHOW,
        CREATE_VIEW,
        INIT_VIEW,
        BIND_DATA,
        BIND_DATA_PAYLOAD,
        ON_ATTACH,
        ON_DETACH,
        ON_MOVE_TO_RECYCLE
    }

}
