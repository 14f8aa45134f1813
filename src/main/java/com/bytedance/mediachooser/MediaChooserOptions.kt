/*
 * Holds the media picker's configuration and moves it through a Parcel. Typed getters pull the
 * first image or video option out of pickUpOptionList, and hasMultipleMediaTypes tells whether
 * that list spans more than one type. writeToParcel and CREATOR.createFromParcel share one
 * positional layout: a count-prefixed option list, flags as 1/0 ints, the select style by enum
 * name, and the toast and selected banner behind a presence int. Any new constructor field needs a
 * matching write and read at the same position.
 */
package com.bytedance.mediachooser

import android.os.Parcel
import android.os.Parcelable

/**
 * 插图配置类
 *
 * @property pickUpOptionList 选择选项列表
 * @property enableMixSelection 是否允许混合选择
 * @property isNeedAllBucket 是否需要按相册分类
 * @property selectedFiles 已选中的文件列表
 * @property enablePhotoQuality 是否支持切换原图
 * @property showActionBar 是否需要展示导航栏
 * @property canPreview 是否支持预览
 * @property selectStyle 选择样式（仅适用单选）
 * @property enableSmartTopicProcess 是否开启智能话题处理
 * @property showDraftButton 是否显示上个页面（草稿箱）按钮
 * @property needGenerateVideo 是否生成一个新的视频
 * @property startToast 开始选取的Toast
 * @property bottomBanner 底部Banner
 * @property showCheckBox 是否展示多选框
 * @property selectedBanner 中部banner
 * @property enableReMultiSelect 返回时是否重新进行多选
 * @property showAlbumCategoryTab 是否显示视频、图片分类按钮
 *
 */
class MediaChooserOptions(
        val pickUpOptionList: List<PickUpOption>,
        val enableMixSelection: Boolean = false,
        val isNeedAllBucket: Boolean = true,
        val selectedFiles: List<String> = listOf(),
        val enablePhotoQuality: Boolean = false,
        val shouldPageStay: Boolean = true,
        val showActionBar: Boolean = true,
        val canPreview: Boolean = false,
        val selectStyle: SelectStyle = SelectStyle.NUM,
        val isDarkMode: Boolean = false,
        val enableSmartTopicProcess: Boolean = false,
        val showDraftButton: Boolean = false,
        val needGenerateVideo: Boolean = false,
        val startToast: MediaChooserStartToast? = null,
        val bottomBanner: BottomBanner? = null,
        val selectedBanner: MediaChooserSelectedBanner? = null,
        val showCheckBox: Boolean = true,
        val enableReMultiSelect: Boolean = true,
        val showAlbumCategoryTab: Boolean = true
): Parcelable {
    /**
     * Returns the first ImagePickUpOption in list order, or null when there is none; any later
     * image options are ignored.
     */
    val imagePickUpOption: ImagePickUpOption?
        get() {
            return pickUpOptionList.firstOrNull {
                it is ImagePickUpOption
            } as? ImagePickUpOption
        }

    /**
     * Same first-match lookup as imagePickUpOption, for VideoPickUpOption.
     */
    val videoPickUpOption : VideoPickUpOption?
        get() {
            return pickUpOptionList.firstOrNull {
                it is VideoPickUpOption
            } as? VideoPickUpOption
        }

    /** Whether the chosen images also go to the image option's auto-MV step. */
    val autoMvEnabled: Boolean
        get() = imagePickUpOption?.autoMvNextStrategy != null

    /**
     * True only with at least two options whose types differ. For example, [image, video] gives
     * true, while two image options give false because distinct() collapses them to one type. The
     * size check short-circuits before mapping.
     */
    fun hasMultipleMediaTypes(): Boolean {
        return pickUpOptionList.size > 1
                && pickUpOptionList.map { option -> option.type }
                .distinct().size > 1
    }

    companion object CREATOR: Parcelable.Creator<MediaChooserOptions> {
        override fun createFromParcel(parcel: Parcel): MediaChooserOptions {
            // The count written first bounds the loop. Each option is rebuilt by its own Creator
            // through this class's loader, and the cast requires every stored item to be a
            // PickUpOption.
            val pickUpOptionCount = parcel.readInt()
            val tempList = mutableListOf<PickUpOption>()
            for (i in (0 until pickUpOptionCount)) {
                tempList.add(parcel.readParcelable(MediaChooserOptions::class.java.classLoader) as PickUpOption)
            }
            // Arguments follow writeToParcel's order positionally. SelectStyle is rebuilt from the
            // stored name, and valueOf throws if no constant matches. startToast and
            // selectedBanner are read through their own CREATOR only after a nonzero presence int,
            // while bottomBanner goes through readParcelable.
            return MediaChooserOptions(
                    tempList.toList(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.createStringArrayList(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    SelectStyle.valueOf(parcel.readString()),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    if (parcel.readInt() != 0) MediaChooserStartToast.CREATOR.createFromParcel(parcel) else null,
                    parcel.readParcelable(MediaChooserOptions::class.java.classLoader),
                    if (parcel.readInt() != 0) MediaChooserSelectedBanner.CREATOR.createFromParcel(parcel) else null,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MediaChooserOptions?> {
            return arrayOfNulls(size)
        }

        /**
         * 无数量限制
         */
        const val NO_LIMITATION: Long = -1

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size goes first so the reader knows how many options follow.
        parcel.writeInt(pickUpOptionList.size)
        // writeParcelable records each option's class name, which lets the reader choose the
        // matching subclass Creator.
        pickUpOptionList.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(if (enableMixSelection) 1 else 0)
        parcel.writeInt(if (isNeedAllBucket) 1 else 0)
        parcel.writeStringList(selectedFiles)
        parcel.writeInt(if (enablePhotoQuality) 1 else 0)
        parcel.writeInt(if (shouldPageStay) 1 else 0)
        parcel.writeInt(if (showActionBar) 1 else 0)
        parcel.writeInt(if (canPreview) 1 else 0)
        // The enum is stored by name, so reordering SelectStyle constants keeps old parcels
        // readable, but renaming one breaks valueOf on read.
        parcel.writeString(selectStyle.name)
        parcel.writeInt(if (isDarkMode) 1 else 0)
        parcel.writeInt(if (enableSmartTopicProcess) 1 else 0)
        parcel.writeInt(if (showDraftButton) 1 else 0)
        parcel.writeInt(if (needGenerateVideo) 1 else 0)
        // Presence int 1 is followed by the toast's fields written inline with no class name, so
        // the reader must call MediaChooserStartToast.CREATOR directly.
        if (null != startToast) {
            parcel.writeInt(1)
            startToast.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // writeParcelable encodes null by itself, so unlike the toast and selected banner, no
        // separate presence int is written here.
        parcel.writeParcelable(bottomBanner, flags)
        // Same presence-int scheme as startToast: 1 plus inline fields, or a lone 0 when absent.
        if (null != selectedBanner) {
            parcel.writeInt(1)
            selectedBanner.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // These last three flags close the layout; the reader's final three readInt calls map to
        // them in this exact order.
        parcel.writeInt(if (showCheckBox) 1 else 0)
        parcel.writeInt(if (enableReMultiSelect) 1 else 0)
        parcel.writeInt(if (showAlbumCategoryTab) 1 else 0)
    }
}
