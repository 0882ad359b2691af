/*
 * Shows each FuncListBean title in a RecyclerView cell. Clicks go to an optional
 * OnItemClickLitener with the item's layout position at the time of the click.
 */
package com.mitatro.treasure.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitatro.treasure.R;
import com.mitatro.treasure.model.MineResponse;

import java.util.List;

/**
 * Function grid of the mine tab: one title per cell.
 */
public class MineFuncListAdapter extends RecyclerView.Adapter<MineFuncListAdapter.MyViewHolder> {

    public Context mContext;

    /**
     * Held by reference and must not be null, since getItemCount calls data.size(). After changing
     * it, call the adapter's notify methods.
     */
    List<MineResponse.DataBean.FuncListBean> data;

    public MineFuncListAdapter(Context context, List<MineResponse.DataBean.FuncListBean> data) {
        super();
        mContext = context;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mine_func, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.tv_func_title.setText(data.get(position).getTitle());
        // The listener is checked only when a cell is bound. Set it before the list is shown, or
        // cells already bound stay unclickable until they are rebound.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition is read when the click happens, not when the cell is
                    // bound, so an item that moved without being rebound still reports its current
                    // position.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_func_title;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_func_title = itemView.findViewById(R.id.tv_func_title);
        }
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    //定义接口实现对列表的点击事件
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);     //点击
    }
}
