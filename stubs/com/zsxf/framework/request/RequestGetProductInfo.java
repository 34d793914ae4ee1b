// Stand-in for the maker's client library: requests to its server (here the replacement server), written from the app's calls.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqRechageBean;

public class RequestGetProductInfo {
    public static void getData(ReqRechageBean req, StringCallback callback) {
        HttpRequest.post("/product/list", req, callback);
    }
}
