/*
 * Intercepts layout inflation by resource id. A view is taken from InflateCache when the call
 * allows it; otherwise X2cCore is tried and then the original LayoutInflater.
 * WrapperLayoutInflater sends its context, factories, filter, onCreateView and parser-based
 * inflate calls to the innermost non-wrapper inflater, so wrapping a wrapper adds no extra layers.
 * The id-based inflate calls go through delegateInflate and read the global flags that configure
 * stores. Those flags are plain fields shared by all wrappers, so configure should run before
 * inflation starts. replaceFieldMap separately swaps a named HashMap field of an inflater for a
 * ModifySafeHashMap copy whose get, put and remove are synchronized.
 */
package android.view

import android.content.Context
import android.os.Build
import android.os.Looper
import android.util.AttributeSet
import com.x2c.core.X2cCore
import com.ss.android.buzz.inflate.InflateCache
import com.ss.android.buzz.inflate.InflateContextWrapper
import com.ss.android.buzz.inflate.InflateTracer
import java.lang.reflect.Field
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import org.xmlpull.v1.XmlPullParser
import world.social.group.video.share.R

@Suppress("UNCHECKED_CAST")
object HeloInflaterManager {
  val tag = "HeloInflateManager"
  private var debugEnabled: Boolean = false
  private var x2cEnabled: Boolean = false
  private var api28Enabled = false
  private var hashMapFixEnabled: Boolean = false
  /**
   * Increased by logBusinessInflate only for debug inflates on the main thread; reset does not
   * clear it.
   */
  private var priority: Int = 0 //用于标记优先级

  /**
   * replaceFieldMap reads this before and again inside its lock; while it is true, replaceFieldMap
   * returns false and leaves the inflater untouched.
   */
  val hashMapReplaced = AtomicBoolean(false)

  @JvmStatic
  fun isX2cEnabled(): Boolean {
    return x2cEnabled
  }

  @JvmStatic
  fun reset() {
    debugEnabled = false
    X2cCore.setEnabled(false)
  }

  @JvmStatic
  fun isApi28Enabled(): Boolean {
    // Both conditions must hold: the configured flag and a device running API 28 (P) or newer.
    return api28Enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
  }

  fun isDebugEnabled(): Boolean {
    return debugEnabled
  }


  @JvmStatic
  fun wrapLayoutInflater(layoutInflater: LayoutInflater): LayoutInflater {
    return WrapperLayoutInflater(layoutInflater)
  }

  @JvmStatic
  fun wrapContext(context: Context): ContextThemeWrapper {
    // Picks the wrapper type from isApi28Enabled; otherwise a plain ContextThemeWrapper is built
    // with the R.style.vy theme.
    return if (HeloInflaterManager.isApi28Enabled()) {
      InflateContextWrapper(context)
    } else {
      ContextThemeWrapper(context, R.style.vy)
    }

  }


  @JvmStatic
  fun prepareCache(context: Context) {
    InflateCache.prepare(context)
  }

  @JvmStatic
  fun configure(debugEnabled: Boolean, x2cEnabled: Boolean, api28Enabled: Boolean,
                hashMapFixEnabled: Boolean) {
    this.debugEnabled = debugEnabled
    this.x2cEnabled = x2cEnabled
    this.api28Enabled = api28Enabled
    this.hashMapFixEnabled = hashMapFixEnabled
    // X2cCore keeps its own switch, so configure pushes the flag there as well as storing it in
    // x2cEnabled.
    X2cCore.setEnabled(x2cEnabled)
  }


