/*
 * Binds recharge plans into rechage_item cards and highlights the one at the selected position.
 * convert fills in the title, sale price, a tag, an optional remark and a struck-through original
 * price. It then picks the selected or plain background and text colours by comparing pos with the
 * row's layout position. setPos changes the selection and rebinds every row.
 */
package com.zaltevio.dateword.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevio.dateword.R;
import com.zsxf.framework.bean.RechageBean;

import java.util.List;

public class RechageListAdapter extends BaseQuickAdapter<RechageBean, BaseViewHolder> {


    /**
     * Position of the selected row; starting at 0 means the first plan is highlighted before any
     * call to setPos.
     */
    private int pos = 0;
    public RechageListAdapter(List data) {
        super(R.layout.rechage_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechageBean item) {
        // Any exception is caught and printed, so one bad plan leaves its card partly bound
        // instead of stopping the list.
        try {
        helper.setText(R.id.rechage_item_title,item.getName());
        // Prices are cast to int, dropping the fraction: 68.9 shows as 68.
        helper.setText(R.id.rechage_item_sale_price,"" + (int) item.getSalePrice());
        if(!StringUtils.isEmpty( item.getDescription()))
        {
            helper.setText(R.id.rechage_item_tag,(item.getDescription()));

        }else{
            // With no description, the tag shows the saving computed from the integer parts, e.g.
            // price 98.0 and sale 68.0 give 立省30元.
            helper.setText(R.id.rechage_item_tag,"立省"+((int) item.getPrice() - (int) item.getSalePrice())+"元" );
        }
        if(!StringUtils.isEmpty( item.getRemark())){
            helper.setText(R.id.rechage_item_tag2,item.getRemark());
            helper.setGone(R.id.rechage_item_tag2,true);
            }else{
            helper.setGone(R.id.rechage_item_tag2,false);
            }
        TextView textView = helper.getView(R.id.rechage_item_price);
        textView.setText("" + (int) item.getPrice());
        // Setting flags replaces the paint's existing flags with strike-through plus anti-alias.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        textView.getPaint()
                .setAntiAlias(true);//抗锯齿
        // The null check comes first because unboxing a null signType would throw; a sign type of
        // 1 hides the original price, and any other value or null shows it.
        if(item.getSignType()!=null && item.getSignType() == 1){
            helper.setGone(R.id.rechage_item_price,false);
        }else{
            helper.setGone(R.id.rechage_item_price,true);
        }
        //判断是否选中
        if(pos == helper.getLayoutPosition())
        {
            helper.setBackgroundRes(R.id.rechage_item_container,R.drawable.background_rechage_circle_selected);

            helper.setTextColor(R.id.rechage_item_price, Color.parseColor("#AA886C"));
            helper.setTextColor(R.id.rechage_item_title, Color.parseColor("#50311D"));
            helper.setTextColor(R.id.rechage_item_sale_price, Color.parseColor("#4C2F1F"));
            helper.setTextColor(R.id.rechage_item_sale_price_money, Color.parseColor("#4C2F1F"));
            helper.setTextColor(R.id.rechage_item_tag, Color.parseColor("#4C2F1F"));
        }else{
            helper.setBackgroundRes(R.id.rechage_item_container,R.drawable.background_rechage_circle);
            helper.setTextColor(R.id.rechage_item_price, Color.parseColor("#AA886C"));
            helper.setTextColor(R.id.rechage_item_title, Color.parseColor("#E6CBBC"));
            helper.setTextColor(R.id.rechage_item_sale_price, Color.parseColor("#E6CBBC"));
            helper.setTextColor(R.id.rechage_item_sale_price_money, Color.parseColor("#E6CBBC"));
            helper.setTextColor(R.id.rechage_item_tag, Color.parseColor("#676674"));
        }

    }catch (Exception e){
        e.printStackTrace();
    }

    }


    /**
     * Each call triggers a full rebind, which moves the highlight to the new pos.
     */
    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }
}
