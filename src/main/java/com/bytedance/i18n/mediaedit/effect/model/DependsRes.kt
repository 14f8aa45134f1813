package com.bytedance.i18n.mediaedit.effect.model

/**
 * A resource that an effect needs before it can be used.
 */
class DependsRes
