package com.myproject.rsaggarwalqa

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubapi.StubApiServer

/** The host's part in tests: the stub API server, this device's id, and waiting on the main looper. */
object TestApi {
    val server: StubApiServer by lazy { StubApiServer.start() }

    /** Starts the server (once) and gives the device this id, the user id of its bookmarks. */
    fun start(deviceId: String = "device-test") {
        server
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, deviceId)
    }

    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Starts the screen with the API's base address on a path the server does not serve: it shows its empty state. */
    fun <T : Activity> failedLoadShowsEmptyState(screen: Class<T>) {
        start()
        System.setProperty("api.base.url", server.address() + "missing/")
        try {
            val activity = Robolectric.buildActivity(screen).setup().get()
            waitFor("the empty state") { activity.findViewById<View>(R.id.nodata).visibility == View.VISIBLE }
            assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
        } finally {
            System.setProperty("api.base.url", server.address() + "api/")
        }
    }

    /** Lays the list out on a tall screen and returns the row at this position. */
    fun row(list: RecyclerView, position: Int): View {
        val exactly = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        list.measure(exactly(1080), exactly(4000))
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
