/*
 * Checks NotificationActivity against the test server. Its list shows each notification's text,
 * and a tap starts VideoListActivity with that notification's subcategory, title and flag. With no
 * active network it shows a toast and leaves the list without an adapter. A failed request shows
 * the shared empty state.
 */
package com.myproject.rsaggarwalqa

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.myproject.rsaggarwalqa.views.activities.NotificationActivity
import com.myproject.rsaggarwalqa.views.activities.VideoListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NotificationActivityTest {

    @Test
    fun listsNotificationsAndATapOpensItsVideoList() {
        TestApi.start()
        val activity = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        TestApi.waitFor("notifications") { list.adapter?.itemCount == 2 }
        // Each row is a bare TextView, so the row view itself is cast.
        val row = TestApi.row(list, 0) as TextView
        assertEquals("New videos on HCF and LCM", row.text)
        assertEquals("Percentage Basics updated", (TestApi.row(list, 1) as TextView).text)

        row.performClick()
        val videos = shadowOf(activity).nextStartedActivity
        assertEquals(VideoListActivity::class.java.name, videos.component!!.className)
        assertEquals("11", videos.getStringExtra("SUB_CAT_ID"))
        assertEquals("HCF and LCM", videos.getStringExtra("TITLE"))
        // notification_for "2" is flag "1"
        assertEquals("1", videos.getStringExtra("Flag"))
    }

    @Test
    fun offlineShowsAToastAndRequestsNothing() {
        TestApi.start()
        val app = RuntimeEnvironment.getApplication()
        // A null active network makes the screen find no connection; it is set before the activity
        // is built so the first check already sees it.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val activity = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        // There is nothing to poll for, so the test waits a fixed time for any stray request, then
        // runs queued main-looper work before asserting nothing was shown.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast())
        assertNull(activity.findViewById<RecyclerView>(R.id.recyclerView).adapter)
    }

    @Test
    fun failedRequestShowsTheEmptyState() {
        TestApi.failedLoadShowsEmptyState(NotificationActivity::class.java)
    }
}
