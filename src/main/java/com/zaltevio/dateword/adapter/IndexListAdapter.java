/*
 * Binds DataBean entries into item_index rows: each row gets the entry's title, an image loaded
 * with Glide, and a hot tag shown only when isHot is true.
 */
package com.zaltevio.dateword.adapter;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevio.dateword.R;
import com.zaltevio.dateword.bean.DataBean;

import java.util.List;

public class IndexListAdapter extends BaseQuickAdapter<DataBean, BaseViewHolder> {
    public IndexListAdapter(List<DataBean> data) {
        super(R.layout.item_index, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataBean item) {
        helper.setText(R.id.item_index_title,item.title);
        // setGone with true shows the tag and with false removes it from layout, so a recycled row
        // never keeps the tag from an earlier item.
        if (item.isHot){
            helper.setGone(R.id.item_index_tag_hot,true);
        }else{
            helper.setGone(R.id.item_index_tag_hot,false);
        }
        Glide.with(mContext)
                .load(item.imageRes)
                .centerCrop()
                .dontAnimate()
                .override(SIZE_ORIGINAL, SIZE_ORIGINAL)
                .into((ImageView) helper.getView(R.id.item_index_img));
    }
}
