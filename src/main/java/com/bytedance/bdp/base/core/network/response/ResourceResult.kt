package com.bytedance.bdp.base.core.network.response

import java.io.InputStream

/**
 * A fetched resource: the stream of its body.
 */
class ResourceResult(val inputStream: InputStream?)
