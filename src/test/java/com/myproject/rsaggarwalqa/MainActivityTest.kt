/*
 * Walks the home screen through its two-level list against the test server. Chapters load into one
 * RecyclerView, and a tap swaps in that chapter's topics under the chapter's title. The topic
 * buttons start the video list and the PDF reader with the extras checked here, back brings the
 * chapters back, and each menu item starts its own screen. The second test reuses the shared check
 * that a failed load shows the empty state.
 */
package com.myproject.rsaggarwalqa

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.myproject.rsaggarwalqa.views.activities.BookmarkVideosActivity
import com.myproject.rsaggarwalqa.views.activities.MainActivity
import com.myproject.rsaggarwalqa.views.activities.MoreApps
import com.myproject.rsaggarwalqa.views.activities.NotificationActivity
import com.myproject.rsaggarwalqa.views.activities.PdfReaderActivity
import com.myproject.rsaggarwalqa.views.activities.VideoListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun chaptersThenTopicsOpenTheirScreens() {
        TestApi.start()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.recyclerView)
        val header = home.findViewById<TextView>(R.id.txtHeader)
        // The chapters arrive from a request off the main thread, so the item count is polled
        // while the main looper runs; three is the chapter count this test expects from the
        // server.
        TestApi.waitFor("chapters") { list.adapter?.itemCount == 3 }
        assertEquals("RS Aggarwal QA", header.text)
        assertEquals("Number System", TestApi.row(list, 0).findViewById<TextView>(R.id.tvTitle).text)

        TestApi.row(list, 0).findViewById<View>(R.id.ll_raw_main).performClick()
        assertEquals("Number System", header.text)
        assertEquals(2, list.adapter!!.itemCount)
        val topic = TestApi.row(list, 0)
        assertEquals("HCF and LCM", topic.findViewById<TextView>(R.id.tvTopicTitle).text)
        // The second topic's PDF button is hidden, so the first topic's button is the one clicked
        // below.
        assertEquals(View.GONE, TestApi.row(list, 1).findViewById<Button>(R.id.btn_PDF).visibility)

        topic.findViewById<Button>(R.id.btn_Video).performClick()
        // nextStartedActivity takes the latest started intent off the queue, so each click is
        // checked before the next one is made.
        val videos = shadowOf(home).nextStartedActivity
        assertEquals(VideoListActivity::class.java.name, videos.component!!.className)
        assertEquals("1", videos.getStringExtra("CAT_ID"))
        assertEquals("11", videos.getStringExtra("SUB_CAT_ID"))
        assertEquals("HCF and LCM", videos.getStringExtra("TITLE"))

        topic.findViewById<Button>(R.id.btn_PDF).performClick()
        val pdf = shadowOf(home).nextStartedActivity
        assertEquals(PdfReaderActivity::class.java.name, pdf.component!!.className)
        assertTrue(pdf.getStringExtra("pdf")!!.endsWith("/api/pdf/sample.pdf"))

        // Back at the topic level returns to the chapters rather than finishing the screen.
        home.onBackPressed()
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals("RS Aggarwal QA", header.text)

        for ((item, screen) in listOf(R.id.itemBookmarks to BookmarkVideosActivity::class.java,
                R.id.itemNotifications to NotificationActivity::class.java, R.id.itemMoreApps to MoreApps::class.java)) {
            shadowOf(home).clickMenuItem(item)
            assertEquals(screen.name, shadowOf(home).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun failedLoadShowsEmptyState() {
        TestApi.failedLoadShowsEmptyState(MainActivity::class.java)
    }
}
