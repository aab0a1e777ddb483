/*
 * Builds JSON request bodies and exchanges them with HTTP endpoints. One ParseData2Send overload
 * wraps the payload in an envelope and passes it through Base64Convert.encodeBytes, while the
 * others add device, version and user fields to the caller's object and return plain JSON text.
 * callWebService writes the body and reads a 200 response into a string; the PDF variants instead
 * stream the response into a single file in the app's files directory through readResponseForPdf.
 * getJsnResult passes a response through Base64Convert.decode.
 */
package com.dravivik.util.parser;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.dravivik.AppController;
import com.dravivik.preference.Preference;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h>WebServiceuUtil</h>
 * <p> This class is used for calling web service to receive result from server through json
 * after parsing data to string in proper format.</p>
 */
public class WebServiceuUtil {

    /**
     * Milliseconds, used for both the connect and read timeouts, so each is capped at 90 seconds.
     */
    private static final int TIME_OUT = 90000;

    /**
     * For decoding response from server.
     */
    public static String getJsnResult(String jsnResult) {
        // Stays null when any exception occurs, including a null argument failing at toString, so
        // callers must handle a null result.
        String Response = null;
        try {
            Log.v("Response", "Response..... " + jsnResult.toString());
            byte[] data = Base64Convert.decode(jsnResult.toString());
            // The bytes become a String using the platform default charset.
            Response = new String(data);
            Log.v("Response", "Decode Response..... " + Response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Response;
    }


    /**
     * Builds a new object holding the payload under data plus method_name and a device value with
     * a space, unlike the other overloads' AndroidApp; the caller's object is not modified.
     */
    public static String ParseData2Send(JSONObject jsonObject, String methodName) {
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("data", jsonObject);
            jsonObject1.put("method_name", methodName);
            jsonObject1.put("device", "Android App");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsondata = jsonObject1.toString();
        System.out.println("jsondata------" + jsondata);
        // The JSON text becomes bytes in the default charset before being encoded; a JSONException
        // during the puts still returns the encoding of whatever keys were added.
        return Base64Convert.encodeBytes(jsondata.getBytes());
    }

    /**
     * Writes DeviceId and device directly into the caller's object, so that object changes, and
     * returns plain JSON text without encoding.
     */
    public static String ParseData2Send(JSONObject jsonObject1, String methodName, Context context) {
        String jsondata = "";
        try {
            jsonObject1.put("DeviceId", "YOUR_GCM_DEVICE_ID");
            jsonObject1.put("device", "AndroidApp");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsondata = jsonObject1.toString();
        System.out.println("jsondata------" + jsondata);
        return jsondata;
    }

    /**
     * Adds InstalledVersion, DeviceId and device to the caller's object, plus UserId only when
     * Preference reports a login, and returns plain JSON text.
     */
    public static String ParseData2Send(JSONObject jsonObject1) {
        String jsondata = "";
        try {
            // A separate try lets a missing package lookup skip just InstalledVersion while the
            // later fields are still added.
            try {
                PackageInfo pInfo = AppController.getInstance().getPackageManager().getPackageInfo(AppController.getInstance().getPackageName(), 0);
                jsonObject1.put("InstalledVersion", pInfo.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            jsonObject1.put("DeviceId", Preference.getGCMDeviceId());
            jsonObject1.put("device", "AndroidApp");
            // Logged-out users get no UserId key at all, not an empty value.
            if (Preference.isLogin()) {
                jsonObject1.put("UserId", Preference.UserDetail.getUserId());
            }
            Log.e("jsonObject", "" + jsonObject1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Produced even after a JSONException, so the text holds only the keys added before the
        // failure.
        jsondata = jsonObject1.toString();
        System.out.println("jsondata------" + jsondata);
        return jsondata;
    }

    /**
     * Sends jsnData as the body with a JSON content type and returns the response text, or an
     * empty string when the status is not 200 or an IOException occurs.
     */
    public static String callWebService(String jsnData, String URL, boolean isGet) {
        Log.e("data--->", "" + jsnData);
        URL url = null;

        StringBuffer sb = new StringBuffer();
        HttpURLConnection conn = null;
        try {
            url = new URL(URL);
            Log.w("Url", "Url " + URL);
            // isGet chooses only the method name; the body is still written below whichever method
            // is chosen.
            String method = (isGet) ? "GET" : "POST";
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("Content-Type", "application/json");

            conn.setReadTimeout(TIME_OUT);
            conn.setConnectTimeout(TIME_OUT);
            conn.setRequestMethod(method);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            // The body goes out as default-charset bytes before getResponseCode starts reading the
            // response.
            OutputStream os = conn.getOutputStream();
            os.write(jsnData.getBytes());
            os.flush();
            os.close();
            os.close();
            int responseCode = conn.getResponseCode();
            Log.w("Response Code", "Response Code " + responseCode);
            // Any other status leaves sb empty, so callers see an empty string rather than the
            // error body.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                // The whole response body is read.
                String line;
                // readLine strips line endings, so a body "a\nb" returns as "ab".
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                br.close();
                // Reassigned only for the log line that follows; the method returns sb instead.
                jsnData = sb.toString();
                Log.w("Final Response web util", " response " + jsnData);
            }
        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            if (conn != null) {
                // Runs on success and on failure alike, releasing the connection once the body has
                // been read or abandoned.
                conn.disconnect();
            }
        }
        return sb.toString();
    }

    /**
     * Sends the request the same way as callWebService but, on status 200, streams the body into
     * the PDF file instead of a string.
     */
    public static String callWebServiceForPdf(String jsnData, String URL, boolean isGet) {
        URL url = null;
        StringBuffer sb = new StringBuffer();
        HttpURLConnection conn = null;
        try {
            url = new URL(URL);
            Log.w("Url", "Url " + URL);
            String method = (isGet) ? "GET" : "POST";
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("Content-Type", "application/json");

            conn.setReadTimeout(TIME_OUT);
            conn.setConnectTimeout(TIME_OUT);
            conn.setRequestMethod(method);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();
            os.write(jsnData.getBytes());
            os.flush();
            os.close();
            os.close();
            int responseCode = conn.getResponseCode();
            Log.w("Response Code", "Response Code " + responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream input = conn.getInputStream();
                readResponseForPdf(input);
            }
        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Nothing is ever appended to sb, so the result is an empty string; the PDF reaches
        // callers only as the file.
        return sb.toString();
    }


    /**
     * Opens the URL with the default request method and, on status 200, writes the body to the PDF
     * file; returns null on IOException and an empty string otherwise.
     */
    public static String getPdfCallWebService(String jsnData, String URL) {
        URL url = null;
        HttpURLConnection conn = null;
        try {
            url = new URL(URL);
            conn = (HttpsURLConnection) url.openConnection();
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {

                // Buffered so readResponseForPdf's 4 KB reads draw from memory instead of the
                // socket each time.
                InputStream input = new BufferedInputStream(conn.getInputStream());
                readResponseForPdf(input);
            }

        } catch (IOException e) {
            e.printStackTrace();
            return null;

        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return "";
    }

    /**
     * Opens a stream directly on the URL held in jsnData; the caller owns the returned stream and
     * must close it, and it is null when opening fails, a malformed URL included.
     */
    public static InputStream getPdfInputStream(String jsnData) {
        try {
            new URL(jsnData);
            InputStream in = new URL(jsnData).openStream();
            return in;

        } catch (IOException e) {
            e.printStackTrace();
            return null;

        }


    }

    /**
     * Replaces the single fixed-name PDF in the app's files directory with the stream's content,
     * so each download overwrites the previous one; the input stream is closed on every path.
     */
    static void readResponseForPdf(InputStream is) {

        try {
            File f = new File(AppController.getInstance().getFilesDir(), "DraviVik1.pdf");

            try {
                // Deleting first makes the new file start empty even if creation or writing later
                // fails.
                if (f.exists()) {
                    f.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (!f.exists()) {

                    f.createNewFile();
                }
            } catch (IOException e1) {

                e1.printStackTrace();
            }

            try {

                // Opened with append false, which truncates anything left in the file.
                OutputStream output = new FileOutputStream(f, false);
                try {
                    // Each read copies at most 4096 bytes: a 10,000-byte body arrives in at least
                    // three chunks, such as 4096, 4096 and 1808.
                    byte[] buffer = new byte[4 * 1024]; // or other buffer size
                    int read;

                    // read returns -1 only at end of stream; writing just read bytes keeps a short
                    // final chunk from carrying stale buffer data.
                    while ((read = is.read(buffer)) != -1) {
                        output.write(buffer, 0, read);
                        Log.e("read", "read " + output);
                    }

                    output.flush();
                } finally {
                    output.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed copy deletes the partly written file so no truncated PDF remains.
                f.delete();
            }
        } finally {
            try {
                // Closed here so the caller's stream is released whether or not the copy
                // succeeded.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Joins the pairs as form-encoded text with & between them and UTF-8 encoding of names and
     * values: pairs (q, "a b") and (p, "1") give q=a+b&p=1, and an empty list gives an empty
     * string.
     */
    private static String getQuery(List<NameValuePair> params)
            throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (NameValuePair pair : params) {
            // The first pair gets no leading separator; every later pair is preceded by &.
            if (first)
                first = false;
            else
                result.append("&");
            result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        return result.toString();
    }
}
