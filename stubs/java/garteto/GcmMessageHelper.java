// Stand-in for play-services-gcm's GoogleCloudMessaging (the old Google Cloud Messaging client), which no
// Maven registry serves. Only what the app calls: the helper for a context, and the type of a received push
// intent, which GCMNotificationIntentService compares with "gcm" (a message), "send_error" and
// "deleted_messages": the intent's "message_type" extra, or "gcm" when the push names none.
package garteto;

import android.content.Context;
import android.content.Intent;

public class GcmMessageHelper {
    private static GcmMessageHelper instance;

    public static synchronized GcmMessageHelper getInstance(Context context) {
        if (instance == null) {
            instance = new GcmMessageHelper();
        }
        return instance;
    }

    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type == null ? "gcm" : type;
    }
}
