/*
 * Sends bookmark add/remove and bookmark-list requests through FastNetworkingCalls. Each method
 * builds a map of string fields and returns a new MutableLiveData right away, and the request
 * callback fills it later. On success the response JSON is posted; on error null is posted, so
 * observers must handle a null value. Every request is given this ViewModel's one
 * CompositeDisposable, which is cleared in onCleared. Its log tag comes from getLogHeader.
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

class BookmarkVM : ViewModel() {
    private val compositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    /**
     * The returned LiveData gets a single value from the callback. postValue hands that value to
     * the main thread, so the callback may run on any thread.
     */
    fun addRemoveBookmark(flag: String, sub_category_id: String, item_id: String, user_id: String): MutableLiveData<JSONObject> {
        val map: MutableMap<String, String> = HashMap()
        val data = MutableLiveData<JSONObject>()
        map["flag"] = flag
        map["item_id"] = item_id
        // app_type comes from Constants.app_cat_id here, while getBookmarks takes it as a
        // parameter.
        map["app_type"] = Constants.app_cat_id
        map["user_id"] = user_id
        map["sub_category_id"] = sub_category_id

        // getLogHeader is called directly inside this method, so the tag names the file and line
        // of the code that called addRemoveBookmark.
        FastNetworkingCalls.makeRxCallObservable(
                observable = FastNetworkingCalls.getRxCallGetObservable(
                       urls.addRemoveBookmark,
                        "ADD_REMOVE_BOOKMARK", raw = map

                ),
                compositeDisposable = compositeDisposable, tag = "${getLogHeader(this)} NewMyQuizVM",
                callbacks = object : FastNetworkingCalls.OnApiResult {
                    override fun onApiSuccess(response: JSONObject?) {
                        Log.v("NewMyQuizVM", "Response $response")
                        data.postValue(response)
                    }

                    override fun onApiError(anError: ANError) {
                        Log.e("NewMyQuizVM", "Error ${anError.errorBody}")
                        // Null here means the request failed. Any response from the server,
                        // including an error payload, arrives through onApiSuccess instead.
                        data.postValue(null)
                    }
                }
        )
        return data
    }

    /**
     * page_no is sent as a string, exactly as given. fav_direct defaults to an empty string.
     */
    fun getBookmarks(flag: String, page_no: String, app_type: String, user_id: String, fav_direct :String="",subCatId: String): MutableLiveData<JSONObject> {
        val map: MutableMap<String, String> = HashMap()
        val data = MutableLiveData<JSONObject>()

        map["flag"] = flag
        map["page_no"] = page_no
        map["app_type"] = app_type
        map["sub_category_id"] = ""
        map["user_id"] = user_id
        map["fav_direct"] = fav_direct

        FastNetworkingCalls.makeRxCallObservable(
                observable = FastNetworkingCalls.getRxCallPostObservable(
                        urls.getBookmarks, raw = map

                ),
                compositeDisposable = compositeDisposable,
                tag = "${getLogHeader(this)} getBookmarksVM",
                callbacks = object : FastNetworkingCalls.OnApiResult {
                    override fun onApiSuccess(response: JSONObject?) {
                        Log.v("getBookmarksVM", "Response $response")
                        data.postValue(response)
                    }

                    override fun onApiError(anError: ANError) {
                        Log.e("getBookmarksVM", "Error ${anError.errorBody}")
                        // As in addRemoveBookmark, null is the only sign of failure that observers
                        // receive.
                        data.postValue(null)
                    }
                }
        )
        return data
    }

    // "(File:line)" of the method that called the caller of this function
    fun getLogHeader(obj: Any): String {
        // Index 0 is getStackTrace and index 1 is this method, so index 3 skips over the request
        // method. Calling getLogHeader through another helper would move the reported frame by
        // one.
        val ste = Thread.currentThread().stackTrace[3]
        return "(" + ste.fileName + ":" + ste.lineNumber + ")"
    }
}
