/*
 * Implements AccountApi by forwarding each call's arguments unchanged to one of the implementation
 * objects set in the field initializers; it adds no logic or state of its own. Ten of the fourteen
 * overrides go to apiV3Impl. requestProfile, requestDevice and request go to coreApiImpl, and
 * requestExtra goes to extraApiImpl. Null handling, validation and result delivery are all left to
 * those targets. Rerouting a call therefore only means changing which field its method uses.
 */
package com.bytedance.sdk.account.api

import com.bytedance.sdk.account.AccountExtraApi
import com.bytedance.sdk.account.AccountSpecialApi
import com.bytedance.sdk.account.BDAccountExtraApiImpl
import com.bytedance.sdk.account.BDAccountSpecialApiImpl
import com.bytedance.sdk.account.api.base.ApiCallback
import com.bytedance.sdk.account.api.base.ApiResult
import com.bytedance.sdk.account.api.callback.DeviceCallback
import com.bytedance.sdk.account.api.callback.ExtraCallback
import com.bytedance.sdk.account.api.callback.ProfileCallback
import com.bytedance.sdk.account.api.callback.SessionCallback
import com.bytedance.sdk.account.api.callback.UserCallback
import com.bytedance.sdk.account.impl.BDAccountAPIV3Impl
import com.bytedance.sdk.account.impl.BDAccountCoreApiImpl
import com.bytedance.sdk.account.impl.BDAccountVcdApiImpl
import com.bytedance.sdk.account.legacy.AccountLegacyApi
import com.bytedance.sdk.account.legacy.BDAccountLegacyApiImpl
import com.bytedance.sdk.account.v3.request.params.BindParams
import com.bytedance.sdk.account.v3.request.params.LoginParams
import com.bytedance.sdk.account.v3.request.params.ModifyParams
import com.bytedance.sdk.account.v3.request.params.QueryParams
import com.bytedance.sdk.account.v3.request.params.RegisterParams
import com.bytedance.sdk.account.v3.request.params.ResetParams
import com.bytedance.sdk.account.v3.request.params.UnbindParams

class AccountApiFacade : AccountApi {
    /**
     * Each field is filled once per facade by that class's instance() call during construction.
     * The facade keeps nothing else, so two facades differ only in what those calls return.
     */
    private val apiV3Impl: AccountApiV3 = BDAccountAPIV3Impl.instance()
    private val coreApiImpl: AccountCoreApi = BDAccountCoreApiImpl.instance()
    private val extraApiImpl: AccountExtraApi = BDAccountExtraApiImpl.instance()
    private val legacyApiImpl: AccountLegacyApi = BDAccountLegacyApiImpl.instance()
    private val specialApiImpl: AccountSpecialApi = BDAccountSpecialApiImpl.instance()
    private val vcdApiImpl: BDAccountVcdApiImpl = BDAccountVcdApiImpl.instance()

    override fun requestSession(callback: SessionCallback?) {
        apiV3Impl.requestSession(callback)
    }

    /**
     * Profile and device lookups, like the generic request below, go to the core implementation
     * rather than to V3.
     */
    override fun requestProfile(callback: ProfileCallback?) {
        coreApiImpl.requestProfile(callback)
    }

    override fun bind(callback: BindParams?) {
        apiV3Impl.bind(callback)
    }

    /**
     * value, type and flag are passed on by position. The facade neither checks nor converts them.
     */
    override fun query(value: String?, type: Int, flag: Boolean, callback: QueryParams?) {
        apiV3Impl.query(value, type, flag, callback)
    }

    override fun requestUser(value: String?, callback: UserCallback?) {
        apiV3Impl.requestUser(value, callback)
    }

    override fun requestDevice(value: String?, callback: DeviceCallback?) {
        coreApiImpl.requestDevice(value, callback)
    }

    override fun requestExtra(value: String?, callback: ExtraCallback?) {
        extraApiImpl.requestExtra(value, callback)
    }

    /**
     * unbindWithOptions below sends the same first four arguments, plus third, extraType and
     * extraFlag, to the V3 implementation's matching method.
     */
    override fun unbind(first: String?, second: String?, type: Int, flag: Int, callback: UnbindParams?) {
        apiV3Impl.unbind(first, second, type, flag, callback)
    }

    override fun unbindWithOptions(
        first: String?,
        second: String?,
        type: Int,
        flag: Int,
        third: String?,
        extraType: Int,
        extraFlag: Int,
        callback: UnbindParams?
    ) {
        apiV3Impl.unbindWithOptions(first, second, type, flag, third, extraType, extraFlag, callback)
    }

    override fun reset(first: String?, second: String?, third: String?, callback: ResetParams?) {
        apiV3Impl.reset(first, second, third, callback)
    }

    override fun login(first: String?, second: String?, third: String?, fourth: String?, callback: LoginParams?) {
        apiV3Impl.login(first, second, third, fourth, callback)
    }

    override fun register(first: String?, second: String?, third: String?, fourth: String?, callback: RegisterParams?) {
        apiV3Impl.register(first, second, third, fourth, callback)
    }

    override fun modify(first: String?, second: String?, extras: Map<String, String>?, callback: ModifyParams?) {
        apiV3Impl.modify(first, second, extras, callback)
    }

    /**
     * path and params reach coreApiImpl as given. This method returns Unit, so any ApiResult can
     * only come back through callback.
     */
    override fun request(path: String?, params: Map<Any?, Any?>?, callback: ApiCallback<ApiResult>?) {
        coreApiImpl.request(path, params, callback)
    }

}
