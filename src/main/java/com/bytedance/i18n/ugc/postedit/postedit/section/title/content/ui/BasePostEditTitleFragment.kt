/*
 * A base fragment for editing a post title that keeps a shared title state in step with an
 * EditTextForUGC and fetches link previews for URLs typed or pasted into it. onCreate must run
 * first: it gets the activity-scoped view models, creates the title item if none exists, and
 * builds the TextInputDetector that the listeners from attachTextChangeListener rely on.
 * TitleTextWatcher turns each edit into rich-content shifts and a new LiveData value, then hands
 * the URLs found in the text to onUrlsChanged. onUrlsChanged starts or cancels preview jobs,
 * tracked in detectLinkJobs and linkedUrls, and successful previews are cached in LinkPreviewCache
 * and written onto the title item by updateLinkPreview.
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.title.content.ui

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.ugc.postedit.postedit.bean.TitleState
import com.bytedance.i18n.ugc.postedit.postedit.section.media.viewmodel.UgcPostEditMediaViewModel
import com.bytedance.i18n.ugc.postedit.postedit.section.title.content.viewmodel.UgcPostEditTitleViewModel
import com.bytedance.i18n.ugc.postedit.postedit.section.title.linkpreview.LinkPreviewCache
import com.bytedance.i18n.ugc.postedit.postedit.viewmodel.UgcPostEditParamsViewModel
import com.bytedance.i18n.ugc.postedit.postedit.widget.MentionDetector
import com.bytedance.i18n.ugc.postedit.postedit.widget.TextInputDetector
import com.bytedance.i18n.ugc.postedit.publish.common.PublishCommon
import com.bytedance.i18n.ugc.trace.TraceKeys
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper
import com.ss.android.article.ugc.depend.LinkPreviewDepend
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.UgcPublishEvent
import com.ss.android.buzz.BzImage
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.network.threadpool.ThreadPoolHelper
import com.ss.android.utils.kit.Logger
import java.util.regex.Pattern
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The two delegates below get this during construction, but they read viewModel only when a
 * property is assigned, so those properties must not be set before onCreate.
 */
@Suppress("LeakingThis")
abstract class BasePostEditTitleFragment : AbsUgcFragment() {

    lateinit var paramsViewModel: UgcPostEditParamsViewModel

    lateinit var viewModel: UgcPostEditTitleViewModel

    lateinit var mediaViewModel: UgcPostEditMediaViewModel

    lateinit var detector: TextInputDetector

    /**
     * URLs found by the previous detection pass; onUrlsChanged compares the next pass against this
     * list.
     */
    protected val linkedUrls = ArrayList<String>()

    /**
     * One preview job per untrimmed URL; an entry leaves the map when it is cancelled or when its
     * successful preview is applied.
     */
    protected val detectLinkJobs = mutableMapOf<String, Job>()

    private fun cancelDetectLink(url: String) {
        detectLinkJobs[url]?.cancel()
        detectLinkJobs.remove(url)
    }

    protected fun isUrl(content: String) = URL_PATTERN.matcher(content).find()

    /**
     * postValue is used, so observers are notified on a later main-thread pass. It
     * does nothing when there is no title item.
     */
    protected open fun updateLinkPreview(url: String, title: String?, image: BzImage?) {
        viewModel.titleItemLiveData().value?.let {
            // A null title is stored as an empty string, and the same item object is changed in
            // place before it is posted.
            it.setLinkPreview(url, title ?: "", image)
            viewModel.titleItemLiveData().postValue(it)
        }
    }

    /**
     * startDetectLink calls publish on this to fetch a URL's preview off the main thread.
     */
    protected val publishCommon = PublishCommon

    /**
     * Each assignment copies the list onto the current title item; it is skipped if there is no
     * item.
     */
    protected var wordsWithBgTitleEachLineLengthList: List<Int> by ObservableLineLengthDelegate(emptyList(), this)

    protected var wordsWithBgTitleTextSize: Float by ObservableTextSizeDelegate(DEFAULT_TEXT_SIZE, this)

    /**
     * Built from the single link-detect rule in config; the watcher uses it to pull URL matches
     * from the text.
     */
    val mentionDetector = MentionDetector(
        listOf(UgcDependencies.instance().config().linkDetectRule())
    )

    private class ObservableLineLengthDelegate(initialValue: List<Int>, private val fragment: BasePostEditTitleFragment) : ObservableProperty<List<Int>>(initialValue) {
        // ObservableProperty calls afterChange on every assignment, even when the new value equals
        // the old one.
        override fun afterChange(property: KProperty<*>, oldValue: List<Int>, newValue: List<Int>) {
            fragment.viewModel.titleItemLiveData().value?.wordsEachLineLengthList = newValue
        }
    }

