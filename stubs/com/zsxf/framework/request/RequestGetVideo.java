// Stand-in for the maker's client library: requests to its server (here the replacement server), written from the app's calls.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqVideoAddBean;
import com.zsxf.framework.bean.req.ReqVideoBean;

public class RequestGetVideo {
    public static void getData(ReqVideoBean req, StringCallback callback) {
        HttpRequest.post("/video/list", req, callback);
    }

    public static void addVideoInfo(ReqVideoAddBean req, StringCallback callback) {
        HttpRequest.post("/video/add", req, callback);
    }
}
