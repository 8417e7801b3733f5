/*
 * Callback that receives a status code and a result of type T.
 */
package com.eldabex.pay.platform.listener;

public abstract class SFoxCallbackListener<T> {
    
    public abstract void callback(int statusCode, T data);
}
