/*
 * Binds saved records into item_record rows with title, time and description, plus an icon found
 * by matching the record's type against DataBean titles. Each row also has a delete button whose
 * visibility is shared by all rows. Clicks on that button are routed to the adapter's child-click
 * listener through addOnClickListener.
 */
package com.zaltevio.dateword.adapter;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevio.dateword.Entity.RecordBean;
import com.zaltevio.dateword.R;
import com.zaltevio.dateword.bean.DataBean;

import java.util.List;

public class RecordListAdapter extends BaseQuickAdapter<RecordBean, BaseViewHolder> {
    /**
     * When true every row shows its delete button; it changes only through setViewVisible.
     */
    private boolean isVisible =false;
    public RecordListAdapter(List<RecordBean> data) {
        super(R.layout.item_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordBean item) {
        helper.setText(R.id.item_record_title,item.getTitle());
        helper.setText(R.id.item_record_time,item.getTime());
        helper.setText(R.id.item_record_context,item.getDesc());//返回结果
        helper.addOnClickListener(R.id.item_record_delete);
        helper.setGone(R.id.item_record_delete,isVisible);//控制是否显示删除按钮

        // Each non-matching entry before a match loads the default icon, then the match loads its
        // own icon and ends the loop. With no match the default stays, and with an empty list no
        // image is loaded.
        for(int i = 0;i<DataBean.getAllList().size();i++){//遍历所有并取对象中的图片匹配赋值
            if(DataBean.getAllList().get(i).title.equals(item.getType())){//匹配图片icon
                setImg(DataBean.getAllList().get(i).imageRes,helper);
                break;
            }else{
                setImg(R.mipmap.work_area1,helper);
            }
        }
    }
    private void setImg(Integer imageRes,BaseViewHolder helper){
        Glide.with(mContext)
                .load(imageRes)
                .centerCrop()
                .dontAnimate()
                .override(SIZE_ORIGINAL, SIZE_ORIGINAL)
                .into((ImageView) helper.getView(R.id.item_record_img));
    }


    //设置记录列表是否显示删除状态
    public void setViewVisible(boolean state){
        // Rebinds every row so all delete buttons switch together.
        isVisible = state;
        //刷新item
        notifyDataSetChanged();
    }
}
