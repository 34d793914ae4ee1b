// Stand-in for the maker's client library: requests to its server (here the replacement server), written from the app's calls.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqConfig;

public class RequestConfig {
    public static void getData(ReqConfig req, StringCallback callback) {
        HttpRequest.post("/config/get", req, callback);
    }
}
