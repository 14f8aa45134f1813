package com.bytedance.ies.xelement

/**
 * The player behind a page's declarative video element; the app hands a provider of it in through
 * XElementConfigLite.
 */
interface DeclarativeVideoPlayBoxViewDelegate
