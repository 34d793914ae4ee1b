/*
 * Shows a list of feedback entries in a RecyclerView, each with a masked phone number, creation
 * time, opinion text and an optional reply. The adapter keeps the very list object it was given,
 * not a copy. So updateData and addData also change the caller's list, and both then redraw every
 * row with notifyDataSetChanged. Rows are bound in onBindViewHolder through the view references
 * that RecyclerViewHolder looks up once per holder.
 */
package com.zaltevio.dateword.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltevio.dateword.R;
import com.zaltevio.dateword.component.JustifyTextView;
import com.zaltevio.dateword.util.EmptyUtils;
import com.zsxf.framework.bean.FeedBackBean;

import java.util.List;

public class FeedBackListAdapter extends RecyclerView.Adapter<FeedBackListAdapter.RecyclerViewHolder> {
    private String TAG = "FeedBackListAdapter";
    private Activity mActivity;
    private List<FeedBackBean> mList;
    private int currentPosition = -1;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public FeedBackListAdapter(Activity activity, List<FeedBackBean> list) {

        // The list must not be null, because its size is read before anything else; the size is
        // only logged.
        Log.d("TAG--", list.size() + "");
        this.mActivity = activity;
        this.mList = list;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without a parent view, so the row is created detached; RecyclerView attaches it
        // later.
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.item_feedback_list, null);
        return new RecyclerViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Any exception while binding is caught and printed, so a bad item leaves the row holding
        // whatever an earlier binding put there.
        try {
            //获取该位置数据
            FeedBackBean feedBackBean = mList.get(position);
            holder.phone_txt.setText(getPhoneString(feedBackBean.getPhone()));
            holder.create_time_txt.setText(feedBackBean.getCreateTime());
            holder.opinion_txt.setText(feedBackBean.getOpinion());
            //当回复数据为空则隐藏回复布局
            if (EmptyUtils.isNotEmpty(feedBackBean.getReply())) {
                holder.reply_container.setVisibility(View.VISIBLE);
                holder.reply_txt.setText(feedBackBean.getReply());
            } else {
                // Hiding must be explicit because holders are recycled: a row that showed a reply
                // earlier would otherwise keep it visible for an item without one.
                holder.reply_container.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout opinion_container;
        private LinearLayout reply_container;
        private TextView phone_txt, create_time_txt;
        private JustifyTextView opinion_txt, reply_txt;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            opinion_container = itemView.findViewById(R.id.opinion_container);
            reply_container = itemView.findViewById(R.id.reply_container);

            phone_txt = itemView.findViewById(R.id.phone_txt);
            create_time_txt = itemView.findViewById(R.id.create_time_txt);
            opinion_txt = itemView.findViewById(R.id.opinion_txt);
            reply_txt = itemView.findViewById(R.id.reply_txt);
        }
    }

    //更新数据
    public void updateData(List<FeedBackBean> list) {
        // Clears and refills the same list object held since construction, so the list passed to
        // the constructor changes as well.
        this.mList.clear();
        this.mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current items with no duplicate check, so adding the same beans twice
     * shows them twice.
     */
    public void addData(List<FeedBackBean> lists) {
        mList.addAll(lists);
        notifyDataSetChanged();
    }

    /*
     * 手机号打码显示
     * */
    private String getPhoneString(String phone) {
        // Keeps the first three and last two characters with six stars between, e.g. 13812345678
        // becomes 138******78; null, empty or shorter-than-six values are returned unchanged.
        if (EmptyUtils.isNotEmpty(phone) && phone.length() >= 6) {
            phone = phone.substring(0, 3) + "******" + phone.substring(phone.length() - 2);
        }
        return phone;
    }
}
