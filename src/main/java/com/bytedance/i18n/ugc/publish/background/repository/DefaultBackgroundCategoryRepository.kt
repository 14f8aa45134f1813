/*
 * Keeps the in-memory list of background categories that the store reads and the network source
 * writes, seeded with one built-in default category. Every access to the list in this object locks
 * on the list itself. getCategoriesLiveData posts a copy to one shared LiveData, while
 * replaceCategories and addCategories only change the list, so observers see edits after the next
 * getCategoriesLiveData call. The default category and its images are built new on each call, and
 * whether there are any images depends on an AppConfig flag.
 */
package com.bytedance.i18n.ugc.publish.background.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.ugc.publish.background.repository.local.BackgroundCategoryRepository
import com.bytedance.i18n.ugc.publish.background.repository.model.BackgroundCategory
import com.ss.android.application.app.config.AppConfig
import com.ss.android.article.ugc.bean.WordBackgroundImg
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.UrlListItem
import world.social.group.video.share.R

object DefaultBackgroundCategoryRepository : BackgroundCategoryRepository {

    /**
     * Read from the application's resources when the object is first used, so the application
     * context must be ready by then. It is declared before categories because property
     * initializers run in order and the categories initializer calls createDefaultCategory, which
     * reads this value.
     */
    private val defaultCategoryName = AppContextHolder.getInstance().getApplication().getString(R.string.u2)
    /**
     * Seeded with one default category, so a read before any fetch returns one entry, not an empty
     * list.
     */
    private val categories: MutableList<BackgroundCategory> = ArrayList<BackgroundCategory>().apply {
        addAll(createDefaultCategories())
    }
    /**
     * Holds no value until getCategoriesLiveData first posts to it.
     */
    private val categoriesLiveData = MutableLiveData<List<BackgroundCategory>>()

    /**
     * Wraps the single default category in a list and is used to seed categories.
     */
    fun createDefaultCategories(): List<BackgroundCategory> {
        return listOf(createDefaultCategory())
    }

    /**
     * Creates a new category object with a new image list on every call, so the network source can
     * insert one into a reply without sharing it with the seed entry.
     */
    fun createDefaultCategory(): BackgroundCategory {
        return BackgroundCategory(
            0L,
            defaultCategoryName,
            1,
            createBackgroundImages()
        )
    }

