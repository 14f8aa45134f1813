/*
 * Carries UI layout options, made of two sets of four-sided paddings and two boolean switches,
 * between components as a Parcelable. The outer writeToParcel delegates to each nested padding
 * class, so their four ints go inline into the same parcel with no marker, and then the two flags
 * follow as ints. UgcUIParamsCreator reads them back by calling the nested CREATORs in that same
 * order, so the three classes together form one positional sequence. The default paddings are all
 * zero, and for those hasPadding returns false.
 */
package com.ss.android.article.ugc.bean.ui

import android.os.Parcel
import android.os.Parcelable

/**
 * With every default, UgcUIParams() has zero paddings on every edge and both flags set to false.
 */
data class UgcUIParams(
        val contentPaddings: ContentPaddings = ContentPaddings(0, 0, 0, 0),
        val contentDimPaddings: ContentDimPaddings = ContentDimPaddings(0, 0, 0, 0),
        val bottomActionBar: Boolean = false,
        val immediatelyShowSlowToast: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Passes 0 as the flags rather than forwarding the received flags, and the nested writers
        // do not read the flags.
        contentPaddings.writeToParcel(parcel, 0)
        contentDimPaddings.writeToParcel(parcel, 0)
        // Each boolean is written as an int, 1 for true and 0 for false.
        parcel.writeInt(if (bottomActionBar) 1 else 0)
        parcel.writeInt(if (immediatelyShowSlowToast) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UgcUIParams> = UgcUIParamsCreator()
    }

    /**
     * Stores four edge values in left, top, right, bottom order, and this code gives them no unit.
     */
    data class ContentPaddings(
            val left: Int,
            val top: Int,
            val right: Int,
            val bottom: Int
    ) : Parcelable {

        /**
         * Returns true when any edge is nonzero, and negative values count too, so (0, 0, -4, 0)
         * returns true.
         */
        fun hasPadding(): Boolean {
            return left != 0 || top != 0 || right != 0 || bottom != 0
        }

        /**
         * Writes four ints with no header, so a reader must take exactly four of them in this
         * order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(left)
            parcel.writeInt(top)
            parcel.writeInt(right)
            parcel.writeInt(bottom)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ContentPaddings> = ContentPaddingsCreator()
        }

        class ContentPaddingsCreator : Parcelable.Creator<ContentPaddings> {
            override fun createFromParcel(parcel: Parcel): ContentPaddings {
                return parseFromParcel(parcel)
            }

            /**
             * Reads left, top, right and bottom in write order, which matches the constructor's
             * positional order.
             */
            fun parseFromParcel(parcel: Parcel): ContentPaddings {
                return ContentPaddings(
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ContentPaddings?> {
                return createArray(size)
            }

            fun createArray(size: Int): Array<ContentPaddings?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Uses the same four-int layout as ContentPaddings, so the bytes alone cannot tell the two
     * apart, and only the call order in UgcUIParams decides which one is read.
     */
    data class ContentDimPaddings(
            val left: Int,
            val top: Int,
            val right: Int,
            val bottom: Int
    ) : Parcelable {

        /**
         * Same rule as ContentPaddings, so any nonzero edge, including a negative one, gives true.
         */
        fun hasPadding(): Boolean {
            return left != 0 || top != 0 || right != 0 || bottom != 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(left)
            parcel.writeInt(top)
            parcel.writeInt(right)
            parcel.writeInt(bottom)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ContentDimPaddings> = ContentDimPaddingsCreator()
        }

        class ContentDimPaddingsCreator : Parcelable.Creator<ContentDimPaddings> {
            override fun createFromParcel(parcel: Parcel): ContentDimPaddings {
                return parseFromParcel(parcel)
            }

            /**
             * Reads the four ints back in left, top, right, bottom order.
             */
            fun parseFromParcel(parcel: Parcel): ContentDimPaddings {
                return ContentDimPaddings(
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ContentDimPaddings?> {
                return createArray(size)
            }

            fun createArray(size: Int): Array<ContentDimPaddings?> {
                return arrayOfNulls(size)
            }
        }
    }

    class UgcUIParamsCreator : Parcelable.Creator<UgcUIParams> {

        override fun createFromParcel(parcel: Parcel): UgcUIParams {
            return parseFromParcel(parcel)
        }

        /**
         * This reads the four ints of ContentPaddings, then the four of ContentDimPaddings, then
         * one int each for bottomActionBar and immediatelyShowSlowToast. That makes ten ints in
         * total, matching writeToParcel.
         */
        fun parseFromParcel(parcel: Parcel): UgcUIParams {
            // Kotlin evaluates the arguments left to right, so they consume ints 1 to 4, 5 to 8, 9
            // and 10 in turn. For example, 8,16,8,16,0,0,0,0,1,0 gives paddings (8,16,8,16), zero
            // dim paddings, bottomActionBar true and immediatelyShowSlowToast false.
            return UgcUIParams(
                    ContentPaddings.CREATOR.createFromParcel(parcel),
                    ContentDimPaddings.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<UgcUIParams?> {
            return createArray(size)
        }

        /**
         * Returns size null slots for the caller to fill.
         */
        fun createArray(size: Int): Array<UgcUIParams?> {
            return arrayOfNulls(size)
        }

    }
}
