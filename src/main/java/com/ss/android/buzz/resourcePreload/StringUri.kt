/*
 * Absolute paths become file Uris, and other strings are parsed as Uri text.
 */
package com.ss.android.buzz.resourcePreload

import android.net.Uri
import java.io.File

fun String.toUri(): Uri {
  if(this.startsWith("/")){
    return Uri.fromFile(File(this))
  }else{
    return Uri.parse(this)
  }
}
