// Stand-in for the maker's client library: requests to its server (here the replacement server), written from the app's calls.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqLoginBean;

public class RequestLogin {
    public static void login(ReqLoginBean req, StringCallback callback) {
        HttpRequest.post("/login", req, callback);
    }
}
