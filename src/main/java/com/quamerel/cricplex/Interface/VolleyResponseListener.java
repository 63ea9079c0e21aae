/*
 * Callback contract: an error message, or an untyped response object.
 */
package com.quamerel.cricplex.Interface;

public interface VolleyResponseListener {

    void onError(String message);
    void onResponse(Object response);
}
