/*
 * Turns the pay server's JSON text into a PayInfo with a status, a pay mode and a channel list. It
 * returns null when the text is not a JSON object.
 */
package com.eldabex.pay;

import com.eldabex.pay.item.SFoxChannelInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ResponseParser {

    static PayInfo parsePayInfo(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            PayInfo info = new PayInfo();
            // The opt getters fill in defaults for missing keys: an empty string for status and
            // channelType, and 0 for payMode and fail_next. For example, {"status":"1"} parses to
            // payMode 0 with an empty channel list.
            info.status = obj.optString("status");
            info.payMode = obj.optInt("payMode");
            info.channels = new ArrayList<SFoxChannelInfo>();
            JSONArray channels = obj.optJSONArray("channels");
            // A missing or non-array channels key leaves the list empty, never null.
            for (int i = 0; channels != null && i < channels.length(); i++) {
                // A channel element that is not an object throws here, and the whole parse then
                // returns null.
                JSONObject item = channels.getJSONObject(i);
                SFoxChannelInfo channel = new SFoxChannelInfo();
                channel.setChannelType(item.optString("channelType"));
                channel.setFail_next(item.optInt("fail_next"));
                info.channels.add(channel);
            }
            return info;
        } catch (JSONException e) {
            return null;
        }
    }
}
