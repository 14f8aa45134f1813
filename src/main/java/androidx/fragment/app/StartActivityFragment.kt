/*
 * Launches an activity and returns its result as a Deferred, using a headless retained fragment
 * added to the host activity under TAG. The companion startAsync finds or adds that fragment. It
 * then either returns an already-completed result, when the manager's state is saved, or calls the
 * instance startAsync. That method stores a CompletableDeferred in the shared pendingRequests map
 * under the fragment's mWho and calls startActivityForResult once the fragment is added.
 * onActivityResult removes that entry and completes it.
 */
package androidx.fragment.app

import android.content.Intent
import android.os.Bundle
import com.bytedance.i18n.startasync.result.StartActivityResult
import java.util.HashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * 异步启动 Activity 的 Fragment，以固定 tag 添加到 Activity 中
 */
internal class StartActivityFragment : Fragment() {
    private var pendingAction: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //保留 Fragment 实例
        retainInstance = true
    }

    // 未就绪时先暂存，在 onActivityCreated 中执行
    private fun runWhenReady(action: () -> Unit) {
        if (isAdded()) {
            action.invoke()
        } else {
            // Only one action is kept, so a second call made before onActivityCreated replaces the
            // first.
            pendingAction = action
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs the queued launch once, then clears it so a later onActivityCreated does not launch
        // again.
        pendingAction?.invoke()
        pendingAction = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val activity =
            activity ?: error("activity is null")
        // Completes whatever request is stored under this fragment's mWho without comparing
        // requestCode; if nothing is stored, the safe call does nothing.
        pendingRequests.remove(mWho)?.complete(StartActivityResult(activity, resultCode, data))
    }

    fun clearCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    private fun <T : FragmentActivity> startAsync(
        activity: T,
        intent: Intent,
        options: Bundle?
    ): Deferred<StartActivityResult<T>> {
        // A request still waiting is completed first with code 0 and null data, so the earlier
        // caller's Deferred does not stay open forever.
        pendingRequests.remove(mWho)?.complete(StartActivityResult(activity, 0, null))
        pendingAction = null
        val task = CompletableDeferred<StartActivityResult<T>>()
        @Suppress("UNCHECKED_CAST")
        pendingRequests[mWho] = task as? CompletableDeferred<StartActivityResult<FragmentActivity>>
            ?: throw ClassCastException("cast exception")
        runWhenReady {
            startActivityForResult(intent, REQUEST_CODE, options)
        }
        return task
    }

    private var viewCache: HashMap<*, *>? = null

    companion object {
        private val pendingRequests =
            mutableMapOf<String, CompletableDeferred<StartActivityResult<FragmentActivity>>>()

        fun <T : FragmentActivity> startAsync(
            activity: T,
            intent: Intent,
            options: Bundle?
        ): Deferred<StartActivityResult<T>> {
            val fm = activity.supportFragmentManager
            val fragment = fm.findFragmentByTag(TAG) as? StartActivityFragment ?: let {
                StartActivityFragment().also {
                    // Committed synchronously, so the new fragment is already in the manager
                    // before the launch below is set up.
                    fm.beginTransaction().add(it, TAG).commitNowAllowingStateLoss()
                }
            }
            // When fm.isStateSaved() is true nothing is launched; the caller gets an already-completed result
            // with code 0 and null data.
            return if (fm.isStateSaved()) {
                CompletableDeferred(StartActivityResult(activity, 0, null))
            } else {
                fragment.startAsync(activity, intent, options)
            }
        }
    }
}

private const val TAG = "__START_ACT_ASYNC__"
private const val REQUEST_CODE = 1073
