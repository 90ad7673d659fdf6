/*
 * Checks SplashScreenActivity's version check. Against the test server it stores the reported
 * version and mandatory flag in the App_Version_ preferences, starts MainActivity and finishes.
 * When the request fails or the device is offline, it stays open. When offline, it also starts
 * nothing and stores no version.
 */
package com.myproject.rsaggarwalqa

import android.content.Context
import android.net.ConnectivityManager
import com.myproject.rsaggarwalqa.utils.GetSetSharedPrefs
import com.myproject.rsaggarwalqa.views.activities.MainActivity
import com.myproject.rsaggarwalqa.views.activities.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashScreenActivityTest {

    @Test
    fun versionCheckSavesPrefsAndOpensHome() {
        TestApi.start()
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // The screen finishing marks the reply's arrival, so the test polls for it before reading
        // the started intent.
        TestApi.waitFor("the home screen") { splash.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        val prefs = GetSetSharedPrefs(splash.applicationContext, "App_Version_")
        assertEquals("1.0", prefs.getData("ServerAppVersion"))
        assertEquals("0", prefs.getData("ServerAppMandatory"))
    }

    @Test
    fun failedVersionCheckStays() {
        // TestApi.failing points the API at a path the server does not serve and runs requests on
        // the calling thread, so the failure has landed before the check runs.
        TestApi.failing(SplashScreenActivity::class.java) { assertFalse(it.isFinishing) }
    }

    @Test
    fun offlineStaysAndRequestsNothing() {
        TestApi.start()
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        Thread.sleep(300)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
        assertEquals("", GetSetSharedPrefs(app, "App_Version_").getData("ServerAppVersion"))
    }
}
