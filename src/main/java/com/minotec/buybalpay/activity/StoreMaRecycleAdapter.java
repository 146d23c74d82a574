/*
 * Lays out payment codes four to a row. Each RecyclerView item is one row whose four slots show
 * codes 4p to 4p+3 of the list, and unused slots in the last row are hidden. A tap on a slot
 * reports the flat list index, not the row, to the RecycleOnitemCilick listener.
 * StoreForMaCodeActivity uses that index to pick the code.
 */
package com.minotec.buybalpay.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.model.MaCode;
import com.minotec.buybalpay.widget.RecycleOnitemCilick;

import java.util.List;

//获取码牌的
public class StoreMaRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context ;
    /**
     * The list is held by reference, and the row count and each bind read it as it is at that
     * moment.
     */
    private List<MaCode> codes ;
    private RecycleOnitemCilick listener;
    private LayoutInflater inflater;

    public StoreMaRecycleAdapter(Context context, List<MaCode> codes, RecycleOnitemCilick listener){
        this.context = context;
        this.codes = codes;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getItemCount() {
        // The row count is the ceiling of size over 4. For 9 codes, 9/4 is 2 with remainder 1, so
        // there are 3 rows. 8 codes give exactly 2, and an empty list gives 0.
        return codes.size()%4 == 0 ? (codes.size()/4) : ((codes.size()/4)+1);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Row p covers indices 4p to 4p+3. The first slot is filled whenever 4p is in range, which
        // holds for every row below getItemCount, and it is never hidden.
        if (position * 4 < codes.size()){
            ((StoreMaViewHolder)holder).firstStoreText.setText("码牌编号");
            ((StoreMaViewHolder)holder).firstMaCodeText.setText(codes.get(position * 4).getCode());
        }
        // Slots two to four are shown or hidden on every bind because holders are reused. For 9
        // codes, row 2 has only index 8, so its three later slots go GONE. A holder reused for a
        // full row shows them again.
        if (position * 4 + 1< codes.size()) {
            ((StoreMaViewHolder) holder).secondLayout.setVisibility(View.VISIBLE);
            ((StoreMaViewHolder) holder).secondStoreText.setText("码牌编号");
            ((StoreMaViewHolder) holder).secondMaCodeText.setText(codes.get(position * 4 + 1).getCode());
        } else {
            ((StoreMaViewHolder) holder).secondLayout.setVisibility(View.GONE);
        }
        if (position * 4 + 2< codes.size()) {
            ((StoreMaViewHolder) holder).thirdLayout.setVisibility(View.VISIBLE);
            ((StoreMaViewHolder) holder).thirdStoreText.setText("码牌编号");
            ((StoreMaViewHolder) holder).thirdMaCodeText.setText(codes.get(position * 4 + 2).getCode());
        } else {
            ((StoreMaViewHolder) holder).thirdLayout.setVisibility(View.GONE);
        }
        if (position * 4 + 3 < codes.size()) {
            ((StoreMaViewHolder) holder).forthLayout.setVisibility(View.VISIBLE);
            ((StoreMaViewHolder) holder).forthStoreText.setText("码牌编号");
            ((StoreMaViewHolder) holder).forthMaCodeText.setText(codes.get(position * 4 + 3).getCode());
        } else {
            ((StoreMaViewHolder) holder).forthLayout.setVisibility(View.GONE);
        }

        ((StoreMaViewHolder) holder).firstLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reported position is the flat list index fixed at bind time. The view passed
                // is the whole row, not the tapped slot. Hidden slots keep their listeners, but a
                // GONE view receives no taps.
                listener.OnItemRecycleListener(holder.itemView,position * 4);
            }
        });
        ((StoreMaViewHolder) holder).secondLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnItemRecycleListener(holder.itemView,position * 4 + 1);
            }
        });
        ((StoreMaViewHolder) holder).thirdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnItemRecycleListener(holder.itemView,position * 4 + 2);
            }
        });
        ((StoreMaViewHolder) holder).forthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnItemRecycleListener(holder.itemView,position * 4 + 3);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the RecyclerView adds the row itself while the parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.select_store_item,parent,false);
        return new StoreMaViewHolder(view);
    }

    /**
     * The casts in onBindViewHolder assume every holder is of this type, which holds because
     * onCreateViewHolder creates only these.
     */
    class StoreMaViewHolder extends RecyclerView.ViewHolder{
        private TextView firstStoreText ;
        private TextView secondStoreText;
        private TextView thirdStoreText;
        private TextView forthStoreText;

        private TextView firstMaCodeText;
        private TextView secondMaCodeText;
        private TextView thirdMaCodeText;
        private TextView forthMaCodeText;

        private LinearLayout secondLayout;
        private LinearLayout thirdLayout;
        private LinearLayout forthLayout;
        /**
         * The first slot is a RelativeLayout and the others are LinearLayouts. The casts below
         * must match select_store_item or the holder fails to construct.
         */
        private RelativeLayout firstLayout;

        public StoreMaViewHolder(View itemView) {
            super(itemView);
            firstStoreText = (TextView) itemView.findViewById(R.id.first_store_tv);
            secondStoreText = (TextView) itemView.findViewById(R.id.second_store_tv);
            thirdStoreText = (TextView) itemView.findViewById(R.id.third_store_tv);
            forthStoreText = (TextView) itemView.findViewById(R.id.forth_store_tv);

            firstMaCodeText = (TextView) itemView.findViewById(R.id.first_macode_tv);
            secondMaCodeText = (TextView) itemView.findViewById(R.id.second_macode_tv);
            thirdMaCodeText = (TextView) itemView.findViewById(R.id.third_macode_tv);
            forthMaCodeText = (TextView) itemView.findViewById(R.id.forth_macode_tv);

            secondLayout = (LinearLayout)itemView.findViewById(R.id.second_ll);
            thirdLayout = (LinearLayout)itemView.findViewById(R.id.third_ll);
            forthLayout  = (LinearLayout)itemView.findViewById(R.id.forth_ll);
            firstLayout = (RelativeLayout)itemView.findViewById(R.id.first_ll);
        }
    }
}
