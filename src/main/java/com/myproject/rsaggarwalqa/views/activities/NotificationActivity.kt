/*
 * Shows a list of notifications fetched through NotificationViewModel, plus a banner ad; onCreate
 * starts both only when isNetConnected reports a connection. callNotificationListApi observes the
 * view model's LiveData with this activity as lifecycle owner. Each JSON emission is parsed into
 * NotificationModel entries, each with a SubCategoryModel, and bound to a new NotificationAdapter;
 * otherwise the no-data views are shown. showAd initialises mAdView, and the lifecycle callbacks
 * pass resume, pause and destroy to it only after that has happened. Without a connection only a
 * toast appears.
 */
package com.myproject.rsaggarwalqa.views.activities

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.myproject.rsaggarwalqa.R
import com.myproject.rsaggarwalqa.model.NotificationModel
import com.myproject.rsaggarwalqa.model.SubCategoryModel
import com.myproject.rsaggarwalqa.utils.isNetConnected
import com.myproject.rsaggarwalqa.viewmodel.NotificationViewModel
import com.myproject.rsaggarwalqa.views.adapter.NotificationAdapter
import kotlinx.android.synthetic.main.activity_notification.*
import org.json.JSONObject

class NotificationActivity : AppCompatActivity() {

    lateinit var notificationViewModel : NotificationViewModel
    /**
     * Backing list given to each NotificationAdapter created here. It is cleared and refilled in
     * place rather than replaced, so the adapter and this field share one instance.
     */
    var arrayNotificationModel = ArrayList<NotificationModel>()
    var adapter: NotificationAdapter? = null

    var TAG = "NotificationActivity"
    /**
     * Set only by showAd. onResume, onPause and onDestroy read it behind isInitialized checks,
     * because reading an unset lateinit throws.
     */
    lateinit var mAdView : AdView

    private var act: Activity? = null

    fun getAct(): Activity? {
        return act
    }

    fun setAct(act: Activity?) {
        this.act = act
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)

        // A ViewModelProvider scoped to this activity returns the same NotificationViewModel
        // across configuration changes.
        notificationViewModel = ViewModelProvider(this).get(NotificationViewModel::class.java)

        ivHome.setOnClickListener {
            onBackPressed()
        }
        if (isNetConnected(this)) {
            callNotificationListApi()
            showAd()
        } else {
            Toast.makeText(this, "Please Check Internet Connection", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Registers an observer instead of fetching directly. onChanged runs on each emission while
     * the activity is at least started, and observation ends when the activity is destroyed. A
     * non-null object with response 1 is parsed; null or any other response shows the no-data
     * views.
     */
    fun callNotificationListApi(){
        notificationViewModel.getNotificationListObservable().observe(this, object :
            Observer<JSONObject> {
            override fun onChanged(jsonObject: JSONObject?) {
                Log.v("VideoListAct", "getVideosLISTObservable " + jsonObject)
                // getInt throws JSONException if the response key is missing or not numeric, so
                // such a payload ends in an exception rather than the else branch.
                if (jsonObject != null && jsonObject.getInt("response") == 1) {
                    val jsonArray = jsonObject.getJSONArray("msg")

                    // Old entries are dropped only when the new msg array has items. An empty
                    // array keeps what was loaded before, and the size check below still decides
                    // which views show.
                    if (jsonArray.length() > 0) {
                        arrayNotificationModel.clear()
                    }

                    for (i in 0 until jsonArray.length()) {
                        val obj = jsonArray.getJSONObject(i)
                        var mNotificationModel = NotificationModel()
                        // getString throws on a missing key, so each of these fields is required.
                        // Only accepted uses optString, which tolerates its absence.
                        mNotificationModel.notificationId = obj.getString("notification_id")
                        mNotificationModel.notificationTitle = obj.getString("notification_title")
                        mNotificationModel.notificationFor = obj.getString("notification_for")
                        mNotificationModel.data_id = obj.getString("data_id")
                        mNotificationModel.accepted = obj.optString("accepted")

                        val subCatModel = SubCategoryModel()
                        subCatModel.subCatId = obj.getString("sub_category_id")
                        subCatModel.subCatTitle = obj.getString("title")
                        subCatModel.subCatImage = obj.getString("image")
                        // Maps notification_for onto the sub-category flag: "2" gives "1", and any
                        // other value, such as "1" or "3", gives "2".
                        subCatModel.subCatFlag = if (mNotificationModel.notificationFor == "2") "1" else "2"
                        subCatModel.subCatQuizTime = obj.getString("quiz_time")
                        mNotificationModel.subCategoryModel = subCatModel

                        arrayNotificationModel.add(mNotificationModel)
                    }

                    // bind data with adapter
                    if(arrayNotificationModel.size > 0){
                        recyclerView.visibility = View.VISIBLE
                        secondLayout.visibility = View.GONE
                        nodata.visibility = View.GONE
                        // A new adapter and layout manager are attached on every successful
                        // emission, so the list is rebuilt rather than updated.
                        val adapter = NotificationAdapter(this@NotificationActivity, arrayNotificationModel)
                        recyclerView.layoutManager = LinearLayoutManager(this@NotificationActivity, RecyclerView.VERTICAL, false)
                        recyclerView.adapter = adapter
                    }else{
                        recyclerView.visibility = View.GONE
                        secondLayout.visibility = View.VISIBLE
                        nodata.visibility = View.VISIBLE
                        progressBar.visibility = View.GONE
                    }
                } else {
                    recyclerView.visibility = View.GONE
                    secondLayout.visibility = View.VISIBLE
                    nodata.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                }
            }
        })
    }

    private fun showAd(){

        val adView = AdView(this)
        adView.setAdSize(AdSize.BANNER)
        adView.adUnitId = "ca-app-pub-0000000000000000/0000000000"


        // The banner shown is the layout's adViewNotification view, and its listener only logs
        // each ad event.
        mAdView = findViewById(R.id.adViewNotification)
        val adRequest =  AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        mAdView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                Log.d(TAG, "onAdLoaded: ")
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.d(TAG, "adError:${adError.message} ")
            }

            override fun onAdOpened() {
                Log.d(TAG, "onAdOpened")
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            override fun onAdClicked() {
                Log.d(TAG, "onAdClicked")
                // Code to be executed when the user clicks on an ad.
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

    override fun onResume() {
        super.onResume()
        // the banner is only set up when a connection was available
        if (::mAdView.isInitialized) {
            mAdView.resume()
        }
    }

    override fun onDestroy() {
        // Ad cleanup runs before the superclass call here and in onPause, while onResume calls
        // super first.
        if (::mAdView.isInitialized) {
            mAdView.destroy()
        }
        super.onDestroy()
    }

    override fun onPause() {
        if (::mAdView.isInitialized) {
            mAdView.pause()
        }
        super.onPause()
    }
}
