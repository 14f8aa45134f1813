/*
 * Turns one raw feed item, either a Gson JsonObject or a protobuf Item, into jigsaw cell models.
 * transform reads the cell type and list style, looks up a registered transformer keyed on both,
 * checks it with accepts, runs it, and turns its result into a list while updating optional timing
 * stats. Any exception is wrapped into a CardTransformException carrying an error code and
 * reported as an async event. The caller then gets an empty list, or a placeholder unknown card in
 * debug builds when no transformer exists.
 */
package com.bytedance.i18n.android.jigsaw.engine.transformer.parser

import com.bytedance.i18n.android.feed.FeedEvents
import com.bytedance.i18n.android.feed.card.CardTransformStats
import com.bytedance.i18n.android.feed.card.base.unknowncard.UnknownCardModel
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.transformer.TransformerRegistry
import com.bytedance.i18n.android.jigsaw.engine.transformer.cell.TransformCell
import com.bytedance.i18n.helo.protobuf2.stream.Item
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.json.JsonUtils
import com.google.gson.JsonObject
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.uilib.toast.ToastUtils

object JigsawItemTransformer {

    /**
     * A missing cell_type reads as 0, and the Long value is narrowed to Int.
     */
    private fun readCellType(item: Item): Int {
        return (item.cell_type ?: 0L).toInt()
    }

    /**
     * When the lookup gives null, the cell type is 0.
     */
    private fun readCellTypeFromJson(json: JsonObject): Int {
        return JsonUtils.getElement(json, "cell_type")?.asInt ?: 0
    }

    /**
     * Only JsonObject and Item are recognized; any other source gives -1, which then goes into the
     * registry key and error messages.
     */
    fun resolveCellType(source: Any): Int {
        return when (source) {
            is JsonObject -> readCellTypeFromJson(source)
            is Item -> readCellType(source)
            else -> -1
        }
    }

    /**
     * For both source kinds, root_item's list_style wins over the top-level one; if neither
     * exists, or the source is unrecognized, the result is 0. Example:
     * {"list_style":3,"root_item":{"list_style":5}} gives 5, and without root_item it gives 3.
     */
    fun resolveListStyle(source: Any): Int {
        return when (source) {
            is JsonObject -> {
                val listStyle = source["list_style"]?.asInt
                val arts = source.getAsJsonObject("root_item")
                // Only the key's presence in root_item is checked, so it overrides the top-level
                // value whenever it exists.
                if (arts != null && arts.has("list_style")) {
                    arts["list_style"]?.asInt

                } else {
                    listStyle
                }
            }

            is Item -> {
                //如果list_style在article.root_item中，以其中的为准
                // 否则以item中的为准
                source.article?.root_item?.list_style ?: source.list_style
            }
            else -> null
        }
            ?: 0
    }


    /**
    * 根据传入的原始数据以及异常类型，
    * 判断属于哪一种错误类型并返回：
    * - 没有找到transformer
    * - json数据校验失败或其它json解析错误
    * - pb数据校验失败或其它pb解析错误
    * - 其它情况返回-1
    */
    private fun resolveErrorType(e: Exception, source: Any): Int {
        // A missing transformer maps to 99 whatever the source is; other exceptions fall through
        // to the source-based codes.
        val exceptionType = when (e) {
                is NoTransformerFoundException -> {
                    //缺少对应的transformer实现
                    99
                }
            else -> -1
        }
        if (exceptionType != -1) return exceptionType

        // JSON sources get 100-range codes and protobuf Items get 1 or 2. A verification failure
        // is 101 or 2, any other failure is 100 or 1, and an unrecognized source gives -1.
        return when (source) {
            is JsonObject -> {
                when (e) {
                    is CardVerifyException -> 101
                    else -> 100
                }
            }
            is Item -> {
                when (e) {
                    is CardVerifyException -> 2
                    else -> 1
                }
            }
            else -> -1
        }
    }

    /**
     * The original exception is kept as the cause. Example message: "x, cell_type = 5, listStyle =
     * 0".
     */
    fun wrapException(e: Exception, source: Any): CardTransformException {
        //包装为CardTransformException，以标识具体的卡信息
        val cellType = resolveCellType(source)
        val listStyle = resolveListStyle(source)
        val errorType = resolveErrorType(e, source)
        val msg = "${e.message}, cell_type = $cellType, listStyle = $listStyle"
        return CardTransformException(errorType, cellType, listStyle, msg, e)
    }

