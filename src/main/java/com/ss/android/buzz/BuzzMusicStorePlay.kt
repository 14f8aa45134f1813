/*
 * Holds where a song's audio can come from: a resource uri, a list of remote URLs and a local file
 * path. Gson fills it from server keys, and it crosses Android components as a Parcel. The writer
 * and CREATOR must agree on the parcel order: the uri string, then a flag with the list's size and
 * items, then the local path. hasPlayableSource and isPlayable test whether a usable source
 * exists, and BuzzMusic.isAvailable relies on isPlayable.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 存储地址信息
 * @param uri 资源Id
 * @param urlList play_url 的地址列表
 * @param localPath 音乐文件本地存储路径
 */
data class BuzzMusicStorePlay(
    @SerializedName("uri")
    private val uri: String? = null,
    @SerializedName("url_list")
    val urlList: List<BuzzMusicStoreUrl>? = null,
    @SerializedName("local_path")
    val localPath: String? = null) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BuzzMusicStorePlay> {
            override fun createFromParcel(source: Parcel): BuzzMusicStorePlay = BuzzMusicStorePlay(source.readString(),
                    source.readInt()
                            .let {
                                // Flag 0 restores a null list; flag 1 is followed by the size and
                                // that many items, so an empty list comes back empty, not null.
                                if (it != 0) {
                                    // 标记之后是列表长度
                                    val size = source.readInt()
                                    ArrayList<BuzzMusicStoreUrl>(size)
                                        .apply {
                                            repeat(size) {
                                                // readParcelable reads the class name that
                                                // writeParcelable wrote and resolves it with this
                                                // class's loader.
                                                this.add(source.readParcelable<BuzzMusicStoreUrl>(BuzzMusicStorePlay::class.java.classLoader))
                                            }
                                        }
                                }
                                else null
                            },
                    source.readString())
            override fun newArray(size: Int) = arrayOfNulls<BuzzMusicStorePlay>(size)
        }
    }

    fun hasPlayableSource(): Boolean {
        // Ignores uri, so a URL list or a non-blank local path is enough here.
        return !urlList.isNullOrEmpty() || !localPath.isNullOrBlank()
    }

    fun isPlayable(): Boolean {
        // && binds tighter than ||, so a non-blank localPath alone passes; otherwise both uri and
        // a non-empty list are needed. E.g. a blank uri with two URLs and no path gives false,
        // while hasPlayableSource gives true.
        return !uri.isNullOrBlank() && !urlList.isNullOrEmpty() || !localPath.isNullOrBlank()

    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(uri)
        urlList.let {
            if (it != null) {
                writeInt(1)
                writeInt(it.size)
                it.forEach {
                    // Each item carries its class name, which is why the reader uses
                    // readParcelable and not the item CREATOR.
                    writeParcelable(it, flags)
                }
            } else {
                writeInt(0)
            }
        }
        writeString(localPath)
    }
}
