/*
 * Fetches a feed response over the network, unless a chunked stream result for the same provider
 * is already waiting. It builds headers, URL and body with RemoteUrlGenerator, sends them through
 * NetworkClient, and hands the raw response to RemoteResponseHandler for parsing. The duration of
 * each step in milliseconds, plus some response details, is written into the shared context
 * params. Failures are passed to the handler, logged as ServerRespException and turned into a null
 * result instead of being thrown.
 */
package com.bytedance.i18n.android.jigsaw.engine.datasource.remote

import com.bytedance.i18n.android.jigsaw.card.api.CardApiLogger
import com.bytedance.i18n.android.jigsaw.engine.configs.EngineRequest
import com.bytedance.i18n.android.jigsaw.engine.configs.ProviderRequestParam
import com.bytedance.i18n.android.jigsaw.engine.datasource.remote.network.NetworkClient
import com.bytedance.i18n.android.jigsaw.engine.datasource.remote.network.RemoteResponseHandler
import com.bytedance.i18n.android.jigsaw.engine.datasource.remote.network.RemoteUrlGenerator
import com.bytedance.i18n.android.jigsaw.engine.streamchunk.ChunkedStreamRegistry
import com.bytedance.i18n.sdk.core.frontier.FrontierStatus
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.ss.android.dataprovider.fetcher.SecondaryDataFetcher
import com.ss.android.utils.network.ServerRespException

class RemoteFetcher(
    private val jigsawRemoteUrlGenerator: RemoteUrlGenerator,
    private val jigsawNetworkClient: NetworkClient,
    private val jigsawRemoteFetcherHandler: RemoteResponseHandler
) : SecondaryDataFetcher<EngineRequest, Any, ProviderRequestParam> {

    companion object {}

    private val TAG = "JigsawRemoteFetcher"

    override fun fetch(key: EngineRequest, context: ProviderRequestParam): Any? {
        // Declared outside try so the error handler receives the URL. If the failure happens
        // before generateUrl, it receives an empty string.
        var url = ""
        try {
            //先检查流式读取是否有读取，有的话直接返回
            ChunkedStreamRegistry.removeInvalid(key.provider)
            ChunkedStreamRegistry.consume(key.provider)?.let {
                context.params["response_from_chunk"] = 1
                return it
            }

            val requestStartMs = System.currentTimeMillis()

            // 1. 生成请求header
            val jigsawRequestHeaderStartTime = System.currentTimeMillis()
            val header = jigsawRemoteUrlGenerator.generateHeaders(key, context.params)
            // Records the Accept header that was sent, or a placeholder when the generator
            // produced none.
            context.params["Accept"] = header["Accept"] ?: "unknown header"
            context.params["generate_request_header_duration"] =
                System.currentTimeMillis() - jigsawRequestHeaderStartTime

            // 2. 生成请求地址
            val urlStartTime = System.currentTimeMillis()
            url = jigsawRemoteUrlGenerator.generateUrl(key, context.params, context.fromLocal)
            context.params["generate_request_url_duration"] =
                System.currentTimeMillis() - urlStartTime

            val bodyStart = System.currentTimeMillis()
            val body = jigsawRemoteUrlGenerator.generateBody(key, context)
            context.params["generate_request_body_duration"] =
                System.currentTimeMillis() - bodyStart
            // Measured from requestStartMs, so generate_duration spans header, URL and body
            // generation together: for example, 3 + 2 + 5 ms gives about 10.
            val requestDuration = System.currentTimeMillis() - requestStartMs

            context.params["generate_duration"] = requestDuration

            // 3. 网络请求获取数据
            CardApiLogger.log("start network request")
            val apiRequestStartTime = System.currentTimeMillis()
            // With useSg the request goes out without the body built above. Otherwise the body and
            // the context are passed as well.
            val response = if (context.useSg) {
                jigsawNetworkClient.requestStreamWithoutBody(
                    url,
                    header,
                    context.extraHeader
                )
            } else {
                jigsawNetworkClient.requestStream(
                    url, body, header,
                    context.extraHeader,
                    context
                )
            }
            context.params["api_client_request_duration"] =
                System.currentTimeMillis() - apiRequestStartTime
            context.params["frontier_is_connected"] = FrontierStatus.isConnected
            CardApiLogger.log("end network request")
            context.extraHeader?.apply {
                (get("X-Tt-Logid") ?: get("X-TT-LOGID"))?.let {
                    context.params["tt_logid"] = it
                }
            }

            // 4. 解析返回数据
            val jigsawDataParseStartTime = System.currentTimeMillis()
            val result = jigsawRemoteFetcherHandler.handleResponse(key, response, context)
            context.params["data_parse_duration"] =
                System.currentTimeMillis() - jigsawDataParseStartTime
            CardApiLogger.log("query remote data end")
            return result
        } catch (e: Exception) {
            jigsawRemoteFetcherHandler.handleError(e, url)
            LogUtils.logException(
                CoreUtils.logger,
                ServerRespException("exception", e.message, "query remote exception! contentType = ${context.params["content_type"]}", e)
            )
            // Unlike LocalFetcher, errors here end in null rather than in a thrown exception.
            return null
        }
    }
}
