package com.bytedance.i18n.mediaedit.oldmanager.model

/**
 * Which effects a query of the earlier API asks for.
 */
class EffectQueryParams
