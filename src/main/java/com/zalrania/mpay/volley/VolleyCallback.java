/*
 * Callback contract for JSON request results: a parsed object on success, or the Volley failure.
 */
package com.zalrania.mpay.volley;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface VolleyCallback {
    void onSuccessResponse(JSONObject jsonObject);

    void onErrorResponse(VolleyError error);

}
