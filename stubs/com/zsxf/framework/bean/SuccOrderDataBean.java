// Stand-in for the maker's client library (beans of its server's JSON), written from the app's calls.
package com.zsxf.framework.bean;

import java.util.List;

public class SuccOrderDataBean {
    private String code;
    private List<SuccOrderBean> rows;

    public List<SuccOrderBean> getRows() {
        return rows;
    }
}
