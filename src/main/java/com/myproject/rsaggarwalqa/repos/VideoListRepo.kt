/*
 * Builds the query parameters for the two video-list requests and turns each request into a
 * LiveData that receives the parsed reply. Both public methods pass their maps to load, which
 * sends a GET through FastNetworkingCalls. The subscription is added to the CompositeDisposable
 * passed into the constructor, so whoever owns that container decides when a pending request is
 * dropped.
 */
package com.myproject.rsaggarwalqa.repos

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.androidnetworking.error.ANError
import com.myproject.rsaggarwalqa.networking.FastNetworkingCalls
import com.myproject.rsaggarwalqa.urls.urls
import com.myproject.rsaggarwalqa.utils.Constants

import io.reactivex.disposables.CompositeDisposable

import java.util.HashMap

import org.json.JSONObject

class VideoListRepo(private val compositeDisposable: CompositeDisposable) {
    /**
     * Every call starts a new request with its own LiveData. video_sort is sent as its decimal
     * text, because encoding calls toString on each value.
     */
    fun videosListObservable(CatId: String, SubCatID: String, video_sort: Int, user_id: String): LiveData<JSONObject> {
        val params = HashMap<String, Any>()
        params["app_type"] = Constants.app_cat_id
        params["category_id"] = CatId
        params["sub_category_id"] = SubCatID
        params["video_sort"] = video_sort
        params["user_id"] = user_id
        return load(urls.getVideos, params)
    }

    fun similarVideosListObservable(videoId: String, SubCatID: String, deviceID: String): LiveData<JSONObject> {
        val params = HashMap<String, Any>()
        params["app_type"] = Constants.app_cat_id
        params["video_id"] = videoId
        params["sub_category_id"] = SubCatID
        // The device id is sent under the user_id key here, the same key the other request fills
        // from user_id.
        params["user_id"] = deviceID
        return load(urls.getSimilarVideos, params)
    }

    // An API error posts null, so observers must treat null as a failed load.
    private fun load(method: String, params: HashMap<String, Any>): LiveData<JSONObject> {
        // Each call gets a new LiveData, so observers of an earlier call never receive this reply.
        val data = MutableLiveData<JSONObject>()
        Log.v(TAG, "url $method")
        val rxCallGetObservable = FastNetworkingCalls.getRxCallGetObservable(method, TAG, params)
        FastNetworkingCalls.makeRxCallObservable(
            rxCallGetObservable, compositeDisposable, TAG,
            object : FastNetworkingCalls.OnApiResult {
                override fun onApiSuccess(response: JSONObject?) {
                    Log.d(TAG, "onSuccess $response")
                    data.postValue(response)
                }

                override fun onApiError(anError: ANError) {
                    Log.e(TAG, "onError " + anError.errorBody)
                    data.postValue(null)
                }
            })
        return data
    }

    companion object {
        private const val TAG: String = "VideoListRepo"
    }
}
