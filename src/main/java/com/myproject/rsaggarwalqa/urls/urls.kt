package com.myproject.rsaggarwalqa.urls

/**
 * The API's addresses, all under one base address: the JVM system property api.base.url, else
 * the production server.
 */
object urls {
    private val BASE: String
        get() = System.getProperty("api.base.url", "https://api.example/360_apis/api/")

    val CURRENT_APP_VERSION_NEW get() = BASE + "app_version.php"
    val getChapters get() = BASE + "chapters.php"
    val getVideos get() = BASE + "videos.php"
    val getSimilarVideos get() = BASE + "similar_videos.php"
    val addRemoveBookmark get() = BASE + "favorite.php"
    val getBookmarks get() = BASE + "bookmarks.php"
    val viewNotification get() = BASE + "view_notification.php"
}
