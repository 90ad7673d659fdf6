package com.myproject.rsaggarwalqa.utils

object Constants {
    /** This app's category id, sent as app_type with every API request. */
    const val app_cat_id: String = "1"
}
