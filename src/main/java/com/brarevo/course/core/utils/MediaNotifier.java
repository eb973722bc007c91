/*
 * Turns a media session's current metadata and playback state into a MediaStyle notification with
 * a single play/pause toggle. MediaButtonReceiver builds the toggle's pending intent, so taps
 * reach the session as media button events. Callers must handle a null result, which is returned
 * while the session has no metadata or no playback state.
 */
package com.brarevo.course.core.utils;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.brarevo.course.R;

public class MediaNotifier {

    public static Notification buildNotification(Context context, MediaSessionCompat session) {
        MediaControllerCompat controller = session.getController();
        MediaMetadataCompat metadata = controller.getMetadata();
        PlaybackStateCompat state = controller.getPlaybackState();

        if (metadata == null || state == null) {
            return null;
        }

        NotificationCompat.Action action;
        // Only STATE_PLAYING shows pause; every other state, such as paused, buffering or stopped,
        // shows play.
        if (state.getState() == PlaybackStateCompat.STATE_PLAYING) {
            action = new NotificationCompat.Action(
                    R.drawable.ic_aplayer_pause,
                    "暂停",
                    MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PAUSE)
            );
        } else {
            action = new NotificationCompat.Action(
                    R.drawable.ic_aplayer_play,
                    "播放",
                    MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PLAY)
            );
        }

        MediaDescriptionCompat description = metadata.getDescription();
        Bitmap bitmap = description.getIconBitmap();
        // Falls back to the launcher icon when the description carries no artwork bitmap.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        }

        // The v7 builder is used because the MediaStyle set below comes from the same v7 package.
        android.support.v7.app.NotificationCompat.Builder builder = new android.support.v7.app.NotificationCompat.Builder(context);

        // Index 0 in the compact view is the toggle, the only action added, and the session token
        // lets the system show and drive these controls.
        builder.setStyle(new android.support.v7.app.NotificationCompat.MediaStyle()
                .setShowActionsInCompactView(0)
                .setMediaSession(session.getSessionToken()))//媒体风格设置
                .addAction(action)
                .setSmallIcon(R.mipmap.ic_launcher) //小图标 notification header icon
                .setShowWhen(false)
                .setContentIntent(controller.getSessionActivity())//Content Activity, 点击后启动
                .setContentTitle(description.getTitle()) // Content Title
                .setContentText(description.getSubtitle()) // Content Text or Artist
                .setLargeIcon(bitmap) //大图标 notification icon
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        return builder.build();
    }
}
