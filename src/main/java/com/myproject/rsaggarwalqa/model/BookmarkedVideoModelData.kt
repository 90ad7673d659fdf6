/*
 * Carries one bookmarked video entry from the message list. Each property is bound by
 * @SerializedName to a snake_case JSON key, so Gson fills it whatever the Kotlin name is.
 */
package com.myproject.rsaggarwalqa.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the response leaves null. Ids, counts and
 * flags are typed String, except favorite, which is Int and the only var, so callers can reassign
 * it in place after parsing without copying the object.
 */
data class BookmarkedVideoModelData(
    @SerializedName("category_id")
    val categoryId: String?,
    @SerializedName("course")
    val course: String?,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("duration")
    val duration: String?,
    @SerializedName("favorite")
    var favorite: Int?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("is_live")
    val isLive: String?,
    @SerializedName("is_new")
    val isNew: String?,
    @SerializedName("language")
    val language: String?,
    @SerializedName("link")
    val link: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("sub_category_id")
    val subCategoryId: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("video_id")
    val videoId: String?,
    @SerializedName("video_order")
    val videoOrder: String?,
    @SerializedName("video_slug")
    val videoSlug: String?,
    @SerializedName("video_views")
    val videoViews: String?,
    @SerializedName("premium_access")
    val premium_access: String?,
    @SerializedName("video_type")
    val video_type: String?
)
