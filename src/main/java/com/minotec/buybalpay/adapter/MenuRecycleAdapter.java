/*
 * Shows a list of AddSeverDao groups, each row holding a title and a nested RecyclerView of that
 * group's menus. Binding a row builds a fresh MenuRecyItemAdaoter over the group's MenuModel list
 * and passes the row position as the group index. The adapter also gives the row a 4-column grid.
 * The one RecycleGridViewItemClick handed in is shared by every inner adapter, so it receives both
 * the group index and the cell index of a tap.
 */
package com.minotec.buybalpay.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.model.AddSeverDao;
import com.minotec.buybalpay.widget.RecycleGridViewItemClick;

import java.util.List;

/**
 * 菜单栏
 */
public class MenuRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<AddSeverDao> serverList;
    private RecycleGridViewItemClick itemClickListener;
    private LayoutInflater inflater;

    public MenuRecycleAdapter(Context context, List<AddSeverDao> serverList, RecycleGridViewItemClick itemClickListener){
        this.context = context;
        this.serverList = serverList;
        this.inflater = LayoutInflater.from(this.context);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return serverList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ServerHolder)holder).serverName.setText(serverList.get(position).getItemName());
        // Each bind makes a new inner adapter, which replaces whatever a reused holder showed. The
        // row position becomes menuPosition in the inner adapter. For example, a tap on the third
        // cell of the second group reaches the listener as group 1, cell 2.
        MenuRecyItemAdaoter adaoter = new MenuRecyItemAdaoter(context,serverList.get(position).getMenuModel(), itemClickListener, position);
        ((ServerHolder)holder).menuRecycler.setAdapter(adaoter);
        // Four columns per grid row, so a group of 6 menus fills two rows of 4 and 2. A new
        // manager is set on every bind as well.
        GridLayoutManager manager = new GridLayoutManager(context,4);
        ((ServerHolder)holder).menuRecycler.setLayoutManager(manager);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recycle_server_item,parent,false);
        return new ServerHolder(view);
    }

    class ServerHolder extends RecyclerView.ViewHolder{
        private TextView serverName;
        private RecyclerView menuRecycler;
        public ServerHolder(View itemView) {
            super(itemView);
            serverName = (TextView) itemView.findViewById(R.id.menuname_tv);
            menuRecycler = (RecyclerView) itemView.findViewById(R.id.item_recycle);
        }
    }
}
