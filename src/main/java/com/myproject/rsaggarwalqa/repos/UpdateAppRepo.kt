/*
 * Asks the server for the current app version of this app category and delivers the reply as
 * LiveData. updateApp builds the parameters and URL and passes the observable from
 * FastNetworkingCalls to makeRxCallObservable with the caller-supplied CompositeDisposable. The
 * callback then posts a parsed JSONObject or null.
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

class UpdateAppRepo(private val compositeDisposable: CompositeDisposable) {
    fun updateApp(): LiveData<JSONObject> {
        val data: MutableLiveData<JSONObject> = MutableLiveData()
        val params = HashMap<String, Any>()
        params["app_type"] = Constants.app_cat_id
        params["device_flag"] = 1

        // The category id goes both into the URL query as app_category_id and into params as
        // app_type.
        val method = urls.CURRENT_APP_VERSION_NEW + "?app_category_id=" + Constants.app_cat_id
        Log.v(TAG, "url $method")

        val rxCallGetObservable = FastNetworkingCalls.getRxCallGetObservable(method, TAG, params)
        FastNetworkingCalls.makeRxCallObservable(
            rxCallGetObservable, compositeDisposable, TAG,
            object : FastNetworkingCalls.OnApiResult {
                override fun onApiSuccess(response: JSONObject?) {
                    Log.d(TAG, "onSuccess $response")
                    try {
                        // Re-parses the response text into a new JSONObject. A null response
                        // becomes the string "null", which the JSONObject constructor rejects, so
                        // the catch posts null.
                        data.postValue(JSONObject(response.toString()))
                    } catch (e: Exception) {
                        Log.e(TAG, "resp" + e.localizedMessage)
                        data.postValue(null)
                    }
                }

                // Network or server errors post the same null that a parse failure gives.
                override fun onApiError(anError: ANError) {
                    Log.e(TAG, "onError " + anError.errorBody)
                    data.postValue(null)
                }
            })
        return data
    }

    companion object {
        private const val TAG: String = "UpdateAppRepo"
    }
}
