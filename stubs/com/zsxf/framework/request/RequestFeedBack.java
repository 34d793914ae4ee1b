// Stand-in for the maker's client library: requests to its server (here the replacement server), written from the app's calls.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqFeedBack;

public class RequestFeedBack {
    public static void addFeedBack(ReqFeedBack req, StringCallback callback) {
        HttpRequest.post("/feedback/add", req, callback);
    }

    public static void getFeedBackList(ReqFeedBack req, StringCallback callback) {
        HttpRequest.post("/feedback/list", req, callback);
    }
}
