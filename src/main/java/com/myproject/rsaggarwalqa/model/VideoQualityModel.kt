/*
 * Describes one playable stream of a video: a display name, a quality label, an optional
 * definition and its URL. It can be passed through a Parcel. writeToParcel and CREATOR must keep
 * the same field order, because fields are read back by position.
 */
package com.myproject.rsaggarwalqa.model

import android.os.Parcel
import android.os.Parcelable

data class VideoQualityModel(
    val qName: String,
    val qQuality: String,
    val definition: String?,
    val videoUrl: String,     // 视频链接

) : Parcelable {
        companion object {

            /**
             * Fixed labels for stream quality; VideoModel builds height labels such as "720p",
             * which match the numeric labels here.
             */
            const val QUALITY_SD = "SD"       // 标清
            const val QUALITY_HD = "HD"       // 高清
            const val QUALITY_240_p = "240p"
            const val QUALITY_480_p = "480p"
            const val QUALITY_360_P = "360p"
            const val QUALITY_720_P = "720p"
            const val QUALITY_1080_P = "1080p"
            const val QUALITY_UHD = "UHD"
            const val QUALITY_NAME_HIGH = "High"
            const val QUALITY_NAME_MEDIUM = "Medium"
            const val QUALITY_NAME_LOW = "Low"


            @JvmField
            val CREATOR: Parcelable.Creator<VideoQualityModel> =
                object : Parcelable.Creator<VideoQualityModel> {
                    override fun createFromParcel(parcel: Parcel): VideoQualityModel {
                        // Only definition is read back as nullable. The other fields use !!, so
                        // reading a null for them throws NullPointerException, though the non-null
                        // constructor types mean they are never written as null.
                        return VideoQualityModel(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString(),
                            parcel.readString()!!
                        )
                    }

                    override fun newArray(size: Int): Array<VideoQualityModel?> {
                        return arrayOfNulls(size)
                    }
                }
        }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(qName)
        dest.writeString(qQuality)
        dest.writeString(definition)
        dest.writeString(videoUrl)
    }



}
