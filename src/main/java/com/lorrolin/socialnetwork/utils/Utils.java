/*
 * Holds static helpers for trimming user names, sharing text or images, and registering the
 * device's Firebase token with the server. regUser decides whether registration is needed and
 * passes a token, whether given, stored or newly fetched, to store. store posts the token with the
 * package name, user key, language and SIM country through Volley. On a reply without an error
 * flag it saves the user key, token and language in SessionManager, so later regUser calls return
 * early. The shared flag com.lorrolin.common.Utils.isRegistered lets only one call to store send a
 * request once the flag is set.
 */
package com.lorrolin.socialnetwork.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.lorrolin.common.SessionManager;
import com.lorrolin.common.AppConfig;
import com.lorrolin.socialnetwork.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    /**
     * Request code that shareUri passes to startActivityForResult.
     */
    private static int RESULT_SHARE_IMAGE = 5;
    public static boolean isBlocked = false;

    public static String getUserName(String userName) {
        if (userName != null) {
            int ind = userName.indexOf('@');
            if (ind != -1) {
                userName = userName.substring(0, ind);
            }
        }
        return userName;
    }

    static public void regUser(final Context activity, String token) {
        try {
            Log.d("wwwwwwwwww", "1111111=" + SessionManager.getRegUserLang(activity));
            Log.d("wwwwwwwwww", "1111111uu=" + SessionManager.getUserKey(activity));

            SessionManager.getCurrentUser(activity);
            // Registration is needed when there is no stored token, no stored language, or no user
            // key, or when the stored language differs from the device language. For example,
            // stored "en" on a device now set to "de" gives true.
            boolean updateProfile = (SessionManager.getRegToken(activity) == null ||
                    SessionManager.getRegUserLang(activity) == null ||
                    (SessionManager.getRegUserLang(activity) != null && !SessionManager.getRegUserLang(activity).equals(Locale.getDefault().getLanguage())) ||
                    SessionManager.getUserKey(activity) == null);

            // When the token, key and language are all stored and the language still matches,
            // nothing is sent.
            if (!updateProfile) {
                return;
            }

            // A token passed in by the caller is used first, then the stored one. A new token is
            // fetched only when none is stored and the context is an Activity, because the
            // listener is bound to that Activity's lifecycle.
            if (token == null) {
                token = SessionManager.getRegToken(activity);
            }
            if (token != null) {
                store(activity, token);
            } else if (SessionManager.getRegToken(activity) == null && activity instanceof Activity) {
                // The fetched token goes to store from the success listener. If the fetch fails,
                // the listener does not run and nothing is registered.
                FirebaseInstanceId.getInstance().getInstanceId()
                        .addOnSuccessListener((Activity) activity, new OnSuccessListener<InstanceIdResult>() {
                            @Override
                            public void onSuccess(InstanceIdResult instanceIdResult) {
                                String newToken = instanceIdResult.getToken();
                                Log.e("Token", "token received");
                                store(activity, newToken);
                            }
                        });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends plain text through a chooser, with the URL on its own line after the body. NEW_TASK is
     * added to the share intent.
     */
    public static void shareTextUrl(Activity activity, String subject, String body, String url) {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        share.putExtra(android.content.Intent.EXTRA_TEXT, body + "\n" + url);
        activity.startActivity(Intent.createChooser(share, activity.getResources().getText(R.string.text_url_share_title)));

    }

    /**
     * Offers the image at path to other apps, with a text naming the app's Play store page built
     * from GOOGLE_PLAY_URL plus the package name.
     */
    public static void shareUri(Uri path, Activity activity) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Read permission is granted so the receiving app can open the content URI.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sendIntent.setDataAndType(path, activity.getContentResolver().getType(path));
        sendIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getText(R.string.image_share_body_text) + "\n" + com.lorrolin.common.AppConfig.GOOGLE_PLAY_URL + activity.getPackageName());
        sendIntent.putExtra(Intent.EXTRA_STREAM, path);
        sendIntent.setType("image/*");
        try {
            // If no app can take the share, the ActivityNotFoundException shows a short toast
            // instead of crashing.
            activity.startActivityForResult(Intent.createChooser(sendIntent, activity.getResources().getText(R.string.image_share_to_text)), RESULT_SHARE_IMAGE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, activity.getResources().getText(R.string.text_activity_not_found_exception), Toast.LENGTH_SHORT).show();
        }
    }

    public static void store(final Context activity, final String token) {
        // Null, empty and "BLACKLISTED" tokens are never sent.
        if (token == null || "".equals(token) || "BLACKLISTED".equals(token)) {
            return;
        }
        // The check and the set happen together under the lock, so of two concurrent callers only
        // one goes on. The flag is not cleared in this method, so a later call returns here even
        // if the earlier request failed.
        synchronized (com.lorrolin.common.Utils.isRegistered) {
            if (com.lorrolin.common.Utils.isRegistered) {
                return;
            }
            com.lorrolin.common.Utils.isRegistered = true;
        }
        Log.d("9999999999999", "0000000000000000");
        Log.d("wwwwwwwwww", "222222=" + SessionManager.getRegUserLang(activity));

        // POSTs to AppConfig.URL_TOKEN, with the form fields supplied by getParams below.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_TOKEN, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("9999999999999", "111111111111111111=" + response);
                try {
                    // The reply must be JSON with a boolean "error". Only when it is false are
                    // user_key, the token and the current language saved. A parse failure or
                    // missing field is logged and nothing is saved, so regUser will try again on a
                    // later call.
                    JSONObject jObj = new JSONObject(response);
                    boolean error = jObj.getBoolean("error");
                    Log.d("9999999999999", "999999");
                    if (!error) {
                        Log.d("9999999999999", "888888888=" + String.valueOf(activity));
                        SessionManager.setUserKey(jObj.getString("user_key"), activity);
                        SessionManager.setRegToken(token, activity);
                        SessionManager.setRegUserLang(Locale.getDefault().getLanguage(), activity);
                    }
                } catch (JSONException e) {
                    Log.d("9999999999999", "777777777777" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors are only logged, and nothing is saved to the session.
                Log.e("", "Login Error: " + error.toString());
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                String userKey = "";
                if (SessionManager.getUserKey(activity) != null) {
                    userKey = SessionManager.getUserKey(activity);
                }
                String packageName = activity.getPackageName();
                params.put("package_name", packageName == null ? "" : packageName);
                if (userKey != null) {
                    params.put("user_key", userKey);
                } else {
                    params.put("user_key", "");
                }
                if (token != null) {
                    params.put("firebase_token", token);
                } else {
                    params.put("firebase_token", "");
                }
                params.put("lang", Locale.getDefault().getLanguage());
                String countryCode = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
                params.put("country", countryCode == null ? "unknown" : countryCode);
                return params;
            }

        };
        // Builds a new request queue for every call and adds this one request to it.
        Volley.newRequestQueue(activity).add(strReq);
    }
}
