/*
 * Describes one song from the server, which Gson fills from snake_case keys, and carries it
 * between Android components as a Parcel. Nullable fields go into the parcel behind an int flag,
 * either 1 followed by the value or 0 alone for null. writeToParcel and CREATOR must handle all
 * ten fields in the same order with the same flags. The nested play URL, cover image and beats
 * objects use their own parcel code. isAvailable decides whether the song is usable and depends on
 * BuzzMusicStorePlay.isPlayable.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 歌曲信息，服务端数据
 * @param id 歌曲Id
 * @param title 歌名
 * @param duration 歌曲时长
 * @param author 作者名称
 * @param playUrl 播放地址相关信息
 * @param coverImg 封面图
 */
data class BuzzMusic(
    @SerializedName("id")
    val id: Long? = 0,
    @SerializedName("title")
    val title:String? = "",
    @SerializedName("duration")
    val duration: Long? = 0,
    @SerializedName("author")
    val author: String? = "",
    @SerializedName("play_url")
    val playUrl: BuzzMusicStorePlay? = null,
    @SerializedName("cover_image")
    val coverImg: BzImage? = null,
    @SerializedName("imprId")
    var imprId: String? = "",
    @SerializedName("type")
    var type: String? = NORMAL_MUSIC_TYPE,
    @SerializedName("is_favorite")
    var isFavorite: Boolean = false,
    @SerializedName("beats")
    val beatsInfo: BeatsInfo? = null) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BuzzMusic> {
            // Each flag int decides whether a value follows; a null id was written as a lone 0, so
            // reading 0 gives null and the next read is already the title string.
            override fun createFromParcel(source: Parcel): BuzzMusic = BuzzMusic(source.readInt()
                    .let {
                        if (it != 0) source.readLong() else null
                    },
                    source.readString(),
                    source.readInt()
                            .let {
                                if (it != 0) source.readLong() else null
                            },
                    source.readString(),
                    source.readInt()
                            .let {
                                // Calls the nested CREATOR directly rather than readParcelable,
                                // because the writer called writeToParcel directly and wrote no
                                // class name before the object.
                                if (it != 0) BuzzMusicStorePlay.CREATOR.createFromParcel(source) else null
                            },
                    source.readInt()
                            .let {
                                if (it != 0) BzImage.CREATOR.createFromParcel(source) else null
                            },
                    source.readString(),
                    source.readString(),
                    source.readInt()
                            .let {
                                // isFavorite has no presence flag; its single int is 1 for true
                                // and 0 for false.
                                it != 0
                            },
                    source.readInt()
                            .let {
                                if (it != 0) BeatsInfo.CREATOR.createFromParcel(source) else null
                            })
            override fun newArray(size: Int) = arrayOfNulls<BuzzMusic>(size)
        }
        const val NORMAL_MUSIC_TYPE = "normal_music_type"
        const val TEMPLATE_MUSIC_TYPE = "template_music_type"
    }

    /**
     * A null id or duration counts as 0 and fails the check; e.g. id 42 and duration 30000 still
     * give false when playUrl has a blank uri and no local path.
     */
    fun isAvailable(): Boolean {
        return (id ?: 0) > 0 &&
               (duration ?: 0) > 0 &&
               playUrl?.isPlayable() == true
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // A null id writes only 0; a non-null id writes 1 and then the long, which is the pair
        // that CREATOR expects.
        id.let {
            if (it != null) {
                writeInt(1)
                writeLong(it)
            } else {
                writeInt(0)
            }
        }
        writeString(title)
        duration.let {
            if (it != null) {
                writeInt(1)
                writeLong(it)
            } else {
                writeInt(0)
            }
        }
        writeString(author)
        playUrl.let {
            if (it != null) {
                writeInt(1)
                // The nested object is written inline with flags 0 rather than the incoming flags.
                it.writeToParcel(dest, 0)
            } else {
                writeInt(0)
            }
        }
        coverImg.let {
            if (it != null) {
                writeInt(1)
                it.writeToParcel(dest, 0)
            } else {
                writeInt(0)
            }
        }
        writeString(imprId)
        writeString(type)
        // Stored as a bare int with no null flag, since the field is non-null.
        writeInt(if (isFavorite) 1 else 0)
        beatsInfo.let {
            if (it != null) {
                writeInt(1)
                it.writeToParcel(dest, 0)
            } else {
                writeInt(0)
            }
        }
    }
}
