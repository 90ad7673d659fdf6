/*
 * Fetches the notification list for this app category from the server and exposes it as LiveData.
 * The method gets an observable from FastNetworkingCalls and hands it to makeRxCallObservable,
 * along with the caller-supplied CompositeDisposable and a callback. The callback posts either the
 * response or null.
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

class NotificationRepo(private val compositeDisposable: CompositeDisposable) {

    /**
     * Returns an empty LiveData at once. Each call starts a new request with its own LiveData, and
     * observers get a value only when a callback posts one.
     */
    fun notificationListObservable(): LiveData<JSONObject> {
        val data: MutableLiveData<JSONObject> = MutableLiveData()
        val method = urls.viewNotification

        // params
        val params = HashMap<String, Any>()
        params["app_type"] = Constants.app_cat_id
        params["user_id"] = ""

        Log.v(TAG, "url $method")
        val observable = FastNetworkingCalls.getRxCallGetObservable(method, TAG, params)
        FastNetworkingCalls.makeRxCallObservable(
            observable, compositeDisposable, TAG,
            object : FastNetworkingCalls.OnApiResult {
                // postValue may be called from any thread, so the callback need not run on the
                // main thread. A null response and a caught exception both post null.
                override fun onApiSuccess(response: JSONObject?) {
                    Log.v(TAG, "onSuccess $response")
                    try {
                        if (response != null) {
                            Log.v(TAG, "parsing $response")
                            data.postValue(response)
                        } else {
                            Log.v(TAG, "resp=null")
                            data.postValue(null)
                        }
                    } catch (e: Exception) {
                        Log.v(TAG, "resp$e")
                        data.postValue(null)
                    }
                }

                // Errors post null too, so observers cannot tell a failed request from a null
                // response.
                override fun onApiError(anError: ANError) {
                    Log.v(TAG, "onError " + anError.errorBody)
                    data.postValue(null)
                }
            })
        return data
    }

    companion object {
        private const val TAG: String = "NotificationRepo"
    }
}
