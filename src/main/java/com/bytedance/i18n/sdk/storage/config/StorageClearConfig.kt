package com.bytedance.i18n.sdk.storage.config

/**
 * Which caches the app clears and when; the server sends it as an object.
 */
class StorageClearConfig
