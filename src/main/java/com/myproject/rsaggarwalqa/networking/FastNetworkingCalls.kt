package com.myproject.rsaggarwalqa.networking

import android.util.Log
import com.androidnetworking.error.ANError
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONException
import org.json.JSONObject

/**
 * The app's API calls: each request is an Observable of the reply as a JSONObject, run off the
 * main thread and delivered on it.
 */
object FastNetworkingCalls {

    interface OnApiResult {
        fun onApiSuccess(response: JSONObject?)
        fun onApiError(anError: ANError)
    }

    /** GET with the map as query parameters, added to any the url already has. */
    fun getRxCallGetObservable(url: String, tag: String, raw: Map<String, Any>): Observable<JSONObject> {
        val query = encode(raw)
        val separator = if (!url.contains('?')) "?" else if (url.endsWith("?") || url.endsWith("&")) "" else "&"
        return Observable.fromCallable { request(URL(if (query.isEmpty()) url else url + separator + query), null) }
    }

    /** POST with the map as form fields. */
    fun getRxCallPostObservable(url: String, raw: Map<String, Any>): Observable<JSONObject> =
        Observable.fromCallable { request(URL(url), encode(raw)) }

    fun makeRxCallObservable(
        observable: Observable<JSONObject>,
        compositeDisposable: CompositeDisposable,
        tag: String,
        callbacks: OnApiResult
    ) {
        compositeDisposable.add(
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ callbacks.onApiSuccess(it) }, {
                    Log.e(tag, "request failed", it)
                    callbacks.onApiError(it as? ANError ?: ANError(it.message))
                })
        )
    }

    private fun encode(raw: Map<String, Any>): String = raw.entries.joinToString("&") {
        URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value.toString(), "UTF-8")
    }

    /** An HTTP error status, an I/O failure or a reply that is not a JSON object throws ANError. */
    private fun request(url: URL, form: String?): JSONObject {
        val body: String
        try {
            val connection = url.openConnection() as HttpURLConnection
            if (form != null) {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                connection.outputStream.use { it.write(form.toByteArray()) }
            }
            if (connection.responseCode >= 400) {
                throw ANError(connection.errorStream?.use { String(it.readBytes()) } ?: "HTTP ${connection.responseCode}")
            }
            body = connection.inputStream.use { String(it.readBytes()) }
        } catch (e: IOException) {
            throw ANError(e.toString())
        }
        try {
            return JSONObject(body)
        } catch (e: JSONException) {
            throw ANError(body)
        }
    }
}
