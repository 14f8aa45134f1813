package com.ss.android.utils.network

/** The server refused the request for want of permission (permission_status 403). */
class ForbiddenException(val permissionStatus: Int?) : Exception("forbidden, permission status $permissionStatus")
