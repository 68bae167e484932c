package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter base: subclasses create the row view and bind one item; a tap on a row goes to the
 * OnViewHolderClick given at construction, if any.
 */
public abstract class GlobalAdapter<T> extends RecyclerView.Adapter<GlobalHolder> {
    private final Context mContext;
    private final OnViewHolderClick mListener;
    private List<T> mList = new ArrayList<>();

    public interface OnViewHolderClick {
        void onItemClickListner(View v, int pos, Object data);
    }

    public GlobalAdapter(Context context, OnViewHolderClick listener) {
        mContext = context;
        mListener = listener;
    }

    protected abstract View createView(Context context, ViewGroup parent, int viewType);

    protected abstract void bindView(T data, int position, GlobalHolder holder);

    @Override
    public GlobalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GlobalHolder(createView(mContext, parent, viewType));
    }

    @Override
    public void onBindViewHolder(final GlobalHolder holder, int position) {
        final T data = mList.get(position);
        if (mListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION)
                        mListener.onItemClickListner(v, pos, mList.get(pos));
                }
            });
        }
        bindView(data, position, holder);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<T> getList() {
        return mList;
    }

    public void setList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void reset() {
        mList.clear();
        notifyDataSetChanged();
    }
}
