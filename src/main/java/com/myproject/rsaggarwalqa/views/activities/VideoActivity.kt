/*
 * Reads a video's fields from the intent extras into a VideoModel and fills the title, views,
 * duration and description views. It then asks VideoModel.extractVideoLinks for playable links,
 * plays the last quality model, or shows the returned message when there is none. It also fetches
 * the similar videos of the same sub-category through VideoListVM and lists them with
 * VideoListAdapter. That adapter reports bookmark taps back through addRemoveBookmark, which sends
 * them to BookmarkVM. The Android id serves as the device id for both requests.
 */
package com.myproject.rsaggarwalqa.views.activities

import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.myproject.rsaggarwalqa.model.VideoListModel
import com.myproject.rsaggarwalqa.model.VideoModel
import com.myproject.rsaggarwalqa.R
import com.myproject.rsaggarwalqa.utils.AddRemoveBookmark
import com.myproject.rsaggarwalqa.viewmodel.BookmarkVM
import com.myproject.rsaggarwalqa.viewmodel.VideoListVM
import com.myproject.rsaggarwalqa.views.adapter.VideoListAdapter
import kotlinx.android.synthetic.main.activity_video.*

/**
 * Plays one video in its highest quality and lists the other videos of its sub-category.
 */
class VideoActivity : AppCompatActivity(), AddRemoveBookmark {

    private val TAG = "VideoActivity"
    private lateinit var bookmarkVM: BookmarkVM
    var deviceID = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)
        deviceID = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        bookmarkVM = ViewModelProvider(this).get(BookmarkVM::class.java)

        // The extras are required; starting this screen without them fails here.
        val extras = intent.extras!!
        val videoModel = VideoModel().apply {
            videoId = extras.getString("videoId") ?: ""
            videoTitle = extras.getString("videoTitle") ?: ""
            videoDescription = extras.getString("description") ?: ""
            videoLink = extras.getString("link") ?: ""
            videoDuration = extras.getString("duration") ?: ""
            // Unlike the other strings, subCatId stays null when the extra is absent. It falls
            // back to an empty string only for the similar-videos call.
            subCatId = extras.getString("SubCatId")
            // A missing or non-numeric views extra shows as 0; for example, "1.2k" gives 0 views.
            videoViews = extras.getString("views")?.toLongOrNull() ?: 0
        }
        txtVideoTitle.text = videoModel.videoTitle
        txtVideoViews.text = "${videoModel.videoViews} views"
        txtVideoDuration.text = videoModel.videoDuration
        txtVideoDescription.text = videoModel.videoDescription

        VideoModel.extractVideoLinks(this, videoModel) { model, message ->
            val best = model.qualityModels.lastOrNull()
            if (best == null) {
                txtVideoMessage.text = message
            } else {
                txtVideoMessage.text = best.qQuality
                videoView.setVideoURI(Uri.parse(best.videoUrl))
                videoView.start()
            }
        }

        recyclerViewSimilar.layoutManager = LinearLayoutManager(this)
        ViewModelProvider(this).get(VideoListVM::class.java)
            .getSimilarVideosListObservable(videoModel.videoId, videoModel.subCatId ?: "", deviceID)
            .observe(this, Observer {
                // A null reply, or one whose response is not 1, leaves the similar list empty and
                // shows no message.
                if (it != null && it.optInt("response") == 1) {
                    val similar = Gson().fromJson(it.getJSONArray("message").toString(), Array<VideoListModel>::class.java)
                    // The activity itself is passed in as the AddRemoveBookmark listener.
                    recyclerViewSimilar.adapter = VideoListAdapter(this, ArrayList(similar.toList()), this)
                }
            })
    }

    override fun addRemoveBookmark(videoId: String, subCategoryId: String) {
        // Each tap sends a new request and adds a new observer, and the result is only logged.
        bookmarkVM.addRemoveBookmark("1", subCategoryId, videoId, deviceID).observe(this, Observer {
            Log.d(TAG, "addRemoveBookmark: $it")
        })
    }
}
