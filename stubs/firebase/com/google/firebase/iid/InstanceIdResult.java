// Stand-in for Firebase's InstanceIdResult (firebase-iid has no support-library release served).
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
