package com.ss.android.article.ugc.upload.uploadinfo

import android.os.Parcelable

/**
 * What an upload task uploaded: the image or video info the publish request is built from.
 */
interface UgcUploadInfo : Parcelable
