/*
 * Builds the JSON body of the SMS request from a client id, an app id and an order id.
 */
package com.eldabex.pay;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

class RequestParams {

    static JSONObject buildSmsRequest(Context context, String clientId, String appId, String orderId) {
        JSONObject args = new JSONObject();
        // The keys are literals, so put does not fail on them. A null value makes put remove that
        // key instead, so a null orderId yields a body without orderId.
        try {
            args.put("clientId", clientId);
            args.put("appId", appId);
            args.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return args;
    }
}
