package com.ss.android.buzz.uggather.resource

/** The resource packages that growth campaigns download, such as a login page. */
interface IUgResourceService {
    fun getResourceManager(): ResourceManager

    interface ResourceManager {
        /** The local path of the named resource, "" when it is not downloaded. */
        fun getFilePath(name: String): String
    }
}
