/*
 * Defines the app-log events of the login flow as Gson-serialized AsyncEvent subclasses. Each
 * names its event through getTagName and reports its fields under the SerializedName keys. The
 * page events extend BaseLoginEvent, whose mutable fields the caller sets after construction,
 * while the smaller events take their values in the constructor and keep them fixed.
 * LoginEventUtils turns the stored platform of the last sign-in into the 1/0 form of
 * is_last_login.
 */
package com.ss.android.application.app.event

import android.content.Context
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.google.gson.annotations.SerializedName
import com.ss.android.application.app.settings.ILoginLocalSettings
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** The fields that every event of the login page reports. */
open class BaseLoginEvent : AsyncEvent() {
    /**
     * Each String field stays null until the caller sets it.
     */
    @SerializedName("login_from") var loginFrom: String? = null
    @SerializedName("group_id") var groupId: String? = null
    @SerializedName("item_id") var itemId: String? = null
    @SerializedName("category_name") var categoryName: String? = null
    @SerializedName("article_class") var articleClass: String? = null
    @SerializedName("article_sub_class") var articleSubClass: String? = null
    @SerializedName("show_type") var showType: String? = null
    @SerializedName("login_mid_from") var loginMidFrom: String? = null
    @SerializedName("phone_access_result") var phoneAccessResult: String? = null
    /**
     * The Int flags stay 0 unless set.
     */
    @SerializedName("first_show") var firstShow: Int = 0
    @SerializedName("repeat_show") var repeatShow: Int = 0
    @SerializedName("icon_sequence") var iconSequence: String? = null
    @SerializedName("login_type") var loginType: String? = null
    /**
     * Takes the 1/0 value that LoginEventUtils.isLastLoginPlatform gives.
     */
    @SerializedName("is_last_login") var isLastLogin: Int = 0
}

/**
 * Only the event name differs from the base, and all of its data is in the inherited fields.
 */
class LoginPageShowEvent : BaseLoginEvent() {
    override fun getTagName(): String = "login_page_show"
}

class LoginClickEvent : BaseLoginEvent() {
    /**
     * Null unless the caller sets it, like the base's strings.
     */
    @SerializedName("one_click_platform") var oneClickPlatform: String? = null

    override fun getTagName(): String = "login_click"
}

/** The end of a login attempt, with its durations (ms) and where it failed. */
class LoginResultEvent : BaseLoginEvent() {
    @SerializedName("login_result") var loginResult: String? = null
    @SerializedName("step") var step: String? = null
    @SerializedName("error_string") var errorString: String? = null
    /**
     * Nullable, so an absent code stays null rather than reading as 0.
     */
    @SerializedName("error_code") var errorCode: Int? = null
    @SerializedName("encrypt_phone") var encryptPhone: String? = null
    /**
     * Each duration stays 0 unless the caller sets it.
     */
    @SerializedName("otp_duration") var otpDuration: Long = 0L
    @SerializedName("total_duration") var totalDuration: Long = 0L
    @SerializedName("api_duration") var apiDuration: Long = 0L
    @SerializedName("continue_duration") var continueDuration: Long = 0L
    @SerializedName("is_continue") var isContinue: Int = 0
    @SerializedName("location") var location: String? = null
    /**
     * The coordinates stay 0.0 unless set.
     */
    @SerializedName("longitude") var longitude: Double = 0.0
    @SerializedName("latitude") var latitude: Double = 0.0
    @SerializedName("one_click_failed_retry") var oneClickFailedRetry: Int = 0

    override fun getTagName(): String = "login_result"
}

/**
 * Extends AsyncEvent directly, so it carries none of the base login fields.
 */
class LoginDismissEvent : AsyncEvent() {
    @SerializedName("phone_problem") var phoneProblem: Int = 0

    override fun getTagName(): String = "login_dismiss"
}

/** Reported once per install, when the first digit of a code is typed. */
class LoginPageInputFirstDigitEvent : AsyncEvent() {
    override fun getTagName(): String = "login_page_input_first_digit"
}

/** Reported once per install, when the first digit of a phone number is typed. */
class PhoneNumberInputEvent : AsyncEvent() {
    override fun getTagName(): String = "phone_number_input"
}

/** Reported when the full-screen sign-in list is opened to all its platforms. */
class LoginMoreEntranceClickEvent : AsyncEvent() {
    override fun getTagName(): String = "login_more_entrance_click"
}

/**
 * These events carry no fields of their own, only their names.
 */
class InvalidUserIdEvent : AsyncEvent() {
    override fun getTagName(): String = "login_invalid_user_id"
}

class ThirdAuthRepeatClickEvent : AsyncEvent() {
    override fun getTagName(): String = "third_auth_repeat_click"
}

/**
 * Every value is a non-null constructor val, so each field is always set and can't change
 * afterwards.
 */
class AutoOtpResultEvent(
    @SerializedName("result") val result: String,
    @SerializedName("reason") val reason: String
) : AsyncEvent() {
    override fun getTagName(): String = "auto_otp_result"
}

class OneKeyLoginSwitchEvent(
    @SerializedName("login_from") val loginFrom: String,
    @SerializedName("switch_type") val switchType: String
) : AsyncEvent() {
    override fun getTagName(): String = "one_key_login_switch"
}

class SendCodeClickEvent(@SerializedName("login_from") val loginFrom: String) : AsyncEvent() {
    override fun getTagName(): String = "send_code_click"
}

/**
 * errorCode is a String here, unlike the Int? of LoginResultEvent.
 */
class SendCodeResultEvent(
    @SerializedName("login_from") val loginFrom: String,
    @SerializedName("result") val result: String,
    @SerializedName("retry_count") val retryCount: Int,
    @SerializedName("error_code") val errorCode: String
) : AsyncEvent() {
    override fun getTagName(): String = "send_code_result"
}

class VoiceCodeClickEvent(@SerializedName("login_from") val loginFrom: String) : AsyncEvent() {
    override fun getTagName(): String = "voice_code_click"
}

class VoiceCodeResultEvent(
    @SerializedName("login_from") val loginFrom: String,
    @SerializedName("result") val result: String,
    @SerializedName("error_code") val errorCode: String
) : AsyncEvent() {
    override fun getTagName(): String = "voice_code_result"
}

/** A step of the SMS Retriever: what it failed on (message) and the step (type). */
class SmsRetrieverStatusEvent(
    @SerializedName("message") val message: String,
    @SerializedName("type") val type: String
) : AsyncEvent() {
    override fun getTagName(): String = "sms_retriever_status"
}

/**
 * Compares the stored platform with loginType by exact, case-sensitive equality: a stored "phone"
 * and a loginType of "phone" give 1, "Phone" gives 0.
 */
object LoginEventUtils {
    /** 1 when the given login type is the platform of the last sign-in, else 0. */
    @JvmStatic
    fun isLastLoginPlatform(context: Context, loginType: String): Int =
        if (obtainLocalSettings(ILoginLocalSettings::class).platform == loginType) 1 else 0
}
