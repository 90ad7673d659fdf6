package com.myproject.rsaggarwalqa.utils

/** Told by the video adapters when a row's bookmark icon is tapped (after the icon flips). */
interface AddRemoveBookmark {
    fun addRemoveBookmark(videoId: String, subCategoryId: String)
}
