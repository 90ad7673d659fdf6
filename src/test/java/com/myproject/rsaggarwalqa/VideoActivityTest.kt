/*
 * Opens VideoActivity with a video's extras and checks the text fields, the stream given to the
 * VideoView and the similar-video list. For yt101 the extractor gets streams from the test server,
 * and the screen plays the 720p mp4. An unknown id gets no streams, so the message shows the
 * failure and no URI is set.
 */
package com.myproject.rsaggarwalqa

import android.content.Intent
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.myproject.rsaggarwalqa.views.activities.VideoActivity
import com.myproject.rsaggarwalqa.views.adapter.VideoListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoActivityTest {

    private fun open(link: String): VideoActivity {
        TestApi.start()
        val intent = Intent().putExtra("videoId", "101").putExtra("videoTitle", "HCF by Division Method")
            .putExtra("views", "1500").putExtra("duration", "12:30").putExtra("link", link)
            .putExtra("categoryId", "1").putExtra("SubCatId", "11").putExtra("description", "Long division.")
        return Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get()
    }

    private fun VideoActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun playsTheHighestQualityAndListsSimilarVideos() {
        // The link extra is what the extractor looks up, and yt101 is a video this test expects
        // the server to know.
        val activity = open("yt101")
        assertEquals("HCF by Division Method", activity.text(R.id.txtVideoTitle))
        assertEquals("1500 views", activity.text(R.id.txtVideoViews))
        assertEquals("12:30", activity.text(R.id.txtVideoDuration))
        assertEquals("Long division.", activity.text(R.id.txtVideoDescription))
        val video = shadowOf(activity.findViewById<VideoView>(R.id.videoView))
        // 1080p carries no audio and webm is left out: 720p mp4 is the best
        TestApi.waitFor("the stream") { video.videoURIString != null }
        assertEquals("https://media.example/videos/101-22.mp4", video.videoURIString)
        assertEquals("720p", activity.text(R.id.txtVideoMessage))

        val similar = activity.findViewById<RecyclerView>(R.id.recyclerViewSimilar)
        // Similar videos load apart from the stream, so their adapter is polled for on its own.
        TestApi.waitFor("similar videos") { similar.adapter != null }
        assertEquals(listOf("102", "103", "104"), (similar.adapter as VideoListAdapter).arrModel.map { it.videoId })
    }

    @Test
    fun unknownVideoShowsTheFailure() {
        val activity = open("unknown")
        // The extractor reports from its own thread, so the message is polled for rather than read
        // at once.
        TestApi.waitFor("the failure") { activity.text(R.id.txtVideoMessage).isNotEmpty() }
        assertEquals("Failed! No Urls found!", activity.text(R.id.txtVideoMessage))
        assertNull(shadowOf(activity.findViewById<VideoView>(R.id.videoView)).videoURIString)
    }
}
