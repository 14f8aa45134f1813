/*
 * Keeps one shared set of sign-in platform entries and their flags (logged in, selected for login,
 * selected for publishing, shown, last prompt time) and moves them between account data, stored
 * preferences and the UI. initPlatforms must run first: until it does, the platform arrays are
 * null and nearly every method returns without doing anything. restoreFromPreferences reloads the
 * stored selection, showed and expiry flags but clears logged_in. applyAccountInfo or
 * applyLoginResponse then set logged_in from fresh account data, and saveToPreferences writes the
 * flags back. handleExpiredPlatform prompts for one expired platform and parks it in pendingItem,
 * which the two nested dialog listeners consume.
 */
package com.ss.android.application.app.spipe

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.text.TextUtils
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.common.settings.accessors.SettingsAccessors
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.string.StringUtils
import com.ss.android.application.app.settings.ILoginLocalSettings
import com.ss.android.application.social.account.AccountManager2
import com.ss.android.application.social.account.business.model.AccountInfo
import com.ss.android.buzz.login.UserProfileData
import com.ss.android.coremodel.PlatformItem
import com.ss.android.framework.page.PageUtils
import com.ss.android.uilib.utils.ViewUtils
import org.json.JSONException
import org.json.JSONObject
import world.social.group.video.share.R

object PlatformManagerImpl : PlatformAccount {
    /**
     * Overwritten with the account's status item by applyAccountInfo and cleared by logoutAll.
     */
    override var selectedItem: PlatformItem? = null

    /**
     * Read-only outside the object; set only by initPlatforms, to the default list.
     */
    override var platforms: Array<PlatformItem>? = null
        private set

    /**
     * Holds the same PlatformItem instances as platforms, so a flag changed through either array
     * is seen through the other; isLoggedIn, applyAccountInfo and applyLoginResponse go through
     * this one.
     */
    private var supportedPlatforms: Array<PlatformItem>? = null
    private var defaultPlatforms: Array<PlatformItem>? = null
    private var quickLoginPlatforms: Array<PlatformItem>? = null

    override val loggedInPlatforms: List<PlatformItem>
        get() {
            val loggedIn = ArrayList<PlatformItem>()
            // The account service check comes first: with no session the list is empty even if
            // some items still have logged_in set.
            if (!ClassRegistry.require(AccountService::class.java, 299, 1).isLoggedIn) {
                return loggedIn
            }
            platforms?.forEach {
                if (it.logged_in) {
                    loggedIn.add(it)
                }
            }
            return loggedIn
        }

    override val loginPlatform: String
        get() = SettingsAccessors.obtainLocalSettings(ILoginLocalSettings::class).getPlatform()

    override fun hasPlatform(platform: String) = platforms?.any { it.platform_name == platform }
        ?: false

    override fun handleExpiredPlatform(expiredPlatform: String, context: Context?) {
        // A null context or empty list means nothing is shown and no item is parked as pending.
        if (StringUtils.isEmpty(expiredPlatform) || context == null) {
            return
        }

        val platforms = platforms ?: return
        // Splitting drops trailing empty pieces, so "a,b," gives two names; an empty piece in the
        // middle stays but matches no platform name.
        val expiredPlatforms = expiredPlatform.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Walks platforms in array order, not in the order of the given names, so when several
        // qualify the earliest one in the array is prompted.
        for (platform in platforms) {
            var foundExpired = false
            for (name in expiredPlatforms) {
                if (platform.platform_name == name) {
                    // Prompt again when never confirmed or the last prompt is older than 15 days
                    if (platform.expire_time == -1L
                            || System.currentTimeMillis() - platform.expire_time > 1296000000L) {
                        // Parked here so the confirm or dismiss listener knows which platform the
                        // dialog was about.
                        pendingItem = platform
                        foundExpired = true
                    }
                    if (foundExpired) {
                        break
                    }
                }
            }

            if (foundExpired && AppContextHolder.get().application != null) {
                // If the page is no longer active nothing is shown and the method stops, leaving
                // pendingItem set.
                if (!PageUtils.isActive(context)) {
                    return
                }
                // mVerbose is used as a string resource id for the platform's display name, which
                // fills the placeholder of the message below.
                val name = AppContextHolder.get().application.getString(platform.mVerbose)
                var dialogBuilder = ViewUtils.createDialogBuilder(context)
                dialogBuilder.setPositiveButton(R.string.a84, ExpiredPlatformConfirmListener(expiredPlatform, context))
                dialogBuilder.setNegativeButton(R.string.ut, ExpiredPlatformDismissListener(expiredPlatform, context))
                val message = String.format(context.getString(R.string.a83), name)
                dialogBuilder.setMessage(message)
                dialogBuilder.show()
                // At most one dialog is shown per call.
                break
            }
        }
    }

