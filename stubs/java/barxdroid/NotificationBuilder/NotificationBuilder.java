// Stand-in for a notification builder library (older-Android path): builds an
// android.app.Notification with the platform Notification.Builder.
package barxdroid.NotificationBuilder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.BA;

public class NotificationBuilder {
    private static final String CHANNEL = "default";
    private Context context;
    private Notification.Builder builder;

    @SuppressWarnings("deprecation")
    public void Initialize(BA ba) {
        context = ba.context;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
    }

    /** Tapping the notification opens this activity class. */
    public void setActivity(BA ba, Object activity) {
        Intent in = new Intent(context, (Class<?>) activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setContentIntent(PendingIntent.getActivity(context, 0, in,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
    }

    public void setAutoCancel(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
    }

    public void setContentText(String text) {
        builder.setContentText(text);
    }

    public void setContentTitle(String title) {
        builder.setContentTitle(title);
    }

    public void setCustomLight(int argb, int onMs, int offMs) {
        builder.setLights(argb, onMs, offMs);
    }

    public void setCustomVibrate(long[] pattern) {
        builder.setVibrate(pattern);
    }

    public void setDefaultSound(boolean sound) {
        builder.setDefaults(sound ? Notification.DEFAULT_SOUND : 0);
    }

    /** Clamped to the platform range (-2..2). */
    public void setPriority(int priority) {
        builder.setPriority(Math.max(Notification.PRIORITY_MIN, Math.min(Notification.PRIORITY_MAX, priority)));
    }

    public void setShowTime(boolean show) {
        builder.setShowWhen(show);
    }

    /** A drawable resource of the app, by name. */
    public void setSmallIcon(String name) {
        builder.setSmallIcon(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
    }

    public Notification GetNotification(BA ba) {
        return builder.build();
    }
}
