/*
 * Registers a high-importance notification channel, named after the package_name string, on
 * Android 8.0 and later. It then posts notices that open AllNoticeActivity carrying the user key.
 * The channel is created in the constructor, so an instance must exist before showNotification
 * posts through that channel.
 */
package app.printing;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import sbsRecharge.v4.net2xtreme.AllNoticeActivity;
import sbsRecharge.v4.net2xtreme.R;

public class NotificationHelper extends ContextWrapper {
    /**
     * Field initialisers run after super(context) returns, so getResources already has a base
     * context here; the channel id and name are the same string.
     */
    private final String channelId  = getResources().getString(R.string.package_name);
    private final String channelName = getResources().getString(R.string.package_name);
    private final String channelDescription = channelName+"  Channel.";

    public NotificationHelper(Context context) {
        super(context);
        // Channels exist only from API 26; older versions skip this and rely on the priority and
        // defaults set on the builder instead.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            NotificationChannel notificationChannel = new NotificationChannel(channelId,channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setDescription(channelDescription);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists is allowed on each construction and does
            // not reset settings the user has changed.
            manager.createNotificationChannel(notificationChannel);
        }
    }

    public void showNotification(int id, int countNumber, String title, String body, String userKey) {

        Intent intent = new Intent(this, AllNoticeActivity.class);
        intent.putExtra("KEY_userKey", userKey);

        // The id doubles as the request code, so different ids keep separate intents, while
        // reusing an id with FLAG_UPDATE_CURRENT replaces the extras of the earlier intent.
        PendingIntent pIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,channelId)
                .setAutoCancel(true)
                .setSound(defaultSound)
                .setSmallIcon(R.drawable.notification_icon)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .setSummaryText("summary")
                        .setBigContentTitle(title)
                        .bigText(body))
                .setContentTitle(title)
                .setContentText(body)
                .setNumber(countNumber) // number of notices
                .setContentIntent(pIntent); // intent that executes on click

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        // Posting with an id that is already showing replaces that notification instead of adding
        // another one.
        notificationManagerCompat.notify(id,builder.build());
    }
}