    /**
     * 监控卡片解析的异常
     * */
    fun reportError(e: CardTransformException, logId: String) {
        val cellType = e.cellType
        val listStyle = e.listStyle
        val errorType = e.errorType
        // The wrapped message and the cause's text are joined by a newline, then sent with the
        // codes and logId.
        val eventMsg = "${e.message}\n caused by ${e.cause}"
        AsyncEventDispatcher.post(FeedEvents.CardParseErrorEvent(errorType, eventMsg, cellType, listStyle, logId))
    }

    fun transform(source: Any, stats: CardTransformStats?, logId: String): List<JigsawCellModel> {
        // Declared outside try so the catch block can read flags a transformer writes into it,
        // such as throw_card_transform_error.
        val context: MutableMap<String, Any> = mutableMapOf("tt_logid" to logId)
        try {
            val cellType = resolveCellType(source)
            val listStyle = resolveListStyle(source)
            //get一个transformer
            val transformer: TransformCell<*> = TransformerRegistry.get(TransformCell.KeyFormatter.format(cellType, listStyle))
                    ?: throw NoTransformerFoundException("transformJigsawItem, no transformer is found!")

            //transformer.accepts会校验是否满足transform条件，
            if (!transformer.accepts(source)) throw CardVerifyException("transformJigsawItem verifySource error!")

            //执行实际转换过程
            val lastTime = System.nanoTime()
            val transResult = transformer.transform(source, context)
            //转换结果可能是单个卡片，也可能是卡片列表
            val transformedResults = when(transResult) {
                is JigsawCellModel -> listOf(transResult)
                is List<*> -> transResult.mapNotNull { if(it is JigsawCellModel) it else null }
                null -> null
                else -> throw UnSupportTransformerType("transformJigsawItem, un-support transformed result type: $transResult!")
            }
            // This runs before the emptiness check, so null or empty results are still counted and
            // timed (in nanoseconds); a null stats skips both updates.
            stats?.count = stats?.count?.plus(1) ?: 1
            stats?.time = stats?.time?.plus(System.nanoTime() - lastTime) ?: (System.nanoTime() - lastTime)
            //如果转换结果为空，那么抛出异常
            if (transformedResults.isNullOrEmpty()) throw NullTransformResultException("transformJigsawItem, transformed results is empty! transformedResults = $transformedResults")
            //返回结果
            return transformedResults

        } catch (e: Exception) {
            //支持每个卡片关闭卡片转换错误的Toast
            val throwCardTransformError = context["throw_card_transform_error"] as? Boolean?: true
            // Every failure, a missing transformer included, is wrapped and reported before any
            // debug-only handling.
            val throwException = wrapException(e, source)
            reportError(throwException, logId)
            // Only debug builds with a missing transformer get a placeholder card; in every other
            // case the item yields an empty list.
            if (AppContextHolder.get().isDebug() && e is NoTransformerFoundException) {
                ToastUtils.showMessage("内测环境温馨提示：解析到当前版本不支持的卡片数据源：cellType = ${throwException.cellType}" +
                        ",   listStyle = ${throwException.listStyle}，默认生成一个兜底卡片数据。如果是触发自Feed请求场景，请滑动Feed列表找到未知卡片查看更多信息！",
                    1)
                return createUnknownCard(source, e, throwException.cellType, throwException.listStyle)
            }
            // A transformer can suppress this toast by storing false under
            // throw_card_transform_error in the context; a missing or non-Boolean value counts as
            // true.
            if (AppContextHolder.get().isDebug() && AppContextHolder.get().isDevChannel() && throwCardTransformError) {
                ToastUtils.showMessage("增量编译出现问题，建议进行clean build后再继续使用, 如果还出现，请先自查自己的卡片transformer时候按照流程正确添加。 ${throwException.message}",
                    1)
            }
            // An empty list drops the item; the failure is not rethrown to the caller.
            return emptyList()
        }
    }

    /**
     * 生成兜底的未知卡片数据
     * */
    private fun createUnknownCard(source: Any, e: Exception, cellType: Int, listStyle: Int): List<JigsawCellModel> {
        val res = mutableListOf<JigsawCellModel>()
        // The placeholder keeps the raw source and the original message so the unknown card can
        // show them.
        val unknownCardOnParseErrorTest: JigsawCellModel = UnknownCardModel().also {
            it.sourceData = source
            // Widened back to Long for the model's field.
            it.cellType = cellType.toLong()
            it.listStyle = listStyle
            it.errorMessage = e.message
        }
        res.add(unknownCardOnParseErrorTest)
        return res
    }
}
