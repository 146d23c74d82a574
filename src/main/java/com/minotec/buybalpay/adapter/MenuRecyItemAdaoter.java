/*
 * Binds one group's list of MenuModel entries into grid cells, each showing a name and an image
 * that Glide loads. Both click and long click go to a shared RecycleGridViewItemClick. The
 * listener receives the item view, the group index fixed at construction and the cell's index
 * within this list, so one listener can tell apart cells from different groups. The adapter keeps
 * the caller's list as given, and getItemCount reads its size on each call.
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
import com.minotec.buybalpay.widget.RecycleGridViewItemClick;

import java.util.List;

/**
 * 菜单列表item
 */

public class MenuRecyItemAdaoter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MenuModel> menuList;
    private Context context;
    private LayoutInflater inflater;
    private RecycleGridViewItemClick itemClickListener;
    /**
     * Fixed when the adapter is built and never changed here. It is passed as the group index to
     * every click and long-click callback.
     */
    private int menuPosition; //菜单位置

    public MenuRecyItemAdaoter(Context context, List<MenuModel> menuList, RecycleGridViewItemClick itemClickListener,int menuPosition) {
        this.context = context;
        this.menuList = menuList;
        this.inflater = LayoutInflater.from(context);
        this.itemClickListener = itemClickListener;
        this.menuPosition = menuPosition;
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((MenuItemHolder)holder).menuName.setText(menuList.get(position).getMenuName());
        // Shows default_menu_icon both while the image loads and when loading fails.
        // DiskCacheStrategy.SOURCE keeps the source data in Glide's disk cache.
        Glide.with(context).load(menuList.get(position).getMenuDrableId())
                .placeholder(R.drawable.default_menu_icon)//加载中默认的显示图片
                .error(R.drawable.default_menu_icon) //加载失败的图片
                .crossFade() //动画
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(((MenuItemHolder)holder).menuImage);
        // Each bind sets new listeners, which replace the ones a reused holder carried. The
        // position is captured at bind time, so if items move without a rebind the callback
        // reports the old index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClickListener(holder.itemView,menuPosition,position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                itemClickListener.onItemLoneClickListener(holder.itemView,menuPosition,position);
                // Returning true consumes the long press, so the click listener does not also fire
                // when the finger lifts.
                return true;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recycle_item_item,parent,false);
        return new MenuItemHolder(view);
    }

    /**
     * Looks up the two views from recycle_item_item once, so binding does not search the layout
     * each time.
     */
    class MenuItemHolder extends RecyclerView.ViewHolder{
        private ImageView menuImage;
        private TextView menuName;
        public MenuItemHolder(View itemView) {
            super(itemView);
            menuImage = (ImageView) itemView.findViewById(R.id.menu_img);
            menuName = (TextView) itemView.findViewById(R.id.menu_name_tv);
        }
    }
}
