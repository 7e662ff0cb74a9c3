/*
 * Feeds messages straight into MyFirebaseMessagingService.onMessageReceived and inspects what
 * Robolectric's notification manager recorded. A message with title, body and notId data must post
 * a notification under that id. That notification's tap intent must target HomeScreenActivity, and
 * its channel must exist. A message with no data must post nothing. JUnit builds a new instance
 * for each test, so each test gets its own service and manager fields.
 */
package com.lorrolin.socialnetwork.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.lorrolin.auto.background.changer.HomeScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager notifications = shadowOf(manager);
    /**
     * setupService runs the service's creation first, so onMessageReceived is called on a created
     * service.
     */
    private final MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

    @Test
    public void dataMessagePostsNotificationThatOpensHome() {
        service.onMessageReceived(new RemoteMessage.Builder("server").addData("title", "New backgrounds")
                .addData("body", "Try them").addData("notId", "7").build());

        // The lookup uses 7 because that is the notId value sent, which checks that the field
        // chooses the notification id; a missing notification gives null here.
        Notification notification = notifications.getNotification(7);
        assertEquals("New backgrounds", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Try them", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // shadowOf on the PendingIntent exposes the Intent it wraps, whose component names the
        // activity a tap opens.
        assertEquals(HomeScreenActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // From Android 8 on a notification must name a registered channel, so the channel id it
        // carries has to resolve in the manager.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
    }

    @Test
    public void messageWithoutDataPostsNothing() {
        service.onMessageReceived(new RemoteMessage.Builder("server").build());
        // size counts every posted notification, so 0 means the empty message led to no notify
        // call.
        assertEquals(0, notifications.size());
    }
}
