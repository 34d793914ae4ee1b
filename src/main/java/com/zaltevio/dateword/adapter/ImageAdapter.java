/*
 * Feeds a banner carousel with images from DataBean entries and turns taps on the first two slides
 * into actions. onBindView loads each slide's image with Glide and attaches a click listener that
 * branches on the slide's position. Slide 0 opens sharing for a logged-in user or starts login
 * otherwise, and slide 1 opens a full-screen viewer of a fixed image. The activity, context and
 * view given to the constructor serve these click actions and the image loading.
 */
package com.zaltevio.dateword.adapter;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.zaltevio.dateword.R;
import com.zaltevio.dateword.bean.DataBean;
import com.zaltevio.dateword.bean.ResponseUtils;
import com.zaltevio.dateword.util.LoginUtils;
import com.zaltevio.dateword.util.ShareUtil;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<DataBean, ImageAdapter.ImageHolder> {
    private Context context;
    private View mView;
    private Activity mactivity;
    /**
     * The activity is used for sharing and login, the context for Glide and the popup, and the
     * view is handed to ShareUtil.
     */
    public ImageAdapter(Activity mactivity,Context context, List<DataBean> datas,View view) {
        super(datas);
        this.mactivity = mactivity;
        this.context=context;
        this.mView=view;
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the banner_image layout params are
        // applied.
        return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_image, parent, false));
    }
    /**
     * The image is loaded at its original size, center-cropped into the holder's ImageView with
     * animation turned off. The click listener is replaced on every bind, so it always acts on the
     * position of the data just bound.
     */
    @Override

    public void onBindView(ImageHolder holder, DataBean data, final int position, int size) {
        //图片加载自己实现
        Glide.with(context)
                .load(data.imageRes)
                .centerCrop()
                .dontAnimate()
                .override(SIZE_ORIGINAL, SIZE_ORIGINAL)
                .into(holder.imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Slides at positions other than 0 and 1 do nothing when tapped.
                switch (position){
                    case 0:
                        // ResponseUtils.isLogin decides the branch; without a login, an auth login
                        // is started from the activity instead of sharing.
                        if (ResponseUtils.isLogin()) {
                            new ShareUtil().show(mactivity,context,mView,false);//一键分享
                        }else{
                            new LoginUtils(mactivity).authLogin();
                        }
                        break;
                    case 1:
                          // The viewer opens from holder.imageView as its source view and shows
                          // R.mipmap.extension_img; it is destroyed on dismiss, so each tap builds
                          // a new popup.
                          new XPopup.Builder(context)
                                    .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                                    .asImageViewer(holder.imageView, R.mipmap.extension_img,
                                            false, Color.parseColor("#f1f1f1"), Color.WHITE, 0, false,
                                            Color.BLACK, new SmartGlideImageLoader(true,R.mipmap.extension_img), new OnImageViewerLongPressListener() {
                                        // Long presses inside the viewer are ignored.
                                        @Override
                                        public void onLongPressed(BasePopupView popupView, int position) {
                                        }
                                    })
                                    .show();
                        break;
                }
            }
        });
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
        }
    }
}