    /**
     * Starts from isInit and only ever turns it to true, in the branches that run when changed is
     * false; for a guest account only selectedItem is updated.
     */
    override fun applyAccountInfo(isInit: Boolean, info: AccountInfo, changed: Boolean): Boolean {
        var result = isInit
        selectedItem = info.userStatus
        if (!info.isGuest) {
            val platforms = supportedPlatforms
            if (platforms != null) {
                for (supportedPlatform in platforms!!) {
                    // Every supported item is first marked logged out, so a platform missing from
                    // info.accountPlatforms ends up logged out.
                    supportedPlatform.logged_in = false
                    if (!changed) {
                        if (supportedPlatform.platform_selected || supportedPlatform.publish_selected) {
                            result = true
                        }
                        supportedPlatform.platform_selected = false
                        supportedPlatform.publish_selected = false
                    }
                    // The platform name is the key into the account's linked platforms; a hit
                    // copies the connection and profile fields onto the shared item.
                    val platformInfo = info.accountPlatforms.get(supportedPlatform.platform_name)
                    if (platformInfo != null) {
                        supportedPlatform.logged_in = true
                        supportedPlatform.connect_id = platformInfo.connect_id
                        supportedPlatform.connect_name = platformInfo.connect_name
                        supportedPlatform.user_id = platformInfo.user_id
                        supportedPlatform.screen_name = platformInfo.screen_name
                        supportedPlatform.avatar_url = platformInfo.avatar_url

                        if (!changed) {
                            if (!supportedPlatform.platform_selected || !supportedPlatform.publish_selected) {
                                result = true
                            }
                        }
                        // A linked platform gets -1 again, so a later expiry check treats it as
                        // never dismissed and may prompt at once.
                        supportedPlatform.expire_time = -1
                    }
                }
            }

            // PHONE counts as logged in exactly when the account carries a non-empty mobile
            // number, independent of the loop above.
            PlatformItem.PHONE.logged_in = !TextUtils.isEmpty(info.mobile)
            PlatformItem.PHONE.mobile = info.mobile
        }
        return result
    }

    /**
     * Asks the account manager to log out of each platform in platforms by name; PHONE's mobile
     * and the selection flags are left as they are.
     */
    override fun logoutAll() {
        selectedItem = null
        platforms?.forEach {
            it.logged_in = false
            ClassRegistry.require(AccountManager2::class.java, 682, 1).logout(it.platform_name)
        }
    }

    override fun initPlatforms() {
        // Both lists are built from the same shared items, so supportedPlatforms and platforms are
        // different arrays over the same objects.
        supportedPlatforms = arrayOf(PlatformItem.FACEBOOK, PlatformItem.TWITTER, PlatformItem.GOOGLE,
                PlatformItem.PHONE, PlatformItem.EMAIL, PlatformItem.TIKTOK, PlatformItem.LINE)
        defaultPlatforms = arrayOf(PlatformItem.FACEBOOK, PlatformItem.TWITTER, PlatformItem.GOOGLE,
                PlatformItem.PHONE, PlatformItem.EMAIL, PlatformItem.TIKTOK, PlatformItem.LINE)
        platforms = defaultPlatforms
        quickLoginPlatforms = arrayOf(PlatformItem.FACEBOOK, PlatformItem.TWITTER)
    }

