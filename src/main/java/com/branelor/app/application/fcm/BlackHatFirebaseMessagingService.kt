/*
 * Turns incoming push messages that carry data into a system notification that opens MainActivity,
 * and forwards refreshed push tokens to the auth and school-app repositories. Notification text is
 * taken from the data map first and the notification payload second, and data values ride along as
 * intent extras.
 */
package com.branelor.app.application.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import auth.AuthRepository
import com.branelor.app.main.activity.MainActivity
import com.branelor.minidokaid.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.branelor.data.Resource as Resource2
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.schoolapp.SchoolAppRepository

class BlackHatFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var authRepository: AuthRepository

    @Inject
    lateinit var schoolApplicationRepository: SchoolAppRepository

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        remoteMessage.run {
            val data = data

            // An absent key gives null; a non-numeric value makes toLong throw
            // NumberFormatException, which ends this call before any notification is posted.
            val organizationId = data.getOrDefault(ORGANIZATION_ID_KEY, null)?.run {
                toLong()
            }
            // Falls back from the data title to the payload title to the app name, so title is
            // never null; message has no final fallback and may be null.
            val title = data.getOrDefault(TITLE_KEY, null) ?: notification?.title ?: getString(R.string.app_name)
            val message = data.getOrDefault(MESSAGE_KEY, null) ?: data.getOrDefault(BODY_KEY, null) ?: notification?.body
            val content = data.getOrDefault(CONTENT_KEY, null)
            val contentType = data.getOrDefault(CONTENT_TYPE_KEY, null)

            // A message with an empty data map posts nothing here, even if it has a notification
            // payload.
            if (data.isNotEmpty()) {
                val openAppPendingIntent: PendingIntent
                val intent = Intent(this@BlackHatFirebaseMessagingService, MainActivity::class.java).apply {
                    // If MainActivity is already in the task, the activities above it are cleared
                    // and it receives this intent.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra("open_notifications_section", organizationId)
                    putExtra("content", content)
                    putExtra("content_type", contentType)
                }

                // The millisecond clock cut to an Int gives each notification its own request
                // code, so pending intents do not overwrite each other's extras.
                openAppPendingIntent = PendingIntent.getActivity(
                    this@BlackHatFirebaseMessagingService,
                    System.currentTimeMillis().toInt(),
                    intent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                )

                val notificationManager =
                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager

                val notificationPriority = 0
                val notificationChannelId = NOTIFICATION_CHANNEL_ID
                // Two messages handled within the same millisecond share this id, and the second
                // replaces the first.
                val notificationId = System.currentTimeMillis().toInt()

                val notificationBuilder = NotificationCompat.Builder(
                    this@BlackHatFirebaseMessagingService,
                    notificationChannelId
                ).apply {
                    priority = notificationPriority

                    setSmallIcon(R.drawable.ic_push_notification)
                    setLargeIcon(
                        BitmapFactory.decodeResource(
                            resources,
                            R.drawable.ic_push_notification
                        )
                    )
                    setContentTitle(title)
                    setContentText(message)
                    setAutoCancel(true)
                    setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    setContentIntent(openAppPendingIntent)
                    setStyle(
                        NotificationCompat.BigTextStyle().bigText(message)
                    )
                }

                // Channels exist only from Android O; creating one whose id already exists keeps
                // it, so doing this per message adds no duplicate.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationManager.createNotificationChannel(
                        NotificationChannel(
                            notificationChannelId,
                            NOTIFICATION_CHANNEL_NAME,
                            NotificationManager.IMPORTANCE_DEFAULT
                        )
                    )
                }

                notificationManager.notify(notificationId, notificationBuilder.build())

            }

        }
    }

    /**
     * The auth backend receives the token only while the auth state is a success, using the
     * current auth token; the school-app repository always receives it.
     */
    override fun onNewToken(newFCMToken: String) {
        authRepository.apply {
            if (authState.value is Resource2.ResourceSuccess) {
                sendFcmToken(authToken.value, newFCMToken)
            }
        }

        schoolApplicationRepository.run {
            // Launched on the repository's own scope on the IO dispatcher, so this method returns
            // before the update finishes.
            scope.launch(Dispatchers.IO) {
                updateFcmToken(newFCMToken)
            }
        }
    }

    override fun onCreate() {
        // Injection runs before super.onCreate so the lateinit repositories are set before either
        // message callback can read them.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    private companion object {
        const val ORGANIZATION_ID_KEY = "secondary_organization_id"
        const val TITLE_KEY = "title"
        const val MESSAGE_KEY = "message"
        const val BODY_KEY = "body"
        const val CONTENT_KEY = "content"
        const val CONTENT_TYPE_KEY = "content_type"

        const val NOTIFICATION_CHANNEL_ID = "Default"
        const val NOTIFICATION_CHANNEL_NAME = "Primary channel"
    }
}
