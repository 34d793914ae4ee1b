// Stand-in for the maker's client library: requests to its server (here the replacement server), written from the app's calls.
package com.zsxf.framework.request;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class HttpRequest {
    /**
     * The one setting for the server address: the system property "dateword.server".
     */
    public static String baseUrl() {
        return System.getProperty("dateword.server", "http://localhost:18081");
    }

    public static void post(String path, Object body, StringCallback callback) {
        OkHttpUtils.postString().url(baseUrl() + path).content(new Gson().toJson(body)).build().execute(callback);
    }
}
