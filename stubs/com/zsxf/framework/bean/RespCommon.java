// Stand-in for the maker's client library (beans of its server's JSON), written from the app's calls.
package com.zsxf.framework.bean;

public class RespCommon {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
