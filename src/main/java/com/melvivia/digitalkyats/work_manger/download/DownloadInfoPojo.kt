/*
 * Holds one progress snapshot (percent, downloaded MB, total MB) that the download worker builds
 * for each chunk and passes to its notification update. It is Parcelable so it can be written to
 * and rebuilt from a Parcel.
 */
package com.melvivia.digitalkyats.work_manger.download

import android.os.Parcel
import android.os.Parcelable

class DownloadInfoPojo:Parcelable {
    var progress: Int = 0
    var downloadedMb: Int = 0
    var totalMb: Int = 0

    constructor()

    /**
     * Reads must follow the same field order that writeToParcel writes, or the values swap.
     */
    private constructor(`in`: Parcel) {
        progress = `in`.readInt()
        downloadedMb = `in`.readInt()
        totalMb = `in`.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(progress)
        dest.writeInt(downloadedMb)
        dest.writeInt(totalMb)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DownloadInfoPojo> = object : Parcelable.Creator<DownloadInfoPojo> {
            override fun createFromParcel(`in`: Parcel): DownloadInfoPojo {
                return DownloadInfoPojo(`in`)
            }

            override fun newArray(size: Int): Array<DownloadInfoPojo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
