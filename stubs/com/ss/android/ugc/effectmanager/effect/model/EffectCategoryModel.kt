package com.ss.android.ugc.effectmanager.effect.model

/** Stand-in for the effect SDK's category of an effect panel: its tags. */
open class EffectCategoryModel(var tags: List<String>? = null)
