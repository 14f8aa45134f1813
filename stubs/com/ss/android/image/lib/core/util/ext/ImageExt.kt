// Stand-in for the maker's image library's checks: an image is valid when it names something to load.
package com.ss.android.image.lib.core.util.ext

import com.ss.android.buzz.BzImage

/** True when the image has a URL or a URI to load it from. */
fun isValidImage(image: BzImage?): Boolean =
    image != null && (!image.urlList.isNullOrEmpty() || image.uri.isNotEmpty() || !image.localUri.isNullOrEmpty())