  /**
   * The wrapped inflater's context is passed to the superclass, so the wrapper starts out with the
   * same context it reports from getContext.
   */
  internal class WrapperLayoutInflater(layoutInflater: LayoutInflater) : LayoutInflater(
      layoutInflater.context
  ) {

    private val originInflater: LayoutInflater = layoutInflater


    override fun getContext(): Context {
      return getOriginInflater().context
    }

    override fun getFilter(): Filter? {
      return getOriginInflater().filter
    }

    /**
     * Recurses through nested wrappers: a wrapper around a wrapper around inflater A returns A.
     * Factories and filters set on any layer therefore land on A.
     */
    fun getOriginInflater(): LayoutInflater {
      val fromView = originInflater
      if (fromView is WrapperLayoutInflater) {
        return fromView.getOriginInflater()
      }
      return fromView
    }

    override fun setFactory(factory: Factory?) {

      getOriginInflater().factory = factory
    }

    override fun setFactory2(factory: Factory2?) {
      getOriginInflater().factory2 = factory
    }

    override fun setFilter(filter: Filter?) {

      getOriginInflater().filter = filter
    }

    override fun cloneInContext(newContext: Context): LayoutInflater {

      // The clone is made from the innermost inflater and wrapped again, so inflates through the
      // clone still use the cache and X2C path.
      val layoutInflater = getOriginInflater().cloneInContext(newContext)
      return WrapperLayoutInflater(layoutInflater)
    }

    private fun logMissCache(layoutId: Int) {
      // Runs only in debug mode and on the main thread, so background inflates are never traced.
      if (isDebugEnabled() && Looper.myLooper() == Looper.getMainLooper()) {
        val sb = StringBuilder()
        sb.append("[Warning] [Miss cache] unauthorized inflate ")
            .append(try { InflateTracer.getViewLocationInfo(context, layoutId) } catch (e: Exception) { "" })

        val sb1 = StringBuilder()
        sb1.append("[Warning] [Miss cache] unauthorized inflate ")
            .append(try { InflateTracer.getViewLocationInfo(context, layoutId) } catch (e: Exception) { "" })
      }
    }

    private fun logBusinessInflate(layoutId: Int) {
      if (isDebugEnabled() && Looper.myLooper() == Looper.getMainLooper()) {

        // Counts main-thread debug business inflates in call order, so the first logged inflate
        // suggests priority 1 and the next one suggests 2.
        priority++
        val sb = StringBuilder()
        sb.append("[Business Inflate]")
            .append("suggest priority: $priority ;")
            .append("business code try to inflate ")
            .append(try { InflateTracer.getViewLocationInfo(context, layoutId) } catch (e: Exception) { "" })

        val sb1 = StringBuilder()
        sb1.append("[Business Inflate]")
            .append("suggest priority: $priority ;")
            .append("business code try to inflate ")
            .append(try { InflateTracer.getViewLocationInfo(context, layoutId) } catch (e: Exception) { "" })
      }
    }


    override fun onCreateView(name: String?, attrs: AttributeSet?): View {
      return getOriginInflater().onCreateView(name, attrs)
    }

    override fun inflate(parser: XmlPullParser?, root: ViewGroup?): View {
      return getOriginInflater().inflate(parser, root)
    }


    override fun onCreateView(parent: View?, name: String?, attrs: AttributeSet?): View {
      return getOriginInflater().onCreateView(parent, name, attrs)
    }

    /**
     * With a non-null root the cache is skipped, and inflateWithFallback receives a null
     * attachToRoot that resolves to true. With a null root, a cached view is returned before any
     * inflation.
     */
    override fun inflate(resource: Int, root: ViewGroup?): View {
      logBusinessInflate(resource)
      return delegateInflate(context, resource) {
        val cacheInflatedView = if (root == null) InflateCache.getInflatedView(context, resource) else null
        cacheInflatedView ?: inflateWithFallback(resource, root, null).also {
          logMissCache(resource)//找不到缓存的才统计log
        }
      }
    }

    override fun inflate(resource: Int, root: ViewGroup?, attachToRoot: Boolean): View {
      logBusinessInflate(resource)
      return delegateInflate(context, resource) {
        //业务代码调用相同的方法，直接跳过取缓存的过程
        if (attachToRoot) {
          // When attachToRoot is true the cache is bypassed, and the view is inflated straight
          // into root.
          inflateWithFallback(resource, root, attachToRoot).also {
            logMissCache(resource)
          }
        } else {
          // When attachToRoot is false, the cache is consulted whether or not root is null.
          val cacheInflatedView = InflateCache.getInflatedView(context, resource)
          cacheInflatedView ?: inflateWithFallback(resource, root, attachToRoot).also {
            logMissCache(resource)//找不到缓存的才统计log
          }
        }
      }
    }

    override fun inflate(parser: XmlPullParser?, root: ViewGroup?, attachToRoot: Boolean): View {
      return getOriginInflater().inflate(parser, root, attachToRoot)
    }

    // Tries X2C first when enabled, then falls back to the original inflater
    fun inflateWithFallback(resource: Int, root: ViewGroup?, attachToRoot: Boolean?): View {
      var v: View? = null
      if (isX2cEnabled()) {
        if (HeloInflaterManager.isDebugEnabled()) {
          val sb = StringBuilder()
          sb.append("[X2C] try use X2c to inflate ")
              .append(try { InflateTracer.getViewLocationInfo(context, resource) } catch (e: Exception) { "" })
        }
        // A null attachToRoot becomes root != null, which matches the default of
        // LayoutInflater.inflate(int, ViewGroup).
        v = X2cCore.inflate(context, resource, root, attachToRoot ?: (root != null), -1)
        if (HeloInflaterManager.isDebugEnabled()) {
          val sb = StringBuilder()
          sb.append("[X2C] try use X2c to inflate ")
              .append(try { InflateTracer.getViewLocationInfo(context, resource) } catch (e: Exception) { "" })
        }
      }
      // v stays null when X2C is disabled or X2cCore.inflate returned null; in both cases the
      // original inflater produces the view.
      if (v == null) {
        if (HeloInflaterManager.isDebugEnabled()) {
          val sb = StringBuilder()
          sb.append("[Origin] try use origin to inflate ")
              .append(try { InflateTracer.getViewLocationInfo(context, resource) } catch (e: Exception) { "" })
        }
        // The same null-to-(root != null) rule applies here, so both paths attach the view in the
        // same way.
        val originView: View = getOriginInflater().inflate(resource, root, attachToRoot ?: (root != null))
        v = originView
        if (HeloInflaterManager.isDebugEnabled()) {
          val sb = StringBuilder()
          sb.append("[Origin] use origin mode to  inflate ")
              .append(try { InflateTracer.getViewLocationInfo(context, resource) } catch (e: Exception) { "" })
        }
      }
      return v
    }


  }

