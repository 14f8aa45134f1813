/*
 * Sends HTTP GET and POST requests through an INetWorkInterface that is created on each call from
 * the ServiceCreator found in ClassRegistry, and returns String, h, y or b_2 values. Each
 * request-building method first runs splitUrl on url and params and gives its first part to
 * createService, or to createThirdPartyService when internalApi is false. The other two parts, the
 * header list from toHeaderList and any body then go to one interface method. That result goes to
 * execute or executeBody, except in the two …Call methods, which return it as is. The String and h
 * variants call a raw variant and cast its e() value, and the short wrappers at the end only fill
 * in arguments; the object holds no state between calls.
 */
package com.bytedance.ttnet_wrapper.apiclient.frame

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.retrofit2.b_2
import com.bytedance.retrofit2.e.f
import com.bytedance.retrofit2.e.h
import com.bytedance.retrofit2.y
import com.bytedance.ttnet_wrapper.apiclient.ServiceCreator as IRetrofitService
import com.google.gson.JsonObject
import okhttp3.RequestBody

object FrameApiClient {

    /**
     * Delegates to getAsRawResponse with the same arguments and casts the e() value to String; the
     * wrappers further down take any argument they omit from these defaults: empty maps, internal
     * service, retryCount -1 and common params on.
     */
    fun getAsString(
        url: String,
        params: Map<String, String>? = emptyMap(),
        headers: Map<String, String>? = emptyMap(),
        internalApi: Boolean = true,
        retryCount: Int = -1,
        addCommonParam: Boolean = true
    ): String {
        return getAsRawResponse(
            url,
            params,
            headers,
            internalApi,
            retryCount,
            addCommonParam
        ).e() as String
    }

    /**
     * params never reach client.get directly: they only enter through splitUrl, whose second and
     * third results become the first two arguments of the interface call.
     */
    fun getAsRawResponse(
        url: String,
        params: Map<String, String>? = emptyMap(),
        headers: Map<String, String>? = emptyMap(),
        internalApi: Boolean = true,
        retryCount: Int = -1,
        addCommonParam: Boolean = true
    ): y<String> {
        // The destructuring needs splitUrl to yield three components in this order; the first is
        // used only to create the service and is never sent as a path.
        val (urlWithoutQuery, path, queryString) = AndroidGoPreInstallConfigImpl.splitUrl(url, params)
        // Both branches get the same base and interface class, so internalApi only decides which
        // ServiceCreator method builds the client.
        val client: INetWorkInterface = if (internalApi) {
            // The same ClassRegistry lookup with the same arguments is repeated in every request
            // method, so a change to it has to be made in each copy.
            ClassRegistry.require(IRetrofitService::class.java, 654, 1).createService(
                urlWithoutQuery,
                INetWorkInterface::class.java
            )
        } else {
            ClassRegistry.require(IRetrofitService::class.java, 654, 1).createThirdPartyService(
                urlWithoutQuery,
                INetWorkInterface::class.java
            )
        }
        // retryCount and addCommonParam pass through untouched, and headers are converted by
        // toHeaderList exactly as given, including a null map.
        return AndroidGoPreInstallConfigImpl.execute(
            client.get(
                path,
                queryString,
                AndroidGoPreInstallConfigImpl.toHeaderList(headers),
                retryCount,
                addCommonParam
            )
        )
    }

    /**
     * body follows defaulted parameters, so callers must name it; a null body becomes a null json
     * rather than an empty object, and a non-null one goes through toJsonElement before
     * postJsonAsString runs.
     */
    fun postJsonString(
        url: String,
        params: Map<String, String>? = emptyMap(),
        headers: Map<String, String>? = emptyMap(),
        body: String?,
        internalApi: Boolean = true,
        retryCount: Int = -1,
        addCommonParam: Boolean = true
    ): String {
        return FrameApiClient.postJsonAsString(
            url,
            params,
            headers,
            if (body != null) AndroidGoPreInstallConfigImpl.toJsonElement(body) else null,
            internalApi,
            retryCount,
            addCommonParam
        )
    }

