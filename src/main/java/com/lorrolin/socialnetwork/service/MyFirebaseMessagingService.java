/*
 * Turns each incoming Firebase data message into a system notification that opens the app's home
 * screen activity. onMessageReceived reads the title, body, user_icon and notId entries from the
 * data map, builds the notification and creates its channel on Android 8 and later, then posts it
 * under the notId number. Any exception along that path is caught and logged, so that message
 * shows no notification. onNewToken logs that a token arrived and does nothing else with it here.
 */
package com.lorrolin.socialnetwork.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lorrolin.common.AppConfig;
import com.lorrolin.common.AppSettings;
import com.lorrolin.socialnetwork.R;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.e(TAG, "From: " + remoteMessage.getFrom());
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // A message whose data map is empty produces no notification at all.
        if (remoteMessage.getData().size() > 0) {
            String image_url ="";
            try {
                Map<String, String> params = remoteMessage.getData();

                image_url = params.get("user_icon");

                // The home activity is looked up by class name from AppSettings when the message
                // arrives; if that class cannot be found, the ClassNotFoundException lands in the
                // catch below and nothing is posted.
                Class<?> cla = Class.forName(AppSettings.getInstance(this).homeScreenActivityPath);
                Intent intent = new Intent(this, cla);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 0 with FLAG_ONE_SHOT means the pending intent can be sent once.
                PendingIntent resultIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, TAG);
                mBuilder.setContentTitle(params.get("title"));
                // Before Lollipop the full ic_launcher icon is used, and from Lollipop on the
                // ic_launcher_transperent icon.
                mBuilder.setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.ic_launcher_transperent : R.drawable.ic_launcher);
                mBuilder.setContentText(params.get("body"));
                mBuilder.setLargeIcon(AppConfig.getBitmapFromURL(image_url));
                mBuilder.setAutoCancel(true);
                mBuilder.setContentIntent(resultIntent);
                Uri path = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                mBuilder.setSound(path);
                NotificationManager mNotifyMgr =  (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // From Android 8 a notification is shown only on a channel; TAG is its id.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mNotifyMgr.createNotificationChannel(new NotificationChannel(TAG, getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
                }
                // notId becomes the notification id, so a later message with the same notId
                // replaces the earlier notification. A missing or non-numeric notId makes parseInt
                // throw, which the catch below handles, and nothing is shown.
                mNotifyMgr.notify(Integer.parseInt(params.get("notId")), mBuilder.build());
            } catch (Exception e) {
                Log.d(TAG, "Exception: " + e.getMessage());
            }
            // Runs whether or not the block above threw, and logs whatever image URL was read, or
            // an empty string if the read never happened.
            Log.d(TAG, "Exception: =" + image_url);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The new token is neither stored nor sent from here.
        Log.d("rrrrrrrrrrrrr2", "token received");
    }
}
