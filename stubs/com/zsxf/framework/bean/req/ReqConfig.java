// Stand-in for the maker's client library (a request body for its server), written from the app's calls.
package com.zsxf.framework.bean.req;

public class ReqConfig {
    private String appId;
    private String channelNumber;
    private String appCode;
    private String keyword;
    private String deviceNo;
    private String token;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
