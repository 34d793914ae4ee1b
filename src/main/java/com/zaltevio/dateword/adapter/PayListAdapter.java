/*
 * Binds successful orders into item_pay rows: one line naming the masked buyer and the times
 * value, then the product name.
 */
package com.zaltevio.dateword.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevio.dateword.R;
import com.zsxf.framework.bean.SuccOrderBean;
import com.zaltevio.dateword.util.EmptyUtils;

import java.util.List;

public class PayListAdapter extends BaseQuickAdapter<SuccOrderBean, BaseViewHolder> {
    public PayListAdapter(List<SuccOrderBean> data) {
        super(R.layout.item_pay, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SuccOrderBean item) {
        // The text reads 用户, then the masked name, then times, then 购买了, with no spaces added
        // between the parts.
        helper.setText(R.id.item_pay_01,"用户"+getNameString(item.getUserName())+item.getTimes()+"购买了");
        helper.setText(R.id.item_pay_02,item.getName());
    }
    /**
     * Keeps the first character and the last two around five stars, e.g. abcde becomes a*****de;
     * null, empty or under-three-character names are returned as is.
     */
    private static String getNameString(String name) {
        if (EmptyUtils.isNotEmpty(name)) {
            if (name.length() >= 3) {
                name = name.substring(0, 1) + "*****" + name.substring(name.length() - 2);
            }
        }
        return name;
    }
}
