/*
 * Shows a searchable, sortable list of videos for the category and subcategory named in the
 * launching intent, with a banner ad and bookmark toggling. onCreate reads the intent extras and
 * the device ID, then init wires the toolbar and search box, loads the ad and calls
 * callVideoListApi. That method observes VideoListVM, parses the JSON "message" array with Gson
 * into arrayOfVideos and binds a new VideoListAdapter. The search box filters titles from
 * arrayOfVideos, and the sort menu items store a code in video_sort and reload. The adapter
 * reports bookmark taps back through addRemoveBookmark, which forwards them to BookmarkVM.
 */
package com.myproject.rsaggarwalqa.views.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.gson.Gson
import com.myproject.rsaggarwalqa.R
import com.myproject.rsaggarwalqa.model.VideoListModel
import com.myproject.rsaggarwalqa.utils.AddRemoveBookmark
import com.myproject.rsaggarwalqa.viewmodel.BookmarkVM
import com.myproject.rsaggarwalqa.viewmodel.VideoListVM
import com.myproject.rsaggarwalqa.views.adapter.VideoListAdapter
import java.util.Locale
import java.util.UUID
import kotlinx.android.synthetic.main.activity_video_list.*
import org.json.JSONException

class VideoListActivity : AppCompatActivity(), AddRemoveBookmark {

    var TAG = "VideoListActivity"
    /**
     * These three are filled from the intent extras in onCreate and become empty strings when a
     * key is absent.
     */
    var CAT_ID = ""
    var SUB_CAT_ID = ""
    var TITLE = ""
    var flag = ""

    /**
     * Sort codes sent to the view model through video_sort; only the values 0 to 3 are ever
     * assigned.
     */
    private var FLAG_VIDEO_SORT_DEFAULT = 0
    private val FLAG_VIDEO_SORT_MOST_VIEWED = 1
    private val FLAG_VIDEO_SORT_NEWEST_FIRST = 2
    private val FLAG_VIDEO_SORT_OLDEST_FIRST = 3

    /**
     * Kept across reloads, so a refresh after any request still uses the last sort the user
     * picked.
     */
    private var video_sort = FLAG_VIDEO_SORT_DEFAULT

    /**
     * Assigned in showAd during onCreate; onResume, onPause and onDestroy all call it and depend
     * on that happening first.
     */
    lateinit var mAdView : AdView

    private lateinit var viewModel: VideoListVM
    private lateinit var bookmarkVM: BookmarkVM

    var videoListAdapter: VideoListAdapter? = null

    /**
     * Full result of the last successful load; filterData reads from it and an empty search
     * restores it.
     */
    private var arrayOfVideos: ArrayList<VideoListModel> = ArrayList()

