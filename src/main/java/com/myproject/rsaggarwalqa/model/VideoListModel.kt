/*
 * Holds one video entry as Gson reads it from JSON, with each property bound to the snake_case key
 * named in its annotation.
 */
package com.myproject.rsaggarwalqa.model

import com.google.gson.annotations.SerializedName

/**
 * Only favorite is a var and an Int, so it can be changed on an existing instance after parsing.
 * Every other value, counts and order included, is a String, so videoOrder "10" sorts before "9"
 * unless it is converted to a number first.
 */
data class VideoListModel(
    @SerializedName("category_id")
    val categoryId: String,
    @SerializedName("course")
    val course: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("duration")
    val duration: String,
    @SerializedName("favorite")
    var favorite: Int,
    @SerializedName("image")
    val image: String,
    @SerializedName("is_live")
    val isLive: String,
    @SerializedName("is_new")
    val isNew: String,
    @SerializedName("language")
    val language: String,
    @SerializedName("link")
    val link: String,
    @SerializedName("premium_access")
    val premiumAccess: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("sub_category_id")
    val subCategoryId: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("video_id")
    val videoId: String,
    @SerializedName("video_order")
    val videoOrder: String,
    @SerializedName("video_slug")
    val videoSlug: String,
    @SerializedName("video_type")
    val videoType: String,
    @SerializedName("video_views")
    val videoViews: String
)
