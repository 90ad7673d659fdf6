/*
 * Shows a paged list of the bookmarked videos stored for this device, with a banner ad below.
 * onCreate reads the device's Android ID, obtains BookmarkVM and requests the first page. Each
 * page of JSON is parsed with Gson, appended to the shared arrayOfBookmarkedVideos and shown
 * through setAdapter. Scrolling near the end calls onLoadMore, which advances currentPage and
 * fetches again while it is below lastPage. The adapter calls back through AddRemoveBookmark to
 * send a bookmark toggle for one video.
 */
package com.myproject.rsaggarwalqa.views.activities

import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.gson.Gson
import com.myproject.rsaggarwalqa.R
import com.myproject.rsaggarwalqa.model.BookmarkedVideoModelData
import com.myproject.rsaggarwalqa.utils.AddRemoveBookmark
import com.myproject.rsaggarwalqa.utils.Constants
import com.myproject.rsaggarwalqa.utils.EndlessRecyclerViewScrollListener
import com.myproject.rsaggarwalqa.viewmodel.BookmarkVM
import com.myproject.rsaggarwalqa.views.adapter.BookmarkedVideosAdapter

import java.util.UUID

import kotlinx.android.synthetic.main.activity_bookmark_videos.*

import org.json.JSONException

class BookmarkVideosActivity : AppCompatActivity(), AddRemoveBookmark {

    lateinit var bookmarkVM: BookmarkVM
    lateinit var bookmarkedVideosAdapter: BookmarkedVideosAdapter
    /**
     * False for the first load, so getBookmarkedVideos shows the full-screen progress layout; once
     * true, only the small progress bar at the bottom of the list is shown.
     */
    private var isOnLoadMore = false
    /**
     * Page count taken from the server's last_page field; it stays 0 until a successful response
     * arrives, so no further page is requested before then.
     */
    var lastPage = 0
    lateinit var mAdView: AdView

    var deviceID: String = ""

    /**
     * Holds every page received so far, and the adapter is built over this same list.
     */
    private var arrayOfBookmarkedVideos = ArrayList<BookmarkedVideoModelData>()

    var TAG = "BookmarkVideosAct"

    /**
     * One-based page number sent to getBookmarks; only onLoadMore advances it.
     */
    var currentPage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bookmark_videos)

        // This ID is what the server uses to find this device's bookmarks in both getBookmarks and
        // addRemoveBookmark, so it has to be read before the first fetch.
        deviceID = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)


        bookmarkVM = ViewModelProvider(this).get(BookmarkVM::class.java)

        imgBack.setOnClickListener(View.OnClickListener { onBackPressed() })

        showAd()
        getBookmarkedVideos()

    }

    private fun getBookmarkedVideos() {

        if (!isOnLoadMore) {
            nestedScrollView.visibility = View.GONE
            secondLayout.visibility = View.VISIBLE
            progressBar.visibility = View.VISIBLE
            nodata.visibility = View.GONE
        } else {
            progressBarBookmarkVideos.visibility = View.VISIBLE
        }

        // The observer runs on the main thread each time the returned LiveData emits the server's
        // JSON for the requested page.
        bookmarkVM.getBookmarks(
            "1",
            currentPage.toString(),
            Constants.app_cat_id,
            deviceID,
            "",
            ""
        ).observe(this, { bookmarkedVideos ->

            Log.d("BookmarkVideosAct", "currentPage ===> $currentPage")
            Log.d("BookmarkVideosAct", "bookmarkedVideos ===> $bookmarkedVideos")

            if (bookmarkedVideos != null && bookmarkedVideos.getInt("response") == 1) {

                // lastPage is refreshed from every successful page, so later responses can change
                // how far scrolling may load.
                lastPage = bookmarkedVideos.getInt("last_page")
                val message = bookmarkedVideos.getJSONArray("message")
                val bookmarkedVideosList =
                    Gson().fromJson(
                        message.toString(),
                        Array<BookmarkedVideoModelData>::class.java
                    ).toList()

                // Items are appended rather than replaced, so earlier pages stay visible; two
                // pages of 10 items each give a list of 20.
                arrayOfBookmarkedVideos.addAll(bookmarkedVideosList)
                setAdapter()

            } else {

                // A failed request (null) or any response other than 1 shows the empty-state view
                // in place of the list.
                nestedScrollView.visibility = View.GONE
                secondLayout.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
                nodata.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Builds a new layout manager and adapter over the whole accumulated list, attaches an
     * endless-scroll listener bound to that manager, and then swaps the loading layout for the
     * list.
     */
    private fun setAdapter() {

        val linearLayoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        bookmarkedVideosAdapter =
            BookmarkedVideosAdapter(this, arrayOfBookmarkedVideos, this)

        recyclerViewVideos.layoutManager = linearLayoutManager
        recyclerViewVideos.adapter = bookmarkedVideosAdapter
        progressBarBookmarkVideos.visibility = View.GONE

        recyclerViewVideos.addOnScrollListener(object : EndlessRecyclerViewScrollListener(
            linearLayoutManager
        ) {
            override fun onLoadMore(
                page: Int,
                totalItemsCount: Int
            ) {
                Log.e(
                    "CALLAPI",
                    "page=> $page , totalItemsCount: $totalItemsCount "
                )
                // With lastPage 3, scrolling loads page 2 and then page 3; at page 3 the check 3 <
                // 3 fails and nothing more is requested.
                if (currentPage < lastPage) {
                    // Set before the fetch so that getBookmarkedVideos shows only the bottom
                    // progress bar and keeps the list visible.
                    isOnLoadMore = true
                    currentPage++
                    getBookmarkedVideos()
                } else {
                    Log.e("CALLAPI", "no more page found")
                }
            }
        })

        nestedScrollView.visibility = View.VISIBLE
        secondLayout.visibility = View.GONE
        progressBar.visibility = View.GONE
        nodata.visibility = View.GONE

    }

    /**
     * The adapter calls this with a video ID and its subcategory ID, and the toggle request is
     * sent together with this device's ID.
     */
    override fun addRemoveBookmark(videoId: String, subCategoryId: String) {
        var randomUUID = UUID.randomUUID().toString();

        Log.d("BookmarkVideosAct", "addRemoveBookmark: $randomUUID")

        bookmarkVM.addRemoveBookmark(
            "1",
            subCategoryId,
            videoId,
            deviceID
        ).observe(this, { res ->
            Log.d("Res", "$res")
            try {
                // Here the response field is compared as the string "1", while the list response
                // reads the same field as an int.
                if (res != null && res.getString("response") == "1") {
                    res.getString("message")
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        })

    }

    /**
     * Loads a banner ad into the adViewBookmarkAct view from the layout and attaches a listener
     * that only logs the ad's lifecycle events.
     */
    private fun showAd() {

        val adView = AdView(
            this@BookmarkVideosActivity
        )
        adView.adSize = AdSize.BANNER
        adView.adUnitId =
            "ca-app-pub-0000000000000000/0000000000"
        mAdView = findViewById(R.id.adViewBookmarkAct)

        val adRequest = AdRequest.Builder()
            .build()

        mAdView.loadAd(adRequest)

        mAdView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                Log.d(TAG, "onAdLoaded: ")
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.d(TAG, "adError:" + adError.message + " ")
            }

            override fun onAdOpened() {
                Log.d(TAG, "onAdOpened")
            }

            override fun onAdClicked() {
                Log.d(TAG, "onAdClicked")
            }

            override fun onAdLeftApplication() {
                Log.d(TAG, "onAdLeftApplication")
            }

            override fun onAdClosed() {
                Log.d(TAG, "onAdClosed")
            }
        }


    }

}
