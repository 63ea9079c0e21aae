// Stand-in for Firebase Messaging's FirebaseMessagingService (com.google.firebase.messaging).
// A plain android.app.Service: nothing connects to a push server; a message or token reaches the app's subclass
// when a test calls onMessageReceived / onNewToken on it, the way the push service would.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
