package com.bytedance.i18n.mediaedit.effect

/**
 * The callbacks that a caller sets for the categories of a query.
 */
class CategoriesCallbackConfig
