package com.bytedance.i18n.mediaedit.editor.model

import android.os.Parcelable

/**
 * The params of a text being edited, a normal text or a text template, handed to and from the text
 * editor in a parcel.
 */
interface TextParam : Parcelable
