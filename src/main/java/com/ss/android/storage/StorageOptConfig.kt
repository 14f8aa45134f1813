package com.ss.android.storage

/**
 * How the app trims its storage; the server sends it as an object.
 */
class StorageOptConfig
