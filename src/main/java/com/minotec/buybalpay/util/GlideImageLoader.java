/*
 * Supplies BannerLayout with Glide loading for each banner image path.
 */
package com.minotec.buybalpay.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.minotec.buybalpay.R;
import com.yyydjk.library.BannerLayout;

/**
 * 自定义图片加载类
 */

public class GlideImageLoader implements BannerLayout.ImageLoader {


    //加载轮播图片
    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE) // 缓存源文件
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning false leaves the failure to Glide's default handling instead
                        // of marking it as handled here.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false here too lets Glide put the loaded drawable into the
                        // view itself; returning true would leave the view untouched.
                        return false;
                    }
                })
                .placeholder(R.drawable.default_banner) // 加载中显示的图片
                .centerCrop() // 图片裁剪方式,(居中裁剪、缩放图片)
                .into(imageView); // 目标控件



    }
}
