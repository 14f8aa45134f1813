/*
 * Holds the text, amount and button fields of a task reward toast, with a Gson name for each
 * field, and builds it from server JSON. parse returns the shared DEFAULT for null input and
 * otherwise chooses a layout by region: VN reads a nested tips.toast object, and every other
 * region reads flat top-level keys.
 */
package com.ss.android.buzz.polaris.task

import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.google.gson.annotations.SerializedName
import com.ss.android.utils.GsonProvider
import org.json.JSONObject

class TaskToast {
    /** 总文案 **/
    @SerializedName("toast")
    var toast: String? = ""

    /** 标题 **/
    @SerializedName("title")
    var title: String? = ""

    /** 子标题 **/
    @SerializedName("sub_title")
    var subTitle: String? = ""

    /** 额度文案 **/
    @SerializedName("amount")
    var amount: Int = 0

    /** 额度单位 **/
    @SerializedName("toast_unit")
    var toastUnit: String? = ""

    /** 样式版本 **/
    @SerializedName("style_version")
    var styleVersion: Int? = null

    /** icon type **/
    @SerializedName("icon_type")
    var iconType: Int? = null

    /** 按钮链接 **/
    @SerializedName("btn_link")
    var buttonLink: String? = null

    /** 按钮文案 **/
    @SerializedName("btn_desc")
    var buttonText: String? = null

    /** 副文案 **/
    @SerializedName("subtext")
    var subText: String? = null

    companion object {
        /**
         * Shared mutable instance returned for null input, so changing its fields changes the
         * result of every later null parse.
         */
        val DEFAULT = TaskToast()

        fun parse(jsonObject: JSONObject?): TaskToast {
            jsonObject ?: return DEFAULT
            return if (RegionHelper.getRegion(AppContextHolder.getInstance().getContext()) == "VN") {
                val tips = jsonObject.optJSONObject("tips")
                // If tips or its toast object is missing, toastJson is null and its toString is
                // "null"; Gson maps that to null, so a new TaskToast is used, leaving amount 0 and
                // toast and toastUnit null.
                val toastJson = tips?.optJSONObject("toast")
                (GsonProvider.getGson().fromJson(toastJson.toString(), TaskToast::class.java) ?: TaskToast()).apply {
                    // Gson fills the other fields by their serialized names, then amount,
                    // toastUnit and toast are overwritten from reward and text; for example reward
                    // {amount: 5, amount_type: coin} with text x gives 5, coin and x.
                    val reward = toastJson?.optJSONObject("reward")
                    amount = reward?.optInt("amount", 0) ?: 0
                    toastUnit = reward?.optString("amount_type")
                    toast = toastJson?.optString("text")
                }
            } else {
                TaskToast().apply {
                    // Missing keys leave amount 0 and the text fields empty; styleVersion,
                    // iconType, subText and the button fields are not read in this branch.
                    amount = jsonObject.optInt("amount", 0)
                    title = jsonObject.optString("title")
                    subTitle = jsonObject.optString("sub_title")
                    toast = jsonObject.optString("toast")
                    toastUnit = jsonObject.optString("toast_unit")
                }
            }
        }
    }
}
