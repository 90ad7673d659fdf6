/*
 * Provides the notification list as LiveData from NotificationRepo. The repo is given the
 * CompositeDisposable that onCleared clears. Each call to getNotificationListObservable asks the
 * repo again and returns whatever LiveData it produces.
 */
package com.myproject.rsaggarwalqa.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.myproject.rsaggarwalqa.repos.NotificationRepo
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject

class NotificationViewModel : ViewModel() {
    private val compositeDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }
    /**
     * Built lazily, so the repo exists only after the first request.
     */
    private val notificationRepo: NotificationRepo by lazy {
        NotificationRepo(
            compositeDisposable
        )
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    fun getNotificationListObservable(): LiveData<JSONObject> {
        // Observers should subscribe to the LiveData returned by each call.
        val data = notificationRepo.notificationListObservable()
        Log.d("VideoListVM", "getData: $data ")
        return data
    }
}
