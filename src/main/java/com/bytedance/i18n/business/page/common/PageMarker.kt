package com.bytedance.i18n.business.page.common

/** Marks an activity as a page of its own, one that shows its content in full. */
interface PageMarker
