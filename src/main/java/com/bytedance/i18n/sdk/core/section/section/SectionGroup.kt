/*
 * A section that also owns child sections. It creates them from the placeholder views in its own
 * layout the first time it refreshes while it can show. Each lifecycle call runs on the group
 * first and then goes to its children in list order. The children are sorted by config priority,
 * highest first. When they are created, they parse the group's current data. Every group except
 * the root must have a placeholder.
 */
package com.bytedance.i18n.sdk.core.section.section

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.sdk.core.section.view.SectionGroupPlaceHolderView
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.utils.CoreUtils2

/*
* 也是Section，含有其他Section的容器
* */

abstract class SectionGroup<Config : SectionConfig>(
        sectionContext: SectionContext,
        parent: SectionGroup<*>?,
        val placeHolderView:SectionGroupPlaceHolderView?
) : AbsSection<Config>(sectionContext, parent, placeHolderView) {

    init {
        // The root passes a null placeholder and supplies its own view, so it is exempt.
        if (this !is RootSectionGroup<*> && placeHolderView == null){
            throw Exception("sectionGroupPlaceHolderView can't be null for SectionGroup")
        }
    }

    /**
     * Filled only by attachChildren, and never cleared here, even on recycle.
     */
    private val children: MutableList<AbsSection<*>> = mutableListOf()

    /**
     * Makes child creation happen once per group instance.
     */
    private var childrenAttached: Boolean = false

    final override fun onShow() {
        onRefresh()
        onReset()
    }

    final override fun onRecycle() {
        // Recycles itself first, then each child, and through them the whole subtree.
        moveToRecycle()
        for (section in children) {
            section.onRecycle()
        }
    }

    final override fun onViewCreated() {
        if (isAttachedToWindow) {
            onViewDetached()
            for (section in children) {
                section.onViewCreated()
            }
        }
    }

    final override fun onPrepareData() {
        if (isAttachedToWindow) {
            onViewAttached()
            for (section in children) {
                section.onPrepareData()
            }
        }
    }

    open override fun onRefresh() {
        // Order matters: the group's own view is created before the children are attached, then
        // its view is initialised, then each child refreshes. If canShow() is false, no children
        // are created at all.
        initSectionIgnoreCanShow()
        if (canShow()) {
            trySectionCreateView()
            attachChildren()
            trySectionInitView()
            for (section in children) {
                section.onRefresh()
            }
        }
    }

    private fun attachChildren() {
        if (childrenAttached) {
            return
        }
        // The flag is set before creation, so a re-entrant call returns at once.
        childrenAttached = true
        val sectionGroups = CoreUtils2.getList(sectionViews())
        // Leaf placeholders become Sections and group placeholders become SectionGroups. All
        // leaves are added before all groups, whatever their order in the layout.
        val sectionList = sectionGroups.asSequence()
                .filter {
                    it is SectionPlaceHolderView
                }
                .map {
                    createSection(it as SectionPlaceHolderView, sectionContext, this)
                }.toList()
        // This sequence is lazy, so createSectionGroup runs only when addAll consumes it.
        val sectionGroupList = sectionGroups.asSequence()
                .filter { it is SectionGroupPlaceHolderView }
                .map {
                    createSectionGroup(it as SectionGroupPlaceHolderView, sectionContext, this)
                }
        children.addAll(sectionList)
        children.addAll(sectionGroupList)

        if (children.size > 1) {
            // The sort is stable, so equal priorities keep leaves before groups. For example, a
            // leaf at 10 and a group at 20 end up as [group, leaf].
            children.sortByDescending { it.sectionConfig.priority }
        }

        // Children created after data arrived parse it now, with the group's current payload. If
        // data is null, they get nothing here.
        data?.also {
            for (section in children) {
                section.onParseData(it, payload)
            }
        }

    }

    open override fun onReset() {
        if (canShow()) {
            // Binds the group's own data before its children. When the group can't show, only its
            // own view is hidden and the children are not called.
            sectionBindData()
            for (section in children) {
                section.onReset()
            }
        } else {
            setViewVisible(false)
        }
    }

    final override fun onBindData(payload: Map<Class<*>, List<Any>>) {
        // Once attached, only the payload is pushed down. Before that, a full show runs.
        if (isAttachedToWindow) {
            dispatchPayload(payload)
        } else {
            onShow()
        }
    }

    private fun dispatchPayload(payload: Map<Class<*>, List<Any>>) {
        if (canShow()) {
            bindDataPayload(payload)
            // Each child applies its own canShow() check to the payload.
            for (section in children) {
                section.onBindData(payload)
            }
        } else {
            setViewVisible(false)
        }
    }


    override fun createView(group: ViewGroup): View {
        // Default view is inflated by the placeholder. The root overrides this.
        return placeHolderView?.inflateView()
                ?: throw Exception("you must override onCreateView or parse layoutId for SectionGroupPlaceHolderView");
    }

    override fun onParseData(data: Any, map: Map<Class<*>, List<Any>>?) {
        // Parses the group's own data before its children's.
        parseData(data,map)

        for (section in children) {
            section.onParseData(data, map)
        }
    }
}
