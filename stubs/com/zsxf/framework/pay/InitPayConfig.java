// Stand-in for the maker's client library: which pay and sign-in SDKs the app has set up.
package com.zsxf.framework.pay;

public class InitPayConfig {
    public static boolean WX_INIT_FLAG = false;
    public static boolean WX_H5_INIT_FLAG = false;
    public static boolean ALI_INIT_FLAG = false;
    public static boolean QQ_INIT_FLAG = false;
}