    fun postJsonAsString(
        url: String,
        params: Map<String, String>? = emptyMap(),
        headers: Map<String, String>? = emptyMap(),
        json: JsonObject?,
        internalApi: Boolean = true,
        retryCount: Int = -1,
        addCommonParam: Boolean = true
    ): String {
        // This call is positional, and postJsonAsRawResponse declares internalApi before json, the
        // reverse of this method, so reordering parameters in either signature must be mirrored
        // here.
        return FrameApiClient.postJsonAsRawResponse(
            url,
            params,
            headers,
            internalApi,
            json,
            retryCount,
            addCommonParam
        ).e() as String
    }

    /**
     * Same setup as getAsRawResponse, but sends json through client.postJson; a null json is
     * forwarded as null.
     */
    fun postJsonAsRawResponse(
        url: String,
        params: Map<String, String>? = emptyMap(),
        headers: Map<String, String>? = emptyMap(),
        internalApi: Boolean = true,
        json: JsonObject?,
        retryCount: Int = -1,
        addCommonParam: Boolean = true
    ): y<String> {
        val (urlWithoutQuery, path, queryString) = AndroidGoPreInstallConfigImpl.splitUrl(url, params)
        val client: INetWorkInterface = if (internalApi) {
            ClassRegistry.require(IRetrofitService::class.java, 654, 1).createService(
                urlWithoutQuery,
                INetWorkInterface::class.java
            )
        } else {
            ClassRegistry.require(IRetrofitService::class.java, 654, 1).createThirdPartyService(
                urlWithoutQuery,
                INetWorkInterface::class.java
            )
        }
        return AndroidGoPreInstallConfigImpl.execute(
            client.postJson(
                path,
                queryString,
                AndroidGoPreInstallConfigImpl.toHeaderList(headers),
                json,
                retryCount,
                addCommonParam
            )
        )
    }

    /**
     * POST multipart with binary form fields
     */
    fun postMultiPart(
        url: String,
        params: Map<String, String>? = emptyMap(),
        headers: Map<String, String>? = emptyMap(),
        forms: Map<String, ByteArray>? = emptyMap()
    ): String {
        val (urlWithoutQuery, path, queryString) = AndroidGoPreInstallConfigImpl.splitUrl(url, params)

        // Multipart always uses createService, with no internalApi choice, and passes no
        // retryCount or addCommonParam.
        val client = ClassRegistry.require(IRetrofitService::class.java, 654, 1).createService(
            urlWithoutQuery,
            INetWorkInterface::class.java
        )

        // 将字节数组转换为 multipart part
        val typedForms = forms?.mapValues { (partName, byteArray) ->
            f(
                null,
                byteArray,
                partName  // 使用 partName 作为 filename
            )
        }

        // A null forms map stays null; otherwise each key is kept and its bytes go to f with a
        // null first argument, so {"img" to bytes} yields one entry keyed "img". executeBody's
        // value is then cast to String.
        return AndroidGoPreInstallConfigImpl.executeBody(
            client.postMultiPart(
                path,
                queryString,
                AndroidGoPreInstallConfigImpl.toHeaderList(headers),
                typedForms
            )
        ) as String
    }

    /**
     * Takes ready RequestBody parts and sends them unchanged through postMultiPart2, again always
     * via createService, returning executeBody's value without the cast postMultiPart applies.
     */
    fun postMultiPartWithBodies(
        url: String,
        params: Map<String, String>? = emptyMap(),
        headers: Map<String, String>? = emptyMap(),
        forms: Map<String, RequestBody>? = emptyMap()
    ): String {
        val (urlWithoutQuery, path, queryString) = AndroidGoPreInstallConfigImpl.splitUrl(url, params)

        val client = ClassRegistry.require(IRetrofitService::class.java, 654, 1).createService(
            urlWithoutQuery,
            INetWorkInterface::class.java
        )

        return AndroidGoPreInstallConfigImpl.executeBody(
            client.postMultiPart2(
                path,
                queryString,
                AndroidGoPreInstallConfigImpl.toHeaderList(headers),
                forms
            )
        )
    }

    /**
     * Passes the value built by getAsTypedInputCall to execute, giving the same GET setup as
     * getAsRawResponse but with h instead of String as the type argument.
     */
    fun getAsRawTypedInput(
        url: String,
        params: Map<String, String>? = emptyMap(),
        headers: Map<String, String>? = emptyMap(),
        internalApi: Boolean = true,
        retryCount: Int = -1,
        addCommonParam: Boolean = true
    ): y<h> {
        return AndroidGoPreInstallConfigImpl.execute(
            FrameApiClient.getAsTypedInputCall(
                url,
                params,
                headers,
                internalApi,
                retryCount,
                addCommonParam
            )
        )
    }

