package com.ss.android.buzz.profile.dialog

import com.ss.android.buzz.profile.tryShowFbPermissionDialog
import com.ss.android.buzz.profile2.ProfileFragment
import kotlinx.coroutines.coroutineScope

/**
 * Asks for the Facebook friends permission from the own profile when it isn't granted yet.
 */
object FbPermissionDialogHelper {
    suspend fun tryShow(fragment: ProfileFragment) = coroutineScope { tryShowFbPermissionDialog(fragment) }
}
