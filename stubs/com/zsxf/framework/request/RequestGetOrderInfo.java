// Stand-in for the maker's client library: requests to its server (here the replacement server), written from the app's calls.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqOrderBean;

public class RequestGetOrderInfo {
    public static void getData(ReqOrderBean req, StringCallback callback) {
        HttpRequest.post("/order/create", req, callback);
    }

    public static void getSuccListData(ReqOrderBean req, StringCallback callback) {
        HttpRequest.post("/order/succ", req, callback);
    }
}