    /**
     * Casts the e() value from getAsRawTypedInput to h; all arguments pass through unchanged.
     */
    fun getTypedInput(
        url: String,
        params: Map<String, String>? = emptyMap(),
        headers: Map<String, String>? = emptyMap(),
        internalApi: Boolean = true,
        retryCount: Int = -1,
        addCommonParam: Boolean = true
    ): h {
        return FrameApiClient.getAsRawTypedInput(
            url,
            params,
            headers,
            internalApi,
            retryCount,
            addCommonParam
        ).e() as h
    }

    /**
     * Returns client.getAsTypedInput's b_2 without passing it to execute, leaving that to the
     * caller; getAsRawTypedInput is the path that wraps it in execute.
     */
    fun getAsTypedInputCall(
        url: String,
        params: Map<String, String>? = emptyMap(),
        headers: Map<String, String>? = emptyMap(),
        internalApi: Boolean = true,
        retryCount: Int = -1,
        addCommonParam: Boolean = true
    ): b_2<h> {
        val (urlWithoutQuery, path, queryString) = AndroidGoPreInstallConfigImpl.splitUrl(url, params)
        val client: INetWorkInterface = if (internalApi) {
            ClassRegistry.require(IRetrofitService::class.java, 654, 1).createService(
                urlWithoutQuery,
                INetWorkInterface::class.java
            )
        } else {
            ClassRegistry.require(IRetrofitService::class.java, 654, 1).createThirdPartyService(
                urlWithoutQuery,
                INetWorkInterface::class.java
            )
        }
        return client.getAsTypedInput(
            path,
            queryString,
            AndroidGoPreInstallConfigImpl.toHeaderList(headers),
            retryCount,
            addCommonParam
        )
    }

    /**
     * Fills in the defaults that postBytesAsRawTypedInput does not declare, then casts its e()
     * value to h.
     */
    fun postBytesTypedInput(
        url: String,
        params: Map<String, String>? = emptyMap(),
        headers: Map<String, String>? = emptyMap(),
        bytes: ByteArray,
        internalApi: Boolean = true,
        retryCount: Int = -1,
        addCommonParam: Boolean = true
    ): h {
        return FrameApiClient.postBytesAsRawTypedInput(
            url,
            params,
            headers,
            bytes,
            internalApi,
            retryCount,
            addCommonParam
        ).e() as h
    }

    /**
     * No parameter has a default here, so every direct caller must pass all seven arguments.
     */
    fun postBytesAsRawTypedInput(
        url: String,
        params: Map<String, String>?,
        headers: Map<String, String>?,
        bytes: ByteArray,
        internalApi: Boolean,
        retryCount: Int,
        addCommonParam: Boolean
    ): y<h> {
        val (urlWithoutQuery, path, queryString) = AndroidGoPreInstallConfigImpl.splitUrl(url, params)
        // The content type comes only from the exact key "Content-Type"; a null headers map or a
        // missing key gives f a null first argument, and the whole headers map is still sent
        // through toHeaderList as well.
        val contentType = headers?.get("Content-Type")
        val body = f(contentType, bytes)
        val client: INetWorkInterface = if (internalApi) {
            ClassRegistry.require(IRetrofitService::class.java, 654, 1).createService(
                urlWithoutQuery,
                INetWorkInterface::class.java
            )
        } else {
            ClassRegistry.require(IRetrofitService::class.java, 654, 1).createThirdPartyService(
                urlWithoutQuery,
                INetWorkInterface::class.java
            )
        }
        return AndroidGoPreInstallConfigImpl.execute(
            client.postBytesAsTypedInput(
                path,
                queryString,
                AndroidGoPreInstallConfigImpl.toHeaderList(headers),
                body,
                retryCount,
                addCommonParam
            )
        )
    }

