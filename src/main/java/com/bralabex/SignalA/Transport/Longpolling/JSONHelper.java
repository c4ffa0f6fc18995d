/*
 * Parses text into an org.json JSONObject, returning null instead of throwing when parsing fails.
 */
package com.bralabex.SignalA.Transport.Longpolling;

import org.json.JSONObject;

public class JSONHelper {

    public static JSONObject ToJSONObject(String json) {
        JSONObject jo;
        try {
            jo = new JSONObject(json);
        } catch (Exception e) {
            jo = null;
        }
        return jo;
    }

}
