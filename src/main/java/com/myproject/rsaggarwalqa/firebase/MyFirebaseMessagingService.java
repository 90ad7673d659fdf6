/*
 * onMessageReceived takes the JSON text from the message's data map and passes its "msg" string to
 * sendNotification. sendNotification builds a notification that opens NotificationActivity and
 * posts it on the SampleUserProject channel. On Android O and later the channel is created before
 * each post. Every post uses notification id 0, so a newer message replaces one still on screen.
 * getNotificationIcon supplies the small icon.
 */
package com.myproject.rsaggarwalqa.firebase;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.myproject.rsaggarwalqa.R;
import com.myproject.rsaggarwalqa.views.activities.NotificationActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives FCM messages and posts a notification built from the "msg" field of the JSON text held in
 * the data entry "body".
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFirebaseMessagingService.class.getName();
    /**
     * The builder and the channel created at post time both use this id; on Android O and later a
     * notification only shows if its channel id matches a created channel.
     */
    final String CHANNEL_ID = "SampleUserProject";

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        // The token is only logged; nothing in this class stores it or sends it anywhere.
        Log.d(TAG, "onNewToken: " + token);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        // Only the data payload is used to build the notification; the notification payload is
        // just logged below.
        Map<String, String> dataMap = remoteMessage.getData();

        Log.v(TAG, "Notification: " + remoteMessage.getNotification());
        Log.v(TAG, "dataMap: " + dataMap);

        // The "body" entry must be a JSON object string with a string field "msg". A message
        // without "body" posts nothing. Malformed JSON or a missing "msg" throws JSONException,
        // which is caught and logged, so no notification is posted.
        String notifBody = dataMap.get("body");
        Log.e(TAG, "Notification Message Body: " + notifBody);
        if (notifBody == null) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(notifBody);
            String message = jsonObject.getString("msg");
            sendNotification(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ResourceType")
    private void sendNotification(String notifBody) {
        Intent intent = new Intent(this, NotificationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Together with FLAG_ACTIVITY_NEW_TASK, this clears the existing task first, so
        // NotificationActivity becomes the only activity in its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with FLAG_ONE_SHOT lets this pending intent be sent once. The intent
        // carries no extras, so the message text is not passed to the activity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // setAutoCancel removes the notification when it is tapped. The large icon is decoded from
        // the drawable again on every call.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(getNotificationIcon())
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.book_cover))
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(notifBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setChannelId(CHANNEL_ID)
                        .setContentIntent(pendingIntent).setColor(ContextCompat.getColor(this, R.color.colorPrimary));

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26, so older versions skip this step and rely
        // on the builder settings alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The fixed id 0 means only one notification from this service is shown at a time.
        notificationManager.notify(0, notificationBuilder.build());
    }


    /**
     * Both branches return book_cover, so the result is the same on every SDK level.
     */
    public int getNotificationIcon() {
        boolean useWhiteIcon = (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.book_cover : R.drawable.book_cover;
    }

}