    /**
     * forms is handed to client.postForm as given, so a null map arrives as null; form posts take
     * no retryCount or addCommonParam, and the value comes from executeBody.
     */
    fun postForm2(
        url: String,
        params: Map<String, String>? = emptyMap(),
        headers: Map<String, String>? = emptyMap(),
        forms: Map<String, String>? = emptyMap(),
        internalApi: Boolean = true
    ): String {
        val (urlWithoutQuery, path, queryString) = AndroidGoPreInstallConfigImpl.splitUrl(url, params)
        val client: INetWorkInterface = if (internalApi) {
            ClassRegistry.require(IRetrofitService::class.java, 654, 1).createService(
                urlWithoutQuery,
                INetWorkInterface::class.java
            )
        } else {
            ClassRegistry.require(IRetrofitService::class.java, 654, 1).createThirdPartyService(
                urlWithoutQuery,
                INetWorkInterface::class.java
            )
        }
        return AndroidGoPreInstallConfigImpl.executeBody(
            client.postForm(
                path,
                queryString,
                AndroidGoPreInstallConfigImpl.toHeaderList(headers),
                forms
            )
        )
    }

    /**
     * Posts the fields of body as the form; a null field is left out.
     */
    fun postForm2(url: String, body: JsonObject): String =
        postForm2(url, forms = body.entrySet().filter { !it.value.isJsonNull }
            .associate { it.key to it.value.asString })

    /**
     * Builds the same request as postForm2 but returns execute's y<String> instead of
     * executeBody's String.
     */
    fun postFormRawResponse(
        url: String,
        params: Map<String, String>? = emptyMap(),
        headers: Map<String, String>? = emptyMap(),
        forms: Map<String, String>? = emptyMap(),
        internalApi: Boolean = true
    ): y<String> {
        val (urlWithoutQuery, path, queryString) = AndroidGoPreInstallConfigImpl.splitUrl(url, params)
        val client: INetWorkInterface = if (internalApi) {
            ClassRegistry.require(IRetrofitService::class.java, 654, 1).createService(
                urlWithoutQuery,
                INetWorkInterface::class.java
            )
        } else {
            ClassRegistry.require(IRetrofitService::class.java, 654, 1).createThirdPartyService(
                urlWithoutQuery,
                INetWorkInterface::class.java
            )
        }
        return AndroidGoPreInstallConfigImpl.execute(
            client.postForm(
                path,
                queryString,
                AndroidGoPreInstallConfigImpl.toHeaderList(headers),
                forms
            )
        )
    }

    /**
     * Casts the e() value of postBytesAsRawResponse to String; the arguments are forwarded
     * positionally in that method's declared order.
     */
    fun postBytesAsString(
        url: String,
        params: Map<String, String>? = emptyMap(),
        headers: Map<String, String>? = emptyMap(),
        bytes: ByteArray,
        internalApi: Boolean = true,
        retryCount: Int = -1,
        addCommonParam: Boolean = true
    ): String {
        return FrameApiClient.postBytesAsRawResponse(
            url,
            params,
            headers,
            bytes,
            internalApi,
            retryCount,
            addCommonParam
        ).e() as String
    }

    /**
     * Mirrors postBytesAsRawTypedInput, including the exact-key Content-Type lookup, but calls
     * client.postBytes and yields y<String>.
     */
    fun postBytesAsRawResponse(
        url: String,
        params: Map<String, String>? = emptyMap(),
        headers: Map<String, String>? = emptyMap(),
        bytes: ByteArray,
        internalApi: Boolean = true,
        retryCount: Int = -1,
        addCommonParam: Boolean = true
    ): y<String> {
        val (urlWithoutQuery, path, queryString) = AndroidGoPreInstallConfigImpl.splitUrl(url, params)
        val contentType = headers?.get("Content-Type")
        val body = f(contentType, bytes)
        val client: INetWorkInterface = if (internalApi) {
            ClassRegistry.require(IRetrofitService::class.java, 654, 1).createService(
                urlWithoutQuery,
                INetWorkInterface::class.java
            )
        } else {
            ClassRegistry.require(IRetrofitService::class.java, 654, 1).createThirdPartyService(
                urlWithoutQuery,
                INetWorkInterface::class.java
            )
        }
        return AndroidGoPreInstallConfigImpl.execute(
            client.postBytes(
                path,
                queryString,
                AndroidGoPreInstallConfigImpl.toHeaderList(headers),
                body,
                retryCount,
                addCommonParam
            )
        )
    }

