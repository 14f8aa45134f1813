package com.ss.android.ugc.effectmanager.effect.model

/**
 * Stand-in for the effect SDK's effect record (the SDK is the maker's own and not served): the
 * fields that the editor reads when it turns an effect into its own model.
 */
open class Effect(
    var id: String = "",
    var effectId: String = "",
    var name: String = "",
    var extra: String? = null,
    var iconUrl: UrlModel = UrlModel(),
    var tags: List<String>? = null,
    var unzipPath: String? = null,
    var hint: String? = null,
    var resourceId: String? = null,
    var sdkExtra: String? = null
)
