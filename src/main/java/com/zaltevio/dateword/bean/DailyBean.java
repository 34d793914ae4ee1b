/*
 * Gson target that holds only the msg field of a response.
 */
package com.zaltevio.dateword.bean;

public class DailyBean {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
