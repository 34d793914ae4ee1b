// Stand-in for the maker's client library (a request body for its server), written from the app's calls.
package com.zsxf.framework.bean.req;

public class ReqFeedBack {
    private String appId;
    private String token;
    private String opinion;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }
}
