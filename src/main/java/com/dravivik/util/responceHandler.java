/*
 * Turns an HTTP status code and a has-data flag into whether the caller may use the data, showing
 * a short toast for known failures.
 */
package com.dravivik.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class responceHandler {

    /**
     * Returns true only for 200 with data; 200 without data, 404 and 500 each show a toast and
     * return false, and any other code returns false silently.
     */
    public static boolean handleResp(int code,boolean hasData,Context context) {
        boolean dataAvail = false;

            Log.e("cooodee-->",""+code);
          switch (code) {
              case 200:
                  if (hasData) {
                      dataAvail = true;
                  } else {
                      Toast.makeText(context, "Data Not Available", Toast.LENGTH_SHORT).show();
                  }
                  break;

                case 404:
                    // problem with server
                    Toast.makeText(context, "Server not found", Toast.LENGTH_SHORT).show();
                    break;

                case 500:
                    Toast.makeText(context, "server broken", Toast.LENGTH_SHORT).show();

                    break;
            }


        return dataAvail;
    }

}
