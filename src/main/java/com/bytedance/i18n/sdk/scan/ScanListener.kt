package com.bytedance.i18n.sdk.scan

/** Hears what the code scanner reads. */
interface ScanListener