    /**
     * Like getAsTypedInputCall, this returns the interface value without execute; body is
     * converted inline as in postJsonString, with null kept as null.
     */
    fun postJsonAsTypedInputCall(
        url: String,
        params: Map<String, String>? = emptyMap(),
        headers: Map<String, String>? = emptyMap(),
        body: String?,
        internalApi: Boolean = true,
        retryCount: Int = -1,
         addCommonParam: Boolean = true

    ): b_2<h> {
        val (urlWithoutQuery, path, queryString) = AndroidGoPreInstallConfigImpl.splitUrl(url, params)
        val client: INetWorkInterface = if (internalApi) {
            ClassRegistry.require(IRetrofitService::class.java, 654, 1).createService(
                urlWithoutQuery,
                INetWorkInterface::class.java
            )
        } else {
            ClassRegistry.require(IRetrofitService::class.java, 654, 1).createThirdPartyService(
                urlWithoutQuery,
                INetWorkInterface::class.java
            )
        }
        return client.postJsonAsTypedInput(
            path,
            queryString,
            AndroidGoPreInstallConfigImpl.toHeaderList(headers),
            if (body != null) AndroidGoPreInstallConfigImpl.toJsonElement(body) else null,
            retryCount,
            addCommonParam
        )
    }


    /**
     * Named arguments leave internalApi, params, headers, retryCount and addCommonParam at
     * postJsonAsRawResponse's defaults: internal service, empty maps, -1 and true.
     */
    fun postJsonRaw(url: String, json: JsonObject): y<String> {
        return postJsonAsRawResponse(
            url = url,
            json = json,
        )
    }

    fun get2(url: String): String = getAsString(url = url)

    /**
     * addCommonParams is forwarded as addCommonParam, while internalApi and retryCount keep
     * getAsRawResponse's defaults.
     */
    fun getAsRawResponse2(
        url: String,
        params: Map<String, String>? = emptyMap(),
        headers: Map<String, String>? = emptyMap(),
        addCommonParams: Boolean = true
    ): y<String> = getAsRawResponse(url, params, headers, addCommonParam = addCommonParams)

    /**
     * body goes through postJsonString and so through toJsonElement; params and headers fall back
     * to empty maps.
     */
    fun postStringBody(url: String, body: String): String {
        return postJsonString(
            url = url,
            body = body
        )
    }

    /**
     * Here and in the WithParams wrappers below, an explicit null params or headers is forwarded
     * as null rather than replaced by emptyMap, so splitUrl and toHeaderList receive that null.
     */
    fun getWithParams(url: String, params: Map<String, String>?, headers: Map<String, String>?): String {
        return getAsString(
            url = url,
            params = params,
            headers = headers
        )
    }

    fun postJsonStringWithParams(url: String, params: Map<String, String>?, headers: Map<String, String>?, body: String): String {
        return postJsonString(
            url = url,
            params = params,
            headers = headers,
            body = body
        )
    }

    /**
     * The argument named form is forwarded as forms, and the internal service is used.
     */
    fun postFormWithParams(url: String, params: Map<String, String>?, headers: Map<String, String>?, form: Map<String, String>?): String {
        return postForm2(
            url = url,
            params = params,
            headers = headers,
            forms = form
        )
    }

    /**
     * Forwards to postBytesAsString with the internal service, retryCount -1 and common params on.
     */
    fun postBytesWithParams(url: String, params: Map<String, String>?, headers: Map<String, String>?, bytes: ByteArray): String {
        return postBytesAsString(
            url = url,
            params = params,
            headers = headers,
            bytes = bytes
        )
    }

    fun getRaw(url: String): y<String> = getAsRawResponse(url = url)

    fun getRawResponseWithParams(url: String, params: Map<String, String>?, headers: Map<String, String>?): y<String> {
        return getAsRawResponse(
            url = url,
            params = params,
            headers = headers
        )
    }

    /**
     * Renames form to forms and returns postFormRawResponse's y<String>, using the internal
     * service.
     */
    fun postFormRawResponseWithParams(url: String, params: Map<String, String>?, headers: Map<String, String>?, form: Map<String, String>?): y<String> {
        return postFormRawResponse(
            url = url,
            params = params,
            headers = headers,
            forms = form
        )
    }
}