    /**
     * ANDROID_ID, sent with every list request and every bookmark call.
     */
    var deviceID = ""
    companion object{
        /**
         * Holds the most recently created instance.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var activity : Activity
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_list)
        activity = this

        // The intent must carry an extras bundle, or the !! throws before the screen is built.
        CAT_ID = intent.extras!!.getString("CAT_ID") ?: ""
        SUB_CAT_ID = intent.extras!!.getString("SUB_CAT_ID") ?: ""
        TITLE = intent.extras!!.getString("TITLE") ?: ""
        deviceID = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        viewModel = ViewModelProvider(this).get(VideoListVM::class.java)
        try{
            // Any exception while reading "Flag" is swallowed, leaving flag as an empty string.
            flag = intent.extras!!.getString("Flag") ?: ""

        }catch (e: Exception){}

        init()
    }

    private fun init() {

        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        supportActionBar?.title = TITLE
        bookmarkVM = ViewModelProvider(this).get(BookmarkVM::class.java)

        // Clearing the text also fires onTextChanged with empty text, which restores the full
        // list; filterData("") then matches every item whose title is non-null, because
        // contains("") is true.
        clearSearchImg.setOnClickListener {

            searchEdit.text.clear()
            filterData("")

        }

        searchEdit.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Non-empty text is lowercased with the default locale before filtering, while
            // filterData lowercases titles with Locale.ROOT.
            override fun onTextChanged(s : CharSequence?, p1: Int, p2: Int, p3: Int) {
                Log.d(TAG, "onTextChanged: => $s")
                if(s!!.isNotEmpty()){
                    filterData(s.toString().toLowerCase(Locale.getDefault()))
                }else{
                    try{
                        videoListAdapter?.addFilterList(arrayOfVideos)
                        recyclerViewVideos.visibility = View.VISIBLE
                        nodata.visibility = View.GONE
                    }catch (e: Exception){
                        Log.d("VideoTutorialFragment", "exception====> $e")
                    }
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })

        showAd()
        callVideoListApi()

    }

    /**
     * Builds a fresh list on each call and pushes it to the adapter after every match. For
     * example, with titles "Ratio", "Profit" and "Time" and the query "ti", Ratio is added and
     * shown, Profit is skipped because the list is no longer empty, and Time is added, giving two
     * rows. With "xyz", every item hits the no-data branch and the adapter is not updated, so the
     * list is only hidden.
     */
    private fun filterData(searchValue: String) {
        var filteredList = ArrayList<VideoListModel>()

        for (item in arrayOfVideos) {
            if (item != null) {
                try {
                    // A null title throws at the !! and is caught below, so that item is skipped.
                    if (item.title!!.toLowerCase(Locale.ROOT).contains(searchValue)) {
                        recyclerViewVideos.visibility = View.VISIBLE
                        nodata.visibility = View.GONE
                        secondLayout.visibility = View.GONE
                        filteredList.add(item)
                        videoListAdapter?.addFilterList(filteredList)
                    } else if (filteredList.isEmpty()) {
                        recyclerViewVideos.visibility = View.GONE
                        secondLayout.visibility = View.VISIBLE
                        nodata.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    /**
     * Hides the list, shows the progress bar and observes the LiveData returned for the current
     * IDs and sort code.
     */
    fun callVideoListApi(){
        recyclerViewVideos.visibility = View.GONE
        nodata.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        secondLayout.visibility = View.VISIBLE

        viewModel.getVideosListObservable(CAT_ID, SUB_CAT_ID, video_sort, deviceID).observe(this, Observer {
            Log.v("VideoListAct", "getVideosLISTObservable $it")
            // The list is shown only when "response" equals 1 and "total_video" is above zero.
            // Every other result, a failed request (null) too, shows the no-data state.
            if (it != null && it["response"] == 1) {
                    // The server's count decides which state is shown, not the length of the
                    // parsed array.
                    val totalVideos = it["total_video"] as Int
                     Log.d(TAG, "callVideoListApi: ")
                    if (totalVideos > 0) {
                        recyclerViewVideos.visibility = View.VISIBLE
                        nodata.visibility = View.GONE
                        val listOfVideos = it["message"]
                        Log.d(TAG, "listOfVideos: $listOfVideos")
                        val gson = Gson()
                        // Gson maps each element of "message" onto VideoListModel; the raw
                        // "message" value above is only logged.
                        val listSubCategory: Array<VideoListModel> = gson.fromJson(
                            it.getJSONArray("message").toString(),
                            Array<VideoListModel>::class.java
                        )
                        val listSubCatSize = listSubCategory.toList()
                        Log.d(TAG, "listSubCatSize: ${listSubCatSize.size} ")

                        // The list is refilled in place, so the searches that follow see the new
                        // results.
                        arrayOfVideos.clear()
                        arrayOfVideos.addAll(listSubCatSize)

                        // A new adapter is created on each successful load, with this activity as
                        // the bookmark callback.
                        videoListAdapter = VideoListAdapter(this@VideoListActivity, arrayOfVideos, this)
                        recyclerViewVideos.layoutManager =
                            LinearLayoutManager(this@VideoListActivity, LinearLayoutManager.VERTICAL, false)
                        recyclerViewVideos.adapter = videoListAdapter
                        secondLayout.visibility = View.GONE
                    } else {
                        recyclerViewVideos.visibility = View.GONE
                        nodata.visibility = View.VISIBLE
                        secondLayout.visibility = View.VISIBLE
                    }
            } else {
                recyclerViewVideos.visibility = View.GONE
                nodata.visibility = View.VISIBLE
                secondLayout.visibility = View.VISIBLE
            }
            // Runs in every branch, so the spinner always stops once a result arrives.
            progressBar.visibility = View.GONE
        })
    }

    /**
     * The banner is paused, resumed and destroyed along with the activity.
     */
    override fun onResume() {
        super.onResume()
        mAdView.resume()
    }

    override fun onPause() {
        super.onPause()
        mAdView.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mAdView.destroy()
    }

    /**
     * Each sort item stores its code and reloads the list; the home arrow acts as back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemOldest ->{
                Log.d(TAG, "onClick: OLDEST")
                video_sort = FLAG_VIDEO_SORT_OLDEST_FIRST

                callVideoListApi()
            }
            R.id.itemNewest ->{
                Log.d(TAG, "onClick: Newest")

                video_sort = FLAG_VIDEO_SORT_NEWEST_FIRST

                callVideoListApi()
            }
            R.id.itemMostViewed ->{
                Log.d(TAG, "onClick: MostViewed")

                video_sort = FLAG_VIDEO_SORT_MOST_VIEWED

                callVideoListApi()
            }

            R.id.itemDefault ->{
                Log.d(TAG, "onClick: Default")

                video_sort = FLAG_VIDEO_SORT_DEFAULT

                callVideoListApi()
            }

            android.R.id.home -> onBackPressed()
        }

        // Runs for every item, the home arrow included, before the call to super.
        item.isChecked = true

        return super.onOptionsItemSelected(item)
    }

    /**
     * Inflates the sort menu whose item IDs are handled in onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.popup_menu_videos, menu)
        return true
    }

    /**
     * Loads an ad request into the layout's adViewVideoAct view and attaches a listener that only
     * logs each ad event.
     */
    private fun showAd() {
        val adView = AdView(this)
        adView.setAdSize(AdSize.BANNER)
        adView.adUnitId = "ca-app-pub-0000000000000000/0000000000"

        mAdView = findViewById(R.id.adViewVideoAct)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        mAdView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.d(TAG, "onAdLoaded: ")
            }

            override fun onAdFailedToLoad(adError : LoadAdError) {
                // Code to be executed when an ad request fails.
                Log.d(TAG, "adError:" + adError.message + " ")
            }

            override fun onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                Log.d(TAG, "onAdOpened")

            }

            override fun onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                Log.d(TAG, "onAdClicked")

            }

            override fun onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                Log.d(TAG, "onAdLeftApplication")
            }

            override fun onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                Log.d(TAG, "onAdClosed")
            }
        }
    }

    /**
     * Called by the adapter with the tapped video and its subcategory. It sends them to BookmarkVM
     * with "1" and the device ID; the result is only logged, and no view is changed here.
     */
    override fun addRemoveBookmark(videoId: String, subCategoryId: String) {

        Log.d(TAG, "addRemoveBookmark: ${UUID.randomUUID()}")

        bookmarkVM.addRemoveBookmark("1", subCategoryId, videoId, deviceID).observe(this, Observer {
            Log.d("Res", "$it")
            try {
                // The response field is compared as the string "1", unlike the list response,
                // which is compared with the integer 1.
                if (it != null && it.getString("response") == "1") {
                    it.getString("message")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        })
    }
}
