/*
 * Groups small value holders that carry page, toggle and page-index state.
 */
package com.ss.android.buzz.mediaviewer

class MediaViewerModels {

    class PageFlag(val enabled: Boolean)

    class ToggleFlag(val enabled: Boolean)


    class PageIndexInfo(val indexTips: String, val pageIndex: Int)

}
