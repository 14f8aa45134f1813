package com.bytedance.i18n.ugc.text.deco.typeface

/** Where a font in the picker stands: not yet fetched, being fetched, on the device, or in use. */
enum class TypefaceState {
    IDLE, DOWNLOADING, DOWNLOADED, SELECTED
}
