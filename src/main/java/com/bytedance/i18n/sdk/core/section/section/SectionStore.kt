package com.bytedance.i18n.sdk.core.section.section

class SectionStore {

    private val values = mutableMapOf<String, Any>()

    @Synchronized
    fun <T> get(key:String): T?{
        // This cast is unchecked: a value of another type fails only where the caller uses it as
        // T.
        return values[key] as T?
    }

    // Safe cast; T is erased here, so only a missing value yields null
    @Synchronized
    fun <T> getSafe(key: String): T? {
        return values[key] as? T
    }

    @Synchronized
    fun <T> put(key:String, t : T){
        // A later put under the same key replaces the earlier value.
        values[key] = t as Any
    }


}
