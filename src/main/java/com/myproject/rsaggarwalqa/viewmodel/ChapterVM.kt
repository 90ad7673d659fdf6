/*
 * ViewModel that fetches the home screen's chapter list. getChapters sends a GET with app_type and
 * returns a LiveData that the reply is posted to. The subscription is held in a lazily created
 * CompositeDisposable, and onCleared clears it, so a reply still in flight when the owner goes
 * away is dropped.
 */
package com.myproject.rsaggarwalqa.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.androidnetworking.error.ANError
import com.myproject.rsaggarwalqa.networking.FastNetworkingCalls
import com.myproject.rsaggarwalqa.urls.urls
import com.myproject.rsaggarwalqa.utils.Constants
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject

class ChapterVM : ViewModel() {
    private val compositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun onCleared() {
        super.onCleared()
        // clear disposes the subscriptions it holds but leaves the container usable, unlike
        // dispose.
        compositeDisposable.clear()
    }

    /**
     * The chapters with their topics; null on error, so observers must handle null.
     */
    fun getChapters(): MutableLiveData<JSONObject> {
        // Each call sends a new request, so calling twice gives two LiveData objects and two round
        // trips.
        val data = MutableLiveData<JSONObject>()
        FastNetworkingCalls.makeRxCallObservable(
            observable = FastNetworkingCalls.getRxCallGetObservable(
                urls.getChapters, "GET_CHAPTERS", raw = mapOf("app_type" to Constants.app_cat_id)
            ),
            compositeDisposable = compositeDisposable, tag = "ChapterVM",
            callbacks = object : FastNetworkingCalls.OnApiResult {
                override fun onApiSuccess(response: JSONObject?) {
                    data.postValue(response)
                }

                override fun onApiError(anError: ANError) {
                    Log.e("ChapterVM", "Error ${anError.errorBody}")
                    data.postValue(null)
                }
            }
        )
        return data
    }
}
