/*
 * Drives FastNetworkingCalls' GET observable against the test API server and checks which of its
 * two callbacks fires. A JSON reply reaches onApiSuccess. An HTTP error, a body that is not JSON
 * and a refused connection each reach onApiError, with the error body the test expects. The get
 * helper stores whichever callback runs in one of two fields. It then runs the main looper until
 * one of them is set, so each test calls TestApi.start first.
 */
package com.myproject.rsaggarwalqa

import com.androidnetworking.error.ANError
import com.myproject.rsaggarwalqa.networking.FastNetworkingCalls
import com.myproject.rsaggarwalqa.urls.urls
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FastNetworkingCallsTest {

    /**
     * JUnit builds a new instance for each test, so both fields start null every time, and the one
     * still null marks the callback that never ran.
     */
    private var success: JSONObject? = null
    private var error: ANError? = null

    private fun get(url: String, params: Map<String, Any>) {
        FastNetworkingCalls.makeRxCallObservable(
            FastNetworkingCalls.getRxCallGetObservable(url, "test", params), CompositeDisposable(), "test",
            object : FastNetworkingCalls.OnApiResult {
                override fun onApiSuccess(response: JSONObject?) { success = response }
                override fun onApiError(anError: ANError) { error = anError }
            })
        TestApi.waitFor("the reply") { success != null || error != null }
    }

    @Test
    fun jsonReplySucceeds() {
        TestApi.start()
        get(urls.CURRENT_APP_VERSION_NEW + "?app_category_id=1", mapOf("app_type" to "1"))
        assertNull(error)
        assertEquals("1.0", success!!.getJSONObject("message").getString("app_version"))
    }

    @Test
    fun httpErrorAndMissingParameterFail() {
        TestApi.start()
        get(urls.CURRENT_APP_VERSION_NEW, emptyMap())
        assertNull(success)
        assertEquals("missing parameter app_type", error!!.errorBody)
    }

    @Test
    fun replyThatIsNotJsonFails() {
        TestApi.start()
        get(TestApi.server.address() + "api/pdf/sample.pdf", emptyMap())
        assertNull(success)
        assertTrue(error!!.errorBody.startsWith("%PDF"))
    }

    @Test
    fun unreachableServerFails() {
        TestApi.start()
        get("http://localhost:1/api/app_version.php", mapOf("app_type" to "1"))
        assertNull(success)
        assertTrue(error!!.errorBody.contains("ConnectException"))
    }
}
