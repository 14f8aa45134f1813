package com.bytedance.mediachooser

import androidx.fragment.app.FragmentActivity
import com.bytedance.mediachooser.view.MediaItemFragment
import com.bytedance.mediachooser.view.SelectedBannerLaunchAction

import android.os.Parcel
import android.os.Parcelable

/**
 * The banner over the selected media: its guide title and confirm button text, with the selected
 * count after the text when isShowCount is set.
 */
class MediaChooserSelectedBanner(
    val guideTitle: String,
    val buttonText: String,
    val isShowCount: Boolean
) : Parcelable {

    /** Shows the banner over the selected media of the chooser page. */
    suspend fun show(owner: MediaItemFragment, activity: FragmentActivity) = SelectedBannerLaunchAction(owner, activity).run()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(guideTitle)
        dest.writeString(buttonText)
        dest.writeInt(if (isShowCount) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<MediaChooserSelectedBanner> {
        override fun createFromParcel(parcel: Parcel): MediaChooserSelectedBanner {
            return MediaChooserSelectedBanner(parcel.readString() ?: "", parcel.readString() ?: "", parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<MediaChooserSelectedBanner?> {
            return arrayOfNulls(size)
        }
    }
}
