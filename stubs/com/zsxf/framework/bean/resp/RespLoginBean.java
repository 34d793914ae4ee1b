// Stand-in for the maker's client library (beans of its server's JSON), written from the app's calls.
package com.zsxf.framework.bean.resp;

public class RespLoginBean {
    private String code;
    /**
     * The token of the account.
     */
    private String data;

    public String getData() {
        return data;
    }
}
