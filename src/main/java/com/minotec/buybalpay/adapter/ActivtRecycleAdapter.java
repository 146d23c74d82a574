/*
 * Binds a list of ActivtDao activity entries into RecyclerView rows that show a title, content,
 * time and a Glide-loaded picture, and passes each tap and long press to a RecycleOnitemCilick
 * listener with the row's position. onBindViewHolder fills ActivtViewHolder rows from the list.
 * For a FooterViewHolder, it picks the footer's look from the status stored by changeMoreStatus.
 * The constructor keeps the caller's list object rather than a copy, so later edits to it are seen
 * on the next bind.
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
import com.minotec.buybalpay.R;
import com.minotec.buybalpay.model.ActivtDao;
import com.minotec.buybalpay.widget.RecycleOnitemCilick;

import java.util.List;

/**
 * Desc:活动的recyview适配器
 */
public class ActivtRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read directly by getItemCount and by every bind, so the row count always follows the list's
     * current size.
     */
    private List<ActivtDao> activtList;
    private LayoutInflater inflater;
    private RecycleOnitemCilick listener;
    private Context context;

    public ActivtRecycleAdapter(Context context, List<ActivtDao> activtList, RecycleOnitemCilick listener) {
        this.activtList = activtList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }
    private boolean supportPull = false;

    public void IsSupportPull(boolean status){
        this.supportPull = status;
    }

    //当前状态
    public int PULLUP_STATE_MORE = 0;
    /**
     * Stores the footer status that onBindViewHolder reads: 0 hides the footer, 1 shows it as
     * loading, 2 shows it as fully loaded. notifyDataSetChanged then rebinds every visible row
     * with the new status.
     */
    public void changeMoreStatus(int status ){
        this.PULLUP_STATE_MORE = status;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates recycle_activt_item and wraps it in an ActivtViewHolder whatever viewType is
        // passed in.
        View view = inflater.inflate(R.layout.recycle_activt_item, parent, false);
        return new ActivtViewHolder(view);
    }



    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ActivtViewHolder){

            ((ActivtViewHolder)holder).titleText.setText(activtList.get(position).getActivtTitle());
            ((ActivtViewHolder)holder).contentText.setText(activtList.get(position).getActivtContent());
            ((ActivtViewHolder)holder).timeText.setText(activtList.get(position).getActivtTime());
            // Glide loads the image URL asynchronously into the picture view, so binding does not
            // wait for it.
            Glide.with(context).load(activtList.get(position).getActivtImgUrl()).into(((ActivtViewHolder)holder).picture);

        }else if(holder instanceof  FooterViewHolder){




            // Status 1 shows the row with its icon and the loading text. Status 2 shows the row
            // with the finished text and hides the icon. Status 0 hides the whole row. Any other
            // value leaves the row as it was last bound.
            switch (PULLUP_STATE_MORE){
                case 0:
                    ((FooterViewHolder) holder).itemView.setVisibility(View.GONE);
                    break;
                case 1:
                    ((FooterViewHolder) holder).footerIcon.setVisibility(View.VISIBLE);
                    ((FooterViewHolder) holder).itemView.setVisibility(View.VISIBLE);
                    ((FooterViewHolder) holder).footerText.setText("加载中...");
                    break;
                case 2:
                    ((FooterViewHolder) holder).itemView.setVisibility(View.VISIBLE);
                    ((FooterViewHolder) holder).footerText.setText("已全部加载完毕");
                    ((FooterViewHolder) holder).footerIcon.setVisibility(View.GONE);
                    break;
            }


        }


        // The position is captured when the row is bound, so the listener gets the bind-time
        // index, not one shifted by later changes that do not rebind this row.
        holder.itemView.setOnClickListener(new View.OnClickListener()

                                           {
                                               @Override
                                               public void onClick(View v) {
                                                   listener.OnItemRecycleListener(holder.itemView, position);
                                               }
                                           }

        );
        // Returning true consumes the long press, so no ordinary click is delivered after it.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.OnItemLongRecycleListener(holder.itemView, position);
                return true;
            }
        });

    }


    @Override
    public int getItemCount() {
        return activtList.size();
    }




    class ActivtViewHolder extends RecyclerView.ViewHolder{

        private TextView titleText;
        private TextView contentText;
        private TextView timeText;
        private ImageView picture;

        public ActivtViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.activ_title_tv);
            contentText = (TextView) itemView.findViewById(R.id.activ_content_tv);
            timeText = (TextView) itemView.findViewById(R.id.activ_time_tv);
            picture = (ImageView) itemView.findViewById(R.id.activ_img);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        private ImageView footerIcon;
        private TextView footerText;

        protected FooterViewHolder() {
            super(null);
        }
    }
    /**
     * The last position gets view type 1 and all others 0: with five entries only position 4 is
     * type 1. An empty list gives -1 as the last index, so no position matches.
     */
    @Override
    public int getItemViewType(int position) {

        return position == getItemCount() -1 ? 1:0;
    }


    @Override
    public void onViewAttachedToWindow(final RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.itemView.getLayoutParams();

    }


}
