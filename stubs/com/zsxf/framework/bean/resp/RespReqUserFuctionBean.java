// Stand-in for the maker's client library (beans of its server's JSON), written from the app's calls.
package com.zsxf.framework.bean.resp;

public class RespReqUserFuctionBean {
    private String code;
    private Function data;

    public Function getData() {
        return data;
    }

    public static class Function {
        private long id;
        private long maxNum;
        private long useNum;

        public long getId() {
            return id;
        }

        public long getMaxNum() {
            return maxNum;
        }

        public long getUseNum() {
            return useNum;
        }
    }
}