    /**
     * Only sets flags to true; items not named keep what they had, so restoring never clears an
     * earlier selection.
     */
    private fun markPublishSelected(selectedPlatformMap: HashMap<String, String>) {
        platforms?.forEach {
            if (selectedPlatformMap.containsKey(it.platform_name)) {
                it.publish_selected = true
            }
        }
    }

    /**
     * Map values are ignored; only the keys are looked up.
     */
    private fun markShowed(showedPlatformMap: HashMap<String, String?>) {
        platforms?.forEach {
            if (showedPlatformMap.containsKey(it.platform_name)) {
                it.showed = true
            }
        }
    }

    override fun isLoggedIn(platform: String): Boolean {
        // Searches supportedPlatforms rather than platforms; after initPlatforms both hold the
        // same items.
        if (ClassRegistry.require(AccountService::class.java, 299, 1).isLoggedIn && !StringUtils.isEmpty(platform)) {
            supportedPlatforms?.forEach {
                if (it.logged_in && it.platform_name == platform) {
                    return true
                }
            }
        }
        return false
    }

    override fun saveToPreferences(editor: SharedPreferences.Editor) {
        // Only items both logged in and selected are written, as comma-joined platform names; null
        // platforms give an empty string.
        val platformString = platforms?.filter { it.logged_in && it.platform_selected }
                ?.joinToString(",") { it.platform_name } ?: ""
        val publishPlatformString = platforms?.filter { it.logged_in && it.publish_selected }
                ?.joinToString(",") { it.platform_name } ?: ""
        val showedPlatformString = platforms?.filter { it.showed }?.joinToString(",") { it.platform_name }
                ?: ""
        // Expiry times go into a JSON object from platform name to milliseconds; -1 (never
        // dismissed) and other non-positive values are left out.
        var expirePlatformJson = JSONObject()
        platforms?.forEach {
            if (it.expire_time > 0) {
                try {
                    expirePlatformJson.put(it.platform_name, it.expire_time)
                } catch (e: JSONException) {
                }
            }
        }

        // These four keys are the ones restoreFromPreferences reads back; the editor is not
        // committed here, so the caller must apply or commit it.
        editor.putString("platforms", platformString)
        editor.putString("publish_selected_platforms", publishPlatformString)
        editor.putString("expire_platforms", expirePlatformJson.toString())
        editor.putString("showed_platforms", showedPlatformString)

    }

    override fun restoreFromPreferences(sp: SharedPreferences) {
        try {
            val selectedPlatformMap = HashMap<String, String>()
            // Absent keys read as null; malformed expiry JSON throws into the catch below and also
            // skips the publish flags, while the showed flags are restored in their own try.
            var platformString = sp.getString("platforms", null)
            var publishPlatformString = sp.getString("publish_selected_platforms", null)
            var expirePlatformString = sp.getString("expire_platforms", null)
            var expirePlatformJson = JSONObject()
            if (!StringUtils.isEmpty(expirePlatformString)) {
                expirePlatformJson = JSONObject(expirePlatformString)
            }
            if (!platformString.isNullOrEmpty()) {
                val platforms = platformString.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (platforms.isNotEmpty()) {
                    for (name in platforms) {
                        selectedPlatformMap[name] = name
                    }
                    // Expiry times are loaded only through this call, so when "platforms" is empty
                    // no expiry time is restored.
                    applyStoredPlatforms(selectedPlatformMap, expirePlatformJson)
                }
            }
            // The map is reused for the publish list, so it must be emptied first or login
            // selections would also be marked for publishing.
            selectedPlatformMap.clear()
            if (!publishPlatformString.isNullOrEmpty()) {
                val platforms = publishPlatformString.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (platforms.isNotEmpty()) {
                    for (name in platforms) {
                        selectedPlatformMap[name] = name
                    }
                    markPublishSelected(selectedPlatformMap)
                }
            }
        } catch (e: Exception) {
        }
        try {
            val showedPlatformMap = HashMap<String, String?>()
            var showedPlatformString = sp.getString("showed_platforms", null)
            if (!showedPlatformString.isNullOrEmpty()) {
                val platforms = showedPlatformString.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (platforms.isNotEmpty()) {
                    for (name in platforms) {
                        showedPlatformMap[name] = null
                    }
                    markShowed(showedPlatformMap)
                }
            }
        } catch (e: Exception) {
        }
        // Login state is not persisted; every item starts logged out until account info or a login
        // response sets it again.
        supportedPlatforms?.forEach {
            it.logged_in = false
        }
    }

