/*
 * A leaf section with no children, built from a SectionPlaceHolderView, that maps AbsSection's
 * lifecycle hooks onto its own create, init and bind steps. onShow runs onRefresh and then
 * onReset. onBindData binds only the payload once the section is attached, and otherwise falls
 * back to a full show.
 */
package com.bytedance.i18n.sdk.core.section.section

import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView

abstract class Section<Config : SectionConfig>(
        sectionPlaceHolderView: SectionPlaceHolderView,
        sectionContext: SectionContext,
        parent: SectionGroup<*>)
    : AbsSection<Config>(sectionContext, parent, sectionPlaceHolderView) {
        
    val placeHolderView = sectionPlaceHolderView

    final override fun onRecycle() {
        moveToRecycle()
    }

    final override fun onShow() {
        onRefresh()
        onReset()
    }

    final override fun onViewCreated() {
        if (isAttachedToWindow) {
            onViewDetached()
        }
    }

    final override fun onPrepareData() {
        if (isAttachedToWindow) {
            onViewAttached()
        }
    }

    open override fun onRefresh() {
        // Runs even when canShow() is false. View creation and view init happen only when the
        // section can show.
        initSectionIgnoreCanShow()
        if (canShow()) {
            trySectionCreateView()
            trySectionInitView()
        }
    }

    open override fun onReset() {
        // A section that can't show is hidden here, not removed.
        if (canShow()) {
            sectionBindData()
        } else {
            setViewVisible(false)
        }
    }

    final override fun onBindData(payload: Map<Class<*>, List<Any>>) {
        if (isAttachedToWindow) {
            if (canShow()) {
                bindDataPayload(payload)
            } else {
                setViewVisible(false)
            }
        } else {
            onShow()
        }
    }

    override fun onParseData(data: Any, map: Map<Class<*>, List<Any>>?) {
        parseData(data,map)
    }

}
