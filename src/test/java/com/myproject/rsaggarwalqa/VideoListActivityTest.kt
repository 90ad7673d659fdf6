/*
 * Exercises VideoListActivity on the subcategory in the shared intent against the test server.
 * Sort menu items reload the list in their own orders. The search box filters by title, and the
 * clear button restores the full list. A row's buttons bookmark, share and open the video. Failed
 * requests show the empty state, and a failed bookmark toggle leaves the screen running. open
 * polls until the adapter exists, so tests start the server first.
 */
package com.myproject.rsaggarwalqa

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.myproject.rsaggarwalqa.views.activities.VideoActivity
import com.myproject.rsaggarwalqa.views.activities.VideoListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class VideoListActivityTest {

    /**
     * Every test uses this intent, through open or through the failing helper, so all of them list
     * the same subcategory.
     */
    private val intent = Intent().putExtra("CAT_ID", "1").putExtra("SUB_CAT_ID", "11").putExtra("TITLE", "HCF and LCM")

    private fun open(): ActivityController<VideoListActivity> {
        val controller = Robolectric.buildActivity(VideoListActivity::class.java, intent).setup()
        TestApi.waitFor("videos") { controller.get().videoListAdapter != null }
        return controller
    }

    private fun VideoListActivity.shownIds() = videoListAdapter!!.arrModel.map { it.videoId }

    @Test
    fun sortItemsReloadInTheirOrder() {
        TestApi.start()
        val activity = open().get()
        assertEquals(listOf("101", "102", "103", "104"), activity.shownIds())
        assertEquals("HCF and LCM", activity.supportActionBar!!.title)
        // Each order is what this test expects from the server for that sort. itemDefault comes
        // last and brings back the first order.
        for ((item, order) in listOf(
            R.id.itemMostViewed to listOf("102", "104", "101", "103"),
            R.id.itemNewest to listOf("103", "101", "102", "104"),
            R.id.itemOldest to listOf("104", "102", "101", "103"),
            R.id.itemDefault to listOf("101", "102", "103", "104"))) {
            val before = activity.videoListAdapter
            shadowOf(activity).clickMenuItem(item)
            // A reload replaces the adapter, so a different adapter shows the new list has
            // arrived.
            TestApi.waitFor("the reload") { activity.videoListAdapter !== before }
            assertEquals(order, activity.shownIds())
        }
    }

    @Test
    fun searchNarrowsAndClearingRestores() {
        TestApi.start()
        val activity = open().get()
        val search = activity.findViewById<EditText>(R.id.searchEdit)
        // The ids are read with no wait, so the filter runs on the text change itself.
        search.setText("LCM")
        assertEquals(listOf("102", "103"), activity.shownIds())
        search.setText("no such title")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.nodata).visibility)
        activity.findViewById<View>(R.id.clearSearchImg).performClick()
        assertEquals(listOf("101", "102", "103", "104"), activity.shownIds())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.recyclerViewVideos).visibility)
    }

    @Test
    fun rowBookmarksSharesAndOpensTheVideo() {
        // An id of its own keeps this test's bookmark apart from other tests, since the device id
        // is the user id of bookmarks.
        TestApi.start("device-video-list")
        val controller = open()
        val activity = controller.get()
        val row = TestApi.row(activity.findViewById(R.id.recyclerViewVideos), 1)
        row.findViewById<View>(R.id.imgBookmark).performClick()
        // the toggle reaches the server: a reload shows the video bookmarked
        TestApi.waitFor("the bookmark") {
            val before = activity.videoListAdapter
            shadowOf(activity).clickMenuItem(R.id.itemDefault)
            TestApi.waitFor("the reload") { activity.videoListAdapter !== before }
            activity.videoListAdapter!!.arrModel[1].favorite == 1
        }
        // Only the clicked row changes, and the first video stays unbookmarked.
        assertEquals(0, activity.videoListAdapter!!.arrModel[0].favorite)

        row.findViewById<View>(R.id.shareBtn).performClick()
        // Sharing goes through a chooser, so the send intent is the one wrapped in EXTRA_INTENT.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)

        row.findViewById<View>(R.id.mainItem).performClick()
        val video = shadowOf(activity).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, video.component!!.className)
        assertEquals("102", video.getStringExtra("videoId"))
        assertEquals("yt102", video.getStringExtra("link"))
        // the video screen covers the list, which stops
        controller.pause().stop()
    }

    @Test
    fun failedRequestsShowTheEmptyStateAndAreIgnored() {
        TestApi.failedLoadShowsEmptyState(VideoListActivity::class.java, intent) { TestApi.failedBookmarkToggleIsIgnored(it) }
    }
}