  fun getX2cEnabled(): Boolean {
    return x2cEnabled
  }

  private fun findField(instance: Any, name: String): Field? {
    var cls: Class<*>? = instance.javaClass
    // Walks from the runtime class up through its superclasses, stopping before java.lang.Object.
    // The first field with a matching name wins, so a subclass field hides a superclass field of
    // the same name.
    while (cls != null && cls.name != "java.lang.Object") {
      val declaredFields = cls.declaredFields
      for (field in declaredFields) {
        if (field.name == name) {
          return field
        }
      }
      cls = cls.superclass
    }
    // Returns null when no class in the chain declares the name.
    return null
  }

  // Replaces a HashMap field of the inflater with a synchronized copy
  fun <K, V> replaceFieldMap(layoutInflater: LayoutInflater, fieldName: String): Boolean {
    // This quick check avoids taking the lock when the fix is off or has been marked as done.
    if (!hashMapFixEnabled || hashMapReplaced.get()) {
      return false
    }
    // The lock is on the HeloInflaterManager class object, and the flag is checked again inside it
    // because another thread may have changed it after the first check.
    synchronized(HeloInflaterManager::class.java) {
      try {
        if (hashMapReplaced.get()) {
          return false
        } else {
          val field = findField(layoutInflater,
              fieldName) ?: return false
          field.isAccessible = true
          // A null field value returns false. A value that is not a HashMap throws
          // ClassCastException, which the catch turns into false.
          val fieldMap = field[layoutInflater] as HashMap<K, V>? ?: return false
          // A map that is already a ModifySafeHashMap is not wrapped a second time.
          if (fieldMap is ModifySafeHashMap<K, V>) {
            return false
          }
          // The copy constructor copies the current entries. Code that still holds the old map
          // keeps using the old, unsynchronized instance.
          val mDecorViewSuppliers = ModifySafeHashMap<K, V>(fieldMap)
          field[layoutInflater] = mDecorViewSuppliers
          return true
        }
      } catch (ignored: Exception) {
      }
    }
    return false
  }

  /**
   * Only get, put and remove lock on the map instance; every other HashMap operation, such as
   * iteration, runs without the lock.
   */
  class ModifySafeHashMap<K, V> : HashMap<K, V> {
    constructor(originMap: HashMap<K, V>) : super(originMap)

    override fun get(key: K): V? {
      synchronized(this) {
        return super.get(key)
      }
    }

    override fun remove(key: K): V? {
      synchronized(this) {
        return super.remove(key)
      }
    }

    override fun put(key: K, value: V): V? {
      synchronized(this) {
        return super.put(key, value)
      }
    }
  }

  /**
   * Runs the inflate lambda and returns its result unchanged. The debug block runs only after a
   * successful inflate, because an exception from the lambda skips it.
   */
  private fun <T> delegateInflate(context: Context, resource: Int,
                                  inflate: () -> T): T {
    val inflateStart = System.currentTimeMillis()
    return inflate().also {
      if (debugEnabled) {
        val sb = StringBuilder()
        sb.append("inflate ")
            .append(try { InflateTracer.getViewLocationInfo(context, resource) } catch (e: Exception) { "" })
      }
    }
  }

}
