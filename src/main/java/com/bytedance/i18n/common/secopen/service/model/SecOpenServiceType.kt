package com.bytedance.i18n.common.secopen.service.model

/**
 * The kinds of work the secure-open module does for a page.
 */
enum class SecOpenServiceType {
    DataCache,
    ViewCache,
    Preload
}
