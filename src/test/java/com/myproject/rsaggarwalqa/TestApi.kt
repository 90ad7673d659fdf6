package com.myproject.rsaggarwalqa

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.myproject.rsaggarwalqa.utils.AddRemoveBookmark
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

    /**
     * Starts the screen with the API's base address on a path the server does not serve, runs
     * requests on the calling thread, so each failure is on the main looper when its call returns,
     * and hands the screen on.
     */
    fun <T : Activity> failing(screen: Class<T>, intent: Intent? = null, then: (T) -> Unit) {
        start()
        System.setProperty("api.base.url", server.address() + "missing/")
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        try {
            val activity = Robolectric.buildActivity(screen, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            then(activity)
        } finally {
            RxJavaPlugins.reset()
            System.setProperty("api.base.url", server.address() + "api/")
        }
    }

    /** The screen's load fails: it shows its empty state. */
    fun <T : Activity> failedLoadShowsEmptyState(screen: Class<T>, intent: Intent? = null, then: (T) -> Unit = {}) =
        failing(screen, intent) {
            assertEquals(View.VISIBLE, it.findViewById<View>(R.id.nodata).visibility)
            assertEquals(View.GONE, it.findViewById<View>(R.id.progressBar).visibility)
            then(it)
        }

    /** A failed bookmark toggle changes nothing on the screen and does not bring it down. */
    fun failedBookmarkToggleIsIgnored(screen: Activity) {
        (screen as AddRemoveBookmark).addRemoveBookmark("101", "11")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(screen.isFinishing)
    }

    /** Lays the list out on a tall screen and returns the row at this position. */
    fun row(list: RecyclerView, position: Int): View {
        val exactly = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        list.measure(exactly(1080), exactly(4000))
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
