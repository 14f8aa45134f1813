package com.bd.i18n.lib.slowboat

/**
 * What a pre-upload (an upload started while the post is still being edited) reports: the
 * progress and end of the file's upload.
 */
typealias PreUploadResult = UploadProgressBean
