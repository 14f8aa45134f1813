// Stand-in for the maker's reward-page SDK (LuckyCat): what LuckyCatApi.openSchema opens.
package com.bytedance.ug.sdk.luckycat.api.model.schema

class LuckyCatOpenSchemaBuilder {
    private var schema: String? = null
    private var openType = 0
    private var forceOpen = false
    private var showLoading = false

    fun setSchema(schema: String?) = apply { this.schema = schema }
    fun setOpenType(openType: Int) = apply { this.openType = openType }
    fun setForceOpen(forceOpen: Boolean) = apply { this.forceOpen = forceOpen }
    fun setShowLoading(showLoading: Boolean) = apply { this.showLoading = showLoading }
    fun build() = Model(schema, openType, forceOpen, showLoading)

    class Model(val schema: String?, val openType: Int, val forceOpen: Boolean, val showLoading: Boolean)
}
