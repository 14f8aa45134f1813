// Stand-in for the maker's mini-app platform: the HTTP method names that its requests carry.
package com.bytedance.bdp.app.core.network.request

class HttpMethod {
    companion object {
        fun methodGet(): String = "GET"

        fun methodPost(): String = "POST"
    }
}
