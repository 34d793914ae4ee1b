// Stand-in for the maker's client library (a request body for its server), written from the app's calls.
package com.zsxf.framework.bean.req;

public class ReqRechageBean {
    private String appId;
    private String useType;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }
}
