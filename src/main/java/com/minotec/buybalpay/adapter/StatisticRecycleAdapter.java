/*
 * Shows trade statistics from StatisticDap entries, one row per entry with the team name, trade
 * count and amount as the model returns them. There is a single view type and no click handling.
 * The caller owns the list, and getItemCount reads its size on each call.
 */
package com.minotec.buybalpay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.model.StatisticDap;

import java.util.List;

/**
 * 交易统计Adapter
 **/
public class StatisticRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<StatisticDap> statisticList;
    private Context context;
    private LayoutInflater inflater;

    /**
     * The context is only used here to build the inflater.
     */
    public StatisticRecycleAdapter(Context context, List<StatisticDap> statisticList) {
        this.statisticList = statisticList;
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getItemCount() {
        // The list is read as given, so a null list throws here rather than showing an empty view.
        return statisticList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((StatisticHolder) holder).teamName.setText(statisticList.get(position).getTeamName());
        ((StatisticHolder) holder).tradeCount.setText(statisticList.get(position).getTradeNum());
        ((StatisticHolder) holder).tradeAmount.setText(statisticList.get(position).getAmount());

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's params apply.
        View view = inflater.inflate(R.layout.statistic_recycle_item, parent, false);
        return new StatisticHolder(view);
    }

    /**
     * Looks up the three TextViews in statistic_recycle_item once, so binding can set them
     * directly.
     */
    class StatisticHolder extends RecyclerView.ViewHolder {
        private TextView teamName;
        private TextView tradeCount;
        private TextView tradeAmount;

        public StatisticHolder(View itemView) {
            super(itemView);
            teamName = (TextView) itemView.findViewById(R.id.first_name_tv);
            tradeCount = (TextView) itemView.findViewById(R.id.trade_count_tv);
            tradeAmount = (TextView) itemView.findViewById(R.id.trade_amt_tv);
        }
    }
}