    /**
     * Only marks platforms as logged in; nothing here clears an item that the response no longer
     * lists.
     */
    override fun applyLoginResponse(loginResponse: UserProfileData) {
        if (!TextUtils.isEmpty(loginResponse.mobile)) {
            PlatformItem.PHONE.logged_in = true
            PlatformItem.PHONE.mobile = loginResponse.mobile
        }

        loginResponse.connects?.forEach { connect ->
            supportedPlatforms?.forEach {
                if (connect.platform == it.platform_name) {
                    it.logged_in = true
                    it.user_id = connect.id
                    it.screen_name = connect.name
                } else if (connect.platform == "mobile") {
                    PlatformItem.PHONE.mobile = connect.id
                    PlatformItem.PHONE.logged_in = true
                }
            }
        }
    }

    private fun applyStoredPlatforms(selectedPlatformMap: HashMap<String, String>, expirePlatformJson: JSONObject) {
        platforms?.forEach {
            if (selectedPlatformMap.containsKey(it.platform_name)) {
                it.platform_selected = true
            }
            // isNull is true for names missing from the object, so only stored names are read; a
            // value that is not a number falls back to -1.
            if (!expirePlatformJson.isNull(it.platform_name)) {
                it.expire_time = expirePlatformJson.optLong(it.platform_name, -1L)
            }
        }
    }

    override fun encodePlatformIndex(loggedIn: Boolean, platform: String): Int {
        if (loggedIn && !StringUtils.isEmpty(platform)) {
            // Example: a match at index 2 gives 0x80 or 2 = 0x82 (130); index 0 gives 0x80, so the
            // flag tells a match at index 0 apart from the 0 returned when nothing matches.
            val index = platforms?.indexOfFirst { it.platform_name == platform } ?: -1
            if (index >= 0) {
                // Low four bits carry the index, the high flag marks a match
                return FLAG_FOUND or (index and INDEX_MASK)
            }
        }
        return 0
    }

    /**
     * On the positive button, starts a login for the pending platform through the account manager
     * and clears pendingItem.
     */
    class ExpiredPlatformConfirmListener(private val expiredPlatform: String, private val context: Context) :
            DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            if (!PageUtils.isActive(context)) {
                return
            }
            dialog.dismiss()
            if (pendingItem != null) {
                ClassRegistry.require(AccountManager2::class.java, 682, 1).login(context, pendingItem?.platform_name ?:"", null)
                pendingItem = null
            }
        }
    }

    /**
     * On the negative button, the pending item's expire_time becomes now, which
     * handleExpiredPlatform compares against to hold back the next prompt; saveToPreferences keeps
     * it because it is positive.
     */
    class ExpiredPlatformDismissListener(private val expiredPlatform: String, private val context: Context) :
            DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            if (!PageUtils.isActive(context)) {
                return
            }
            dialog.dismiss()
            pendingItem?.expire_time = System.currentTimeMillis()
            pendingItem = null
        }
    }

    /**
     * Shared by handleExpiredPlatform and both listeners; holds at most one item between showing
     * the dialog and a button press.
     */
    private var pendingItem: PlatformItem? = null
    /**
     * FLAG_FOUND is bit 7 and INDEX_MASK the low four bits that encodePlatformIndex combines.
     */
    const val FLAG_FOUND = 0x80
    const val INDEX_MASK = 0xF
}
