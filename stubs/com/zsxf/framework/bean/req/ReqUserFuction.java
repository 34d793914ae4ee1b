// Stand-in for the maker's client library (a request body for its server), written from the app's calls.
package com.zsxf.framework.bean.req;

public class ReqUserFuction {
    private String appId;
    private String token;
    private String productCode;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
