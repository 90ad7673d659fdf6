/*
 * Feeds data messages to MyFirebaseMessagingService and reads back what it posted through the
 * shadow NotificationManager. A JSON body with a msg field gives one notification with that text,
 * on the channel named here, whose tap opens NotificationActivity. A body without msg, one that is
 * not JSON, or no body at all posts nothing.
 */
package com.myproject.rsaggarwalqa

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.myproject.rsaggarwalqa.firebase.MyFirebaseMessagingService
import com.myproject.rsaggarwalqa.views.activities.NotificationActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {

    private fun receive(body: String?): List<Notification> {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).get()
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("body", body) }))
        // The NotificationManager belongs to the application, so earlier posts in the same test
        // would show here too; each test here expects at most one.
        return shadowOf(service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
    }

    @Test
    fun dataMessagePostsANotificationOpeningNotifications() {
        val posted = receive("{\"msg\": \"New videos on HCF\"}").single()
        assertEquals("New videos on HCF", shadowOf(posted).contentText)
        assertEquals("SampleUserProject", posted.channelId)
        assertEquals(NotificationActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun malformedOrMissingBodyPostsNothing() {
        assertEquals(0, receive("{\"text\": \"no msg\"}").size)
        assertEquals(0, receive("not json").size)
        assertEquals(0, receive(null).size)
    }
}