    private class ObservableTextSizeDelegate(initialValue: Float, private val fragment: BasePostEditTitleFragment) : ObservableProperty<Float>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Float, newValue: Float) {
            fragment.viewModel.titleItemLiveData().value?.wordsTextSize = newValue
        }
    }

    abstract fun updateTitleContent()

    // 添加输入框监听
    protected fun EditTextForUGC.attachTextChangeListener() {
        // Clicks and vertical scrolls refresh the detector; the scroll listener needs API 23, so
        // older devices refresh only on click.
        setOnClickListener { detector.refresh() }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setOnScrollChangeListener { _, scrollX, scrollY, oldScrollX, oldScrollY ->
                if (scrollY != oldScrollY) {
                    detector.refresh()
                }
            }
        }
        // Needs a title item, which onCreate guarantees by creating one when none exists.
        setSelectionChangeListener { start, end ->
            viewModel.titleItemLiveData().value!!.cursorPosition = end
        }
        addTextChangedListener(TitleTextWatcher(this))
    }

    protected fun onUrlsChanged(urlList: List<String>) {
        urlList.forEach { url ->
        }

        // Example: linkedUrls [A, B] and urlList [B, C] cancel A, skip B as already handled, start
        // C, and leave linkedUrls as [B, C].
        val urlListToDetect = ArrayList<String>()
        urlListToDetect.addAll(urlList)
        linkedUrls.forEach {
            if (!urlList.contains(it)) {
                // 从前面的已检测列表中有，但现在文本中不存在的话，删除
                cancelDetectLink(it)
            } else {
                // 已经填充过的url
                urlListToDetect.remove(it)
            }
        }

        // A URL listed twice is started twice, but startDetectLink's containsKey check keeps it to
        // one job.
        urlListToDetect.forEach { url ->
            startDetectLink(url)
        }

        // 当前的url改变成正在检测的url
        linkedUrls.clear()
        linkedUrls.addAll(urlList)
    }

    private fun startDetectLink(url: String) {
        // The trimmed form keys the cache; the untrimmed URL keys the job map and the preview.
        val trimmedUrl = url.trim()
        // The trace params supply the publish type and trace id attached to every reported event.
        val params = PassThroughHelper.getTraceParams(this@BasePostEditTitleFragment, TraceKeys.traceKey()) ?: throw RuntimeException()
        // A successful cached preview is applied at once with no network job; a failed entry is
        // removed so a fresh fetch runs.
        LinkPreviewCache.cacheHolder[trimmedUrl]?.let {
            if (it.isSuccess) {
                // 已经填充过的url复制给当前填充的url
                updateLinkPreview(url, it.title(), it.image())
                AsyncEventReporter.report(UgcPublishEvent("success", url, publishType = params.publishInfo().publishType, traceId = params.traceId()))
                return
            } else {
                LinkPreviewCache.cacheHolder.remove(trimmedUrl)
            }
        }
        if (!detectLinkJobs.containsKey(url)) {
            // The job starts on the main thread, fetches on the network dispatcher, then resumes
            // on main to touch the cache and LiveData.
            detectLinkJobs[url] = launch(Dispatchers.Main) {
                val traceId = params.traceId()
                val publishType = params.publishType()
                val result = withContext(ThreadPoolHelper.networkDispatcher()) {
                    publishCommon.publish(url, traceId)
                }
                if (result.isSuccess) {
                    result.preview()?.let {
                        LinkPreviewCache.cacheHolder[trimmedUrl] = it
                        // remove returns null if the URL was dropped from the map meanwhile, so
                        // the preview is cached but not applied.
                        if (detectLinkJobs.remove(url) != null) {
                            updateLinkPreview(url, it.title(), it.image())
                        }
                        // Success is reported even when the preview was not applied; a success
                        // with no preview reports nothing.
                        AsyncEventReporter.report(UgcPublishEvent("success", url, publishType = publishType, traceId = traceId))
                    }
                } else {
                    AsyncEventReporter.report(UgcPublishEvent("fail", url, result.errorMessage(), publishType, traceId))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity!!
        // Activity-scoped providers let sibling fragments share the same view models and title
        // state.
        val viewModelProviders = ViewModelProviders.of(activity)
        paramsViewModel = viewModelProviders.get(UgcPostEditParamsViewModel::class.java)
        viewModel = viewModelProviders.get(UgcPostEditTitleViewModel::class.java)
        mediaViewModel = viewModelProviders.get(UgcPostEditMediaViewModel::class.java)

        // The item is created only once, so a re-created fragment keeps the edit state already in
        // the view model.
        if (viewModel.titleItemLiveData().value == null) {
            viewModel.titleItemLiveData().value = UgcPostEditTitleViewModel.createTitleItem(
                activity,
                paramsViewModel.params())
        }

        // Every preview update from the dependency goes into LinkPreviewCache while this
        // fragment's lifecycle is active, so later detections can be cache hits.
        UgcDependencies.instance().linkPreviewDepend().previewUpdates().observe(this, Observer { LinkPreviewObserver.onChanged(it) })
        val triggerChars = setOf('#', '@')
        // 依次查找自身、父 Fragment 链和 Activity 中的 Host
        val host = this as? TextInputDetector.Host ?: run {
            var fragment = parentFragment
            while (fragment != null && fragment !is TextInputDetector.Host) {
                fragment = fragment.parentFragment
            }
            fragment as? TextInputDetector.Host ?: activity as? TextInputDetector.Host
        }
        detector = TextInputDetector(triggerChars, host!!)
        // Each new title value pushes its pass-through info under the publish key.
        viewModel.titleItemLiveData().observe(this, Observer {
            PassThroughHelper.setPassThrough(this@BasePostEditTitleFragment, TraceKeys.publishKey(),
                    it.passThroughInfo())
        })
    }

    /**
     * Does nothing if title is null; the callback is found in the same order as the detector host,
     * and updateTitleContent runs even when no callback is found.
     */
    protected fun dispatchTitleItem(item: TitleState, title: EditText?) {
        title?.apply {
            val callback = this@BasePostEditTitleFragment as? TitleItemCallback ?: run {
                var fragment = parentFragment
                while (fragment != null && fragment !is TitleItemCallback) {
                    fragment = fragment.parentFragment
                }
                fragment as? TitleItemCallback ?: activity as? TitleItemCallback
            }
            callback?.dispatchTitleItem(item, this)
            updateTitleContent()
        }
    }

    inner class TitleTextWatcher(
        private val editText: EditTextForUGC
    ) : TextWatcher {
        private var previousLength = editText.text?.length ?: 0

        /**
         * -1 means no space is pending; onTextChanged sets it to the index just after a pasted
         * URL.
         */
        private var nextPosition = -1

        override fun afterTextChanged(editable: Editable?) {
            // Inserting the space fires the watcher again; beforeTextChanged resets nextPosition,
            // and that one-character edit takes the normal path, so detection runs there, not on
            // the paste pass. The cursor moves to the end of the whole text.
            if (nextPosition > -1) {
                val text = editable?.insert(nextPosition, " ")

                editText.setSelection(text?.length ?: 0)
            } else {
                detector.detect(editText, editable)
                editable?.let { editable ->
                    onUrlsChanged(mentionDetector.detect(editable).map { it.text() })
                }
            }
        }

        override fun beforeTextChanged(ss: CharSequence?, start: Int, count: Int, after: Int) {
            nextPosition = -1
            previousLength = ss?.length ?: 0
        }

        override fun onTextChanged(sss: CharSequence?, start: Int, before: Int, count: Int) {
            val text = sss?.toString() ?: ""
            // Backspace of one character: every rich content ending exactly at the deleted
            // position is removed. E.g. deleting index 9 removes a span covering 5..9, since 5 + 5
            // == 9 + 1.
            if (before == 1 && count == 0) {
                viewModel.titleItemLiveData().value?.let {
                    val removeNum = it.removeRichContentIf { content ->
                        content.start + content.length == start + before
                    }
                    if (removeNum > 0) {
                        // Later spans and the cursor move back by the number of items removed, the
                        // cursor clamped at 0, and the text itself is not copied on this path.
                        it.shiftRichContent(start - 1, -removeNum)
                        it.cursorPosition = Math.max(it.cursorPosition - removeNum, 0)
                        viewModel.titleItemLiveData().value = it
                        return
                    }
                }
            }
            val titleItem = viewModel.titleItemLiveData().value

            // Deleting several characters drops spans lying fully inside [start, start + before)
            // and shifts later ones left by before; deleting 3 chars at 5 removes spans within
            // 5..8.
            if (before > 0) {
                titleItem?.removeRichContentIf { content ->
                    content.start >= start && (content.start + content.length) <= (start + before)
                }
                titleItem?.shiftRichContent(start - 1, -before)
            }


            if (count > 1 && sss != null && sss.toString().isNotBlank()) {
                val inputText = text.substring(start, start + count)

                if (isUrl(inputText)) {
                    titleItem?.shiftRichContent(start - 1, count)
                    nextPosition = start + count
                    viewModel.titleItemLiveData().value = titleItem
                    return
                }
            }

            // Normal path: shift spans by the inserted count, copy the full text and cursor, then
            // set the value, which notifies observers at once on the main thread.
            titleItem?.shiftRichContent(start - 1, count)

            titleItem?.text = sss.toString()

            titleItem?.cursorPosition = editText.selectionEnd

            viewModel.titleItemLiveData().value = titleItem

            Logger.d("ZDITTEXT", "title: ${titleItem?.text}")

            titleItem?.run {
                richContents?.let {
                    for (item in it) {

                    }
                }
            }
        }

    }

    companion object {
        private val URL_PATTERN =
            Pattern.compile("(?i)(http|https)://[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-.,@?^=%&/~+#]*[\\w\\-@?^=%&/~+#])$")
        /**
         * Starting text size for the words-with-background title.
         */
        private const val DEFAULT_TEXT_SIZE = 24f
    }

    /**
     * A stateless singleton, so registering it from several fragments adds no per-fragment state.
     */
    private object LinkPreviewObserver : Observer<LinkPreviewDepend.LinkPreviewUpdate> {
        override fun onChanged(update: LinkPreviewDepend.LinkPreviewUpdate) {
            LinkPreviewCache.put(update.preview)
        }
    }
}
