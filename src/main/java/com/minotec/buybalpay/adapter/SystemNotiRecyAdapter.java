/*
 * Binds a list of ActivtDao notices into RecyclerView rows that show title, content and time. Taps
 * and long presses on a row go to the RecycleOnitemCilick passed in, along with the row's
 * position. The list is kept by reference, so changes made to it by the caller appear after a
 * notify call. The pull-up fields are only stored; binding does not read them.
 */
package com.minotec.buybalpay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.model.ActivtDao;
import com.minotec.buybalpay.widget.RecycleOnitemCilick;

import java.util.List;

public class SystemNotiRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ActivtDao> notices;
    private Context context;
    private LayoutInflater inflater;
    public int PULLUP_STATE_MORE = 0;
    private RecycleOnitemCilick listener;
    private boolean supportPull = false;// 是否上拉加载更多支持

    public SystemNotiRecyAdapter(Context context, List<ActivtDao> notices,
                                 RecycleOnitemCilick listener) {
        super();
        this.notices = notices;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void IsSupportPull(boolean isSupportPullUp) {
        this.supportPull = isSupportPullUp;
    }

    /**
     * 修改上拉状态
     */
    public void changeMoreStatus(int mores) {
        // Stores the new state, then notifyDataSetChanged rebinds every visible row.
        PULLUP_STATE_MORE = mores;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The last row reports type 1 and every other row type 0. For example, with 5 notices only
        // position 4 gets 1. An empty list gives getItemCount() - 1 = -1, which never matches a
        // position. onCreateViewHolder ignores viewType, so both types inflate the same layout.
        if (position == getItemCount() - 1)
            return 1;
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

    }


    /**
     * The casts hold because onCreateViewHolder only ever creates SystemNotiViewHolder.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((SystemNotiViewHolder) holder).titleTv.setText(notices.get(position).getActivtTitle());
        ((SystemNotiViewHolder) holder).contentTv.setText(notices.get(position).getActivtContent());
        ((SystemNotiViewHolder) holder).timeTv.setText(notices.get(position).getActivtTime());


        // A new listener replaces the old one on every bind, and it reports the position captured
        // at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.OnItemRecycleListener(holder.itemView, position);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.OnItemLongRecycleListener(holder.itemView, position);
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent supplies layout params while RecyclerView itself
        // adds the row.
        View view = inflater.inflate(R.layout.system_notify_recy_item, parent,false);
        return new SystemNotiViewHolder(view);
    }

    /**
     * Looks up the three TextViews once per inflated row so binding does not search the view tree
     * again.
     */
    class SystemNotiViewHolder extends RecyclerView.ViewHolder {

        private TextView titleTv;
        private TextView contentTv;
        private TextView timeTv;

        public SystemNotiViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.sys_title_tv);
            contentTv = (TextView) itemView.findViewById(R.id.sys_content_tv);
            timeTv = (TextView) itemView.findViewById(R.id.sys_time_tv);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.itemView.getLayoutParams();
    }

}
