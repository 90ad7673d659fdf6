/*
 * Provides the app-update check as LiveData by delegating to UpdateAppRepo. The repo is built on
 * the first check and shares the CompositeDisposable that onCleared clears.
 */
package com.myproject.rsaggarwalqa.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.myproject.rsaggarwalqa.repos.UpdateAppRepo
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject

class CheckVersionVM : ViewModel() {
    private val compositeDisposable:CompositeDisposable by lazy {
        CompositeDisposable()
    }
    private val updateAppRepo :UpdateAppRepo by lazy {
        UpdateAppRepo(compositeDisposable)
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    fun checkAppVersionObservable():LiveData<JSONObject>{
        val data = updateAppRepo.updateApp()
        Log.d("VideoListVM", "getData: $data ")
        return data
    }
}
