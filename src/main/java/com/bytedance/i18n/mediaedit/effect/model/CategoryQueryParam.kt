package com.bytedance.i18n.mediaedit.effect.model

/**
 * Which category or panel of effects a query asks for.
 */
class CategoryQueryParam
