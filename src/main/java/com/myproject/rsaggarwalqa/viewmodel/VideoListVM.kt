/*
 * Fetches a video list for a category and sub-category, and a list of similar videos for one
 * video, through VideoListRepo. Arguments are passed straight through, and the repo's LiveData is
 * returned unchanged. The lazily built repo wraps the CompositeDisposable that onCleared clears,
 * so both requests share it.
 */
package com.myproject.rsaggarwalqa.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.myproject.rsaggarwalqa.repos.VideoListRepo
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject

class VideoListVM : ViewModel() {
    private val compositeDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }
    private val videoListRepo: VideoListRepo by lazy {
        VideoListRepo(compositeDisposable)
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    /**
     * video_sort is the only non-string argument and is handed to the repo as an Int.
     */
    fun getVideosListObservable (CatId: String,SubCatID: String,video_sort: Int,user_id: String):LiveData<JSONObject>{
        val data = videoListRepo.videosListObservable(CatId,SubCatID,video_sort,user_id)
        Log.d("VideoListVM", "getData: $data ")
        return data
    }

    /**
     * Unlike the category list, this request takes a device ID and no user ID.
     */
    fun getSimilarVideosListObservable(videoId:String,SubCatID: String, deviceID: String):LiveData<JSONObject>{
        val data = videoListRepo.similarVideosListObservable(videoId,SubCatID,deviceID)
        Log.d("VideoListVM", "getData: $data ")
        return data
    }
}
