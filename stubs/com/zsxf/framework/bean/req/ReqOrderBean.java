// Stand-in for the maker's client library (a request body for its server), written from the app's calls.
package com.zsxf.framework.bean.req;

public class ReqOrderBean {
    private String appId;
    private String token;
    private String productId;
    private int payType;
    private String channelNumber;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }
}
