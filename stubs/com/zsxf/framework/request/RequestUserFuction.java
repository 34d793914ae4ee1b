// Stand-in for the maker's client library: requests to its server (here the replacement server), written from the app's calls.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqUserFuction;

public class RequestUserFuction {
    public static void getUserFunction(ReqUserFuction req, StringCallback callback) {
        HttpRequest.post("/user/function", req, callback);
    }

    /**
     * Gives the account one more use today (the reward for sharing the app).
     */
    public static void addUserFunction(ReqUserFuction req, StringCallback callback) {
        HttpRequest.post("/user/function/add", req, callback);
    }
}
