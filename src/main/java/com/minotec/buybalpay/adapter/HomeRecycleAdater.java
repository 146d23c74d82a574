/*
 * Shows MenuModel entries as home-screen menu cells, each with a name and an image loaded by
 * Glide. Taps and long presses go to a RecycleOnitemCilick listener with the bind-time position.
 */
package com.minotec.buybalpay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.minotec.buybalpay.R;
import com.minotec.buybalpay.model.MenuModel;
import com.minotec.buybalpay.widget.RecycleOnitemCilick;

import java.util.List;

public class HomeRecycleAdater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MenuModel> menus;
    private LayoutInflater inflater;
    private RecycleOnitemCilick listener;
    private Context context;
    public HomeRecycleAdater(Context context, List<MenuModel> menus, RecycleOnitemCilick listener) {
        this.context = context;
        this.menus = menus;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    // The same default_menu_icon is shown while the image loads and when loading fails, and the
    // source data is cached on disk. An exception while building the request is only printed, so
    // the menu name below is still set.
    try {
        Glide.with(context).load(this.menus.get(position).getImgUrl()).placeholder(R.drawable.default_menu_icon)
         .error(R.drawable.default_menu_icon).crossFade()   .diskCacheStrategy(DiskCacheStrategy.SOURCE)      .into(((MenuViewHolder) holder).menuImage);
    } catch (Exception e) {
        e.printStackTrace();
    }
        ((MenuViewHolder)holder).menuText.setText(this.menus.get(position).getMenuName());

       holder.itemView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               listener.OnItemRecycleListener(holder.itemView,position);
           }
       });
        // Returning true consumes the long press, so no tap is delivered after it.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.OnItemLongRecycleListener(holder.itemView,position);
                return true;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout and one holder type serve every cell, so viewType is not read.
        View view = inflater.inflate(R.layout.homerecycle_item, parent, false);

        return new MenuViewHolder(view);
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        private ImageView menuImage;
        private TextView menuText ;
        public MenuViewHolder(View itemView) {
            super(itemView);
             menuImage = (ImageView) itemView.findViewById(R.id.menu_img);
            menuText = (TextView) itemView.findViewById(R.id.menu_text);
        }
    }
}
