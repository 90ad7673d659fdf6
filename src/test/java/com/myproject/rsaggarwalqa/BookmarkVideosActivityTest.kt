/*
 * Robolectric tests of the bookmarks screen against TestApi. Each test uses its own device id, so
 * bookmarks saved by one test do not appear in another. The first test saves four bookmarks, opens
 * the screen, checks paging and visibility, and checks that tapping the fourth row opens
 * VideoActivity for the last video saved. The second test checks the empty state, and the third
 * hands the failure case to a shared TestApi helper.
 */
package com.myproject.rsaggarwalqa

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.myproject.rsaggarwalqa.viewmodel.BookmarkVM
import com.myproject.rsaggarwalqa.views.activities.BookmarkVideosActivity
import com.myproject.rsaggarwalqa.views.activities.VideoActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BookmarkVideosActivityTest {

    @Test
    fun listsEveryPageOfWhatWasBookmarked() {
        TestApi.start("device-bookmarks")
        for (video in listOf("101", "103", "104", "211")) {
            // Each save is awaited before the next begins, so the four bookmarks are stored in a
            // fixed order and the fourth row is 211.
            val done = BookmarkVM().addRemoveBookmark("1", "", video, "device-bookmarks")
            TestApi.waitFor("bookmark $video") { done.value != null }
        }
        val activity = Robolectric.buildActivity(BookmarkVideosActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewVideos)
        // the first page holds three; laying it out asks for the second
        TestApi.waitFor("both pages") { list.adapter != null && TestApi.row(list, 0) != null && list.adapter!!.itemCount == 4 }
        // With three items per page, four items mean the second page was fetched, so currentPage
        // is 2.
        assertEquals(2, activity.currentPage)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.nestedScrollView).visibility)

        TestApi.row(list, 3).findViewById<View>(R.id.mainItem).performClick()
        val video = shadowOf(activity).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, video.component!!.className)
        assertEquals("211", video.getStringExtra("videoId"))
    }

    @Test
    fun nothingSavedShowsTheEmptyState() {
        TestApi.start("device-without-bookmarks")
        val activity = Robolectric.buildActivity(BookmarkVideosActivity::class.java).setup().get()
        TestApi.waitFor("the empty state") { activity.findViewById<View>(R.id.nodata).visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.nestedScrollView).visibility)
    }

    @Test
    fun failedRequestsShowTheEmptyStateAndAreIgnored() {
        TestApi.failedLoadShowsEmptyState(BookmarkVideosActivity::class.java) { TestApi.failedBookmarkToggleIsIgnored(it) }
    }
}
