package com.ss.android.article.ugc.bean

import android.os.Parcelable

/**
 * The parameters that a posting procedure starts with, passed from page to page.
 */
interface IUgcProcedureParams : Parcelable
