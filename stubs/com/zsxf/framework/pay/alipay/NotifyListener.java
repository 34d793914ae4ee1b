// Stand-in for the maker's client library: the outcome of an Alipay payment.
package com.zsxf.framework.pay.alipay;

public interface NotifyListener {
    void success(Object result);

    void error(Object result);
}
