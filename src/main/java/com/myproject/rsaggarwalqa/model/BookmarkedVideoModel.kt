/*
 * Holds one Gson-parsed page of bookmarked videos: paging and total counts, with the video entries
 * in the message list.
 */
package com.myproject.rsaggarwalqa.model

import com.google.gson.annotations.SerializedName

data class BookmarkedVideoModel(
    @SerializedName("last_page")
    val lastPage: Int?,
    @SerializedName("message")
    val message: List<BookmarkedVideoModelData>,
    @SerializedName("response")
    val response: Int?,
    @SerializedName("total_video")
    val totalVideo: Int?
)
