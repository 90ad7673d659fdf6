/*
 * True only when an active network exists and reports connected; no active network gives false.
 */
package com.myproject.rsaggarwalqa.utils

import android.content.Context
import android.net.ConnectivityManager

fun isNetConnected(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return connectivityManager.activeNetworkInfo?.isConnected == true
}
