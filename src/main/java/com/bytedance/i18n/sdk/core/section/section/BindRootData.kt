package com.bytedance.i18n.sdk.core.section.section

/** Binds data as the root data of the page's sections: each parses it, then the tree is shown. */
fun bindRootData(group: RootSectionGroup<*>, data: Any) = SectionDataDispatcher.dispatch(group, data)

/** The same, under the name the topic header uses. */
fun RootSectionGroup<*>.setSectionContextMessage(data: Any) = bindRootData(this, data)
