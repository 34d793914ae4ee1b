// Stand-in for the maker's client library (beans of its server's JSON), written from the app's calls.
package com.zsxf.framework.bean;

import java.util.List;

public class ConfigBean {
    private String code;
    private List<Config> data;

    public List<Config> getData() {
        return data;
    }

    public static class Config {
        private String configValue;
        private String adType;
        private String payType;
        private String remark;

        public String getConfigValue() {
            return configValue;
        }

        public String getAdType() {
            return adType;
        }

        public String getPayType() {
            return payType;
        }

        public String getRemark() {
            return remark;
        }
    }
}
