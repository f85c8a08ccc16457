// Plain stand-in for Firebase messaging: a token made on the device, topics kept in memory, and data
// messages taken from intents (string extras) and raised as MessageArrived.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class FirebaseNotificationsService {
    /**
     * A new random UUID in every process, so unlike a Firebase token it changes each time the app
     * starts.
     */
    private static final String token = UUID.randomUUID().toString();
    private static final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<String>());

    /** The subscribed topics (for tests). */
    public static Set<String> topics() {
        synchronized (topics) {
            return new LinkedHashSet<String>(topics);
        }
    }

    public static class FirebaseMessageWrapper {
        private BA ba;
        private String eventName;

        public void Initialize(BA ba, String eventName) {
            this.ba = ba;
            this.eventName = eventName.toLowerCase(BA.cul);
        }

        public String getToken() {
            return token;
        }

        /**
         * Nothing reaches a server, so unlike a Firebase subscription this one is lost when the
         * process ends.
         */
        public void SubscribeToTopic(String topic) {
            topics.add(topic);
        }

        public void UnsubscribeFromTopic(String topic) {
            topics.remove(topic);
        }

        /** A data message (string extras) raises <ev>_messagearrived and returns true. */
        public boolean HandleIntent(Intent intent) {
            Bundle extras = intent == null ? null : intent.getExtras();
            final RemoteMessageWrapper message = new RemoteMessageWrapper();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    Object v = extras.get(key);
                    if (v instanceof String)
                        message.data.put(key, v);
                }
            }
            if (message.data.isEmpty())
                return false;
            BA.handler.post(new Runnable() {
                public void run() {
                    ba.raiseEvent(FirebaseMessageWrapper.this, eventName + "_messagearrived", message);
                }
            });
            return true;
        }
    }

    public static class RemoteMessageWrapper {
        private final Map.MyMap data = new Map.MyMap();

        public Map GetData() {
            return (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), data);
        }
    }
}
