/*
 * Maps numeric type codes 0 to 12 to ArticleItem menu entries, each with a title string resource
 * and an icon drawable, and returns null for any other code. The flag z switches between two
 * variants for types 0, 6 and 9 and is ignored by the rest. Icons are either plain vector
 * drawables or tinted with a color resource, so a missing drawable leaves the icon null instead of
 * failing.
 */
package com.ss.android.buzz.uggather.ug.actionmenu

import android.app.Application
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.application.article.item.ArticleItem
import com.ss.android.theme.icon.IconResourceProvider
import world.social.group.video.share.R

object ActionMenuItemFactory {
    /**
     * Captured once when the object is initialized and shared by every branch except type 0, which
     * asks AppContextHolder again.
     */
    @JvmField
    val application: Application = AppContextHolder.get().application

    /**
     * item.type is set before the when, but an unknown code such as 13 returns null and the item
     * is thrown away.
     */
    fun createMenuItem(type: Int, z: Boolean = false): ArticleItem? {
        val item = ArticleItem()
        item.type = type
        // Used by types 2, 3 and 9: it stays null if VectorDrawableCompat.create returns null,
        // because the tint then never runs, and so the icon is null.
        var drawable: Drawable? = null
        when (type) {
            0 -> {
                // Type 0 with z tints drawable a6t with color b2; without z it loads a6q untinted
                // through ContextCompat.
                item.titleRes = if (z) R.string.el else R.string.ek
                item.icon = if (z) {
                    CoreUtils.tinter.tint(AppContextHolder.get().application, R.drawable.a6t, R.color.b2)
                } else {
                    ContextCompat.getDrawable(AppContextHolder.get().application, R.drawable.a6q)
                }
            }
            1 -> {
                item.titleRes = R.string.a63
                item.icon = VectorDrawableCompat.create(application.resources, R.drawable.s4, null)
            }
            2 -> {
                item.titleRes = R.string.bsg
                // Types 2 and 3 both tint their vector with color at, read from application
                // resources.
                VectorDrawableCompat.create(application.resources, R.drawable.bb3, null)?.let {
                    drawable = CoreUtils.tinter.tint(it, application.resources.getColor(R.color.at))
                }
                item.icon = drawable
            }
            3 -> {
                item.titleRes = R.string.eh
                VectorDrawableCompat.create(application.resources, R.drawable.s8, null)?.let {
                    drawable = CoreUtils.tinter.tint(it, application.resources.getColor(R.color.at))
                }
                item.icon = drawable
            }
            4 -> {
                item.titleRes = R.string.a6q
                item.icon = VectorDrawableCompat.create(application.resources, R.drawable.qw, null)
            }
            5 -> {
                item.titleRes = R.string.en
                item.icon = VectorDrawableCompat.create(application.resources, R.drawable.ra, null)
            }
            6 -> {
                // Type 6: z selects both the second title and the second drawable (r6 instead of
                // r5).
                item.titleRes = if (z) R.string.e8 else R.string.e7
                item.icon = VectorDrawableCompat.create(application.resources, if (z) R.drawable.r6 else R.drawable.r5, null)
            }
            7 -> {
                item.titleRes = R.string.b7t
                item.icon = VectorDrawableCompat.create(application.resources, R.drawable.ba3, null)
            }
            8 -> {
                item.titleRes = R.string.b8f
                item.icon = VectorDrawableCompat.create(application.resources, R.drawable.s3, null)
            }
            9 -> {
                item.titleRes = if (z) R.string.ei else R.string.ej
                // Type 9 is the reverse of types 2 and 3 for tinting: the z variant takes the
                // provider's dark icon untinted, and the other takes the light icon tinted with
                // color at.
                if (z) {
                    drawable = VectorDrawableCompat.create(application.resources, IconResourceProvider.getDarkIconRes(), null)
                } else {
                    VectorDrawableCompat.create(application.resources, IconResourceProvider.getLightIconRes(), null)?.let {
                        drawable = CoreUtils.tinter.tint(it, application.resources.getColor(R.color.at))
                    }
                }
                item.icon = drawable
            }
            10 -> {
                item.titleRes = R.string.ac
                item.icon = VectorDrawableCompat.create(application.resources, R.drawable.s5, null)
            }
            11 -> {
                item.titleRes = R.string.a1p
                item.icon = VectorDrawableCompat.create(application.resources, R.drawable.r8, null)
            }
            12 -> {
                item.titleRes = R.string.b16
                // Type 12 reuses drawable s4 from type 1, with its own title.
                item.icon = VectorDrawableCompat.create(application.resources, R.drawable.s4, null)
            }
            else -> return null
        }
        return item
    }
}