    /**
     * Returns a new mutable list on each call. It is empty when isDefaultBackgroundDisabled()
     * returns true and otherwise holds eleven entries in a fixed order.
     */
    fun createBackgroundImages(): List<WordBackgroundImg> {
        val list = ArrayList<WordBackgroundImg>()

        // The flag is read on every call, not cached, so each newly built category reflects its
        // current value.
        if (!ClassRegistry.require(AppConfig::class.java, 761, 1).isDefaultBackgroundDisabled()) {
            // Each entry pairs an image built from a thumb URL with one built from an origin URL,
            // both sharing one key, with sizes 1, 1 and 500, 500 respectively, plus a color value.
            list.add(
                WordBackgroundImg(
                    BzImage(
                        listOf(UrlListItem("https://img.example/thumb/f05dd29746ce00243b12")),
                        null,
                        1,
                        1,
                        "f05dd29746ce00243b12",
                        extra = null
                    ),
                    BzImage(
                        listOf(UrlListItem("https://img.example/origin/f05dd29746ce00243b12")),
                        null,
                        500,
                        500,
                        "f05dd29746ce00243b12",
                        extra = null
                    ),
                    0xFF7F5D49.toInt()
                )
            )

            // From here on, extra is left at its default instead of being passed as null. The hex
            // color literals exceed the Int range, so Kotlin types them as Long and toInt() keeps
            // their low 32 bits.
            list.add(
                WordBackgroundImg(
                    BzImage(
                        listOf(UrlListItem("https://img.example/thumb/f05dd2972e488027f00b")),
                        null,
                        1,
                        1,
                        "f05dd2972e488027f00b"
                    ),
                    BzImage(
                        listOf(UrlListItem("https://img.example/origin/f05dd2972e488027f00b")),
                        null,
                        500,
                        500,
                        "f05dd2972e488027f00b"
                    ),
                    0xFFFFBB3A.toInt()
                )
            )

            // Same layout as the entries above: matching key in both images and the same pair of
            // sizes.
            list.add(
                WordBackgroundImg(
                    BzImage(
                        listOf(UrlListItem("https://img.example/thumb/f05dd2968a59001474ba")),
                        null,
                        1,
                        1,
                        "f05dd2968a59001474ba"
                    ),
                    BzImage(
                        listOf(UrlListItem("https://img.example/origin/f05dd2968a59001474ba")),
                        null,
                        500,
                        500,
                        "f05dd2968a59001474ba"
                    ),
                    0xFFCA3294.toInt()
                )
            )

            list.add(
                WordBackgroundImg(
                    BzImage(
                        listOf(UrlListItem("https://img.example/thumb/f05dd297916b802351db")),
                        null,
                        1,
                        1,
                        "f05dd297916b802351db"
                    ),
                    BzImage(
                        listOf(UrlListItem("https://img.example/origin/f05dd297916b802351db")),
                        null,
                        500,
                        500,
                        "f05dd297916b802351db"
                    ),
                    0xFF8046A5.toInt()
                )
            )

            list.add(
                WordBackgroundImg(
                    BzImage(
                        listOf(UrlListItem("https://img.example/thumb/f05dd2977a578024f626")),
                        null,
                        1,
                        1,
                        "f05dd2977a578024f626"
                    ),
                    BzImage(
                        listOf(UrlListItem("https://img.example/origin/f05dd2977a578024f626")),
                        null,
                        500,
                        500,
                        "f05dd2977a578024f626"
                    ),
                    0xFF82C3F9.toInt()
                )
            )

            list.add(
                WordBackgroundImg(
                    BzImage(
                        listOf(UrlListItem("https://img.example/thumb/f05dd296f826802f200f")),
                        null,
                        1,
                        1,
                        "f05dd296f826802f200f"
                    ),
                    BzImage(
                        listOf(UrlListItem("https://img.example/origin/f05dd296f826802f200f")),
                        null,
                        500,
                        500,
                        "f05dd296f826802f200f"
                    ),
                    0xFF566BB3.toInt()
                )
            )

            list.add(
                WordBackgroundImg(
                    BzImage(
                        listOf(UrlListItem("https://img.example/thumb/f05dd296dc2000129fec")),
                        null,
                        1,
                        1,
                        "f05dd296dc2000129fec"
                    ),
                    BzImage(
                        listOf(UrlListItem("https://img.example/origin/f05dd296dc2000129fec")),
                        null,
                        500,
                        500,
                        "f05dd296dc2000129fec"
                    ),
                    0xFF33DCC3.toInt()
                )
            )

            list.add(
                WordBackgroundImg(
                    BzImage(
                        listOf(UrlListItem("https://img.example/thumb/f05dd297623e0026f5ec")),
                        null,
                        1,
                        1,
                        "f05dd297623e0026f5ec"
                    ),
                    BzImage(
                        listOf(UrlListItem("https://img.example/origin/f05dd297623e0026f5ec")),
                        null,
                        500,
                        500,
                        "f05dd297623e0026f5ec"
                    ),
                    0xFF10A472.toInt()
                )
            )

            list.add(
                WordBackgroundImg(
                    BzImage(
                        listOf(UrlListItem("https://img.example/thumb/f05dd2962bbbc0131b22")),
                        null,
                        1,
                        1,
                        "f05dd2962bbbc0131b22"
                    ),
                    BzImage(
                        listOf(UrlListItem("https://img.example/origin/f05dd2962bbbc0131b22")),
                        null,
                        500,
                        500,
                        "f05dd2962bbbc0131b22"
                    ),
                    0xFFA4DA29.toInt()
                )
            )

            list.add(
                WordBackgroundImg(
                    BzImage(
                        listOf(UrlListItem("https://img.example/thumb/f05dd296c5530028cda9")),
                        null,
                        1,
                        1,
                        "f05dd296c5530028cda9"
                    ),
                    BzImage(
                        listOf(UrlListItem("https://img.example/origin/f05dd296c5530028cda9")),
                        null,
                        500,
                        500,
                        "f05dd296c5530028cda9"
                    ),
                    0xFFFDC9C0.toInt()
                )
            )

            // Last of the eleven entries. Callers receive them in the order they are added.
            list.add(
                WordBackgroundImg(
                    BzImage(
                        listOf(UrlListItem("https://img.example/thumb/f05dd2970f174014c22c")),
                        null,
                        1,
                        1,
                        "f05dd2970f174014c22c"
                    ),
                    BzImage(
                        listOf(UrlListItem("https://img.example/origin/f05dd2970f174014c22c")),
                        null,
                        500,
                        500,
                        "f05dd2970f174014c22c"
                    ),
                    0xFFF51B71.toInt()
                )
            )
        }

        // The caller owns this list, so the network source can append it to a category's images
        // without affecting later calls.
        return list
    }

    /**
     * Posts on every call, so each loadFromDb refreshes observers with the current list. postValue
     * delivers later on the main thread, so the returned LiveData may not yet hold the new value
     * when this returns.
     */
    override fun getCategoriesLiveData(): LiveData<List<BackgroundCategory>> {
        // A snapshot of the repository's list is posted, so later edits show up only after a new
        // post.
        categoriesLiveData.postValue(synchronized(categories) { categories.toList() })
        return categoriesLiveData
    }

    /**
     * Does not post. Observers see the new contents only on the next getCategoriesLiveData call.
     */
    override fun replaceCategories(categories: List<BackgroundCategory>) {
        // Uses the same lock as addCategories and the snapshot copy, so a reader never sees a
        // half-replaced list. Unlike addCategories, duplicates in the input are kept.
        synchronized(this.categories) {
            this.categories.clear()
            this.categories.addAll(categories)
        }
    }

    /**
     * Merges a page into the list, clearing it first when append is false. Elements already
     * present by equals are skipped, including repeats within the input. Example: list A, B and
     * input B, C give A, B, C with append true and B, C with append false.
     */
    fun addCategories(categories: List<BackgroundCategory>, append: Boolean) {
        synchronized(this.categories) {
            if (!append) {
                this.categories.clear()
            }

            categories.forEach {
                // contains scans the whole list for each added element, so the merge cost grows
                // with the product of both sizes.
                if (!this.categories.contains(it)) {
                    this.categories.add(it)
                }
            }
        }
    }
}
