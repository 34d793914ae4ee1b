// Stand-in for the maker's client library: requests to its server (here the replacement server), written from the app's calls.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqUser;

public class RequestGetUserInfo {
    public static void getUserInfo(ReqUser req, StringCallback callback) {
        HttpRequest.post("/user/info", req, callback);
    }
}
