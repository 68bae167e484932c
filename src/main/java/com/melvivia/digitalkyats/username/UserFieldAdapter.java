/*
 * Shows an array of strings as a list of clickable text cells and reports a tapped string to a
 * callback. A tap goes to newUiListener.setPrefix when that is set, and otherwise to
 * listener.setSelectedName. setItems replaces the array and rebinds all rows. Its flag can also
 * make every bind report its row's string as if that row were tapped.
 */
package com.melvivia.digitalkyats.username;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class UserFieldAdapter extends RecyclerView.Adapter {

    private Context context;
    private UserNameFiledNewUi newUiListener;
    private UserNameFiled listener;
    /**
     * When true, each bind reports its row's string to the callback, so a refresh or a scroll
     * fires one report per bound row.
     */
    private boolean callbackOnBind = false;


    /**
     * Starts empty, so getItemCount returns 0 and no rows appear before setItems is called.
     */
    private String[] items = {};



    public UserFieldAdapter(UserNameFiledNewUi UserNameFiledNewUi, Context context) {
        this.context = context;
        this.newUiListener = UserNameFiledNewUi;
    }




    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.txt_name)
        CustomTextView txtCusName;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }


    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createItemViewHolder, which builds this
        // class's ViewHolder.
        bindItem((UserFieldAdapter.ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    public UserFieldAdapter.ViewHolder createItemViewHolder(ViewGroup parent, final int viewType) {
        return new UserFieldAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.name_filed_adapter, parent, false));
    }


    @SuppressLint("SetTextI18n")
    public void bindItem(final UserFieldAdapter.ViewHolder holder,final int position) {

        holder.txtCusName.setText(items[position]);


        // This runs on every bind, not just the first one, so rebinding a row that is already
        // visible reports the same string again.
        if (callbackOnBind){
            if (newUiListener!=null){
                newUiListener.setPrefix(items[position]);
            }else{
                listener.setSelectedName(items[position]);
            }
        }

        // The handler reads the items array at click time, using the position captured at bind.
        // notifyDataSetChanged in setItems rebinds the visible rows, so each handler is refreshed
        // after a swap.
        holder.txtCusName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newUiListener!=null){
                    newUiListener.setPrefix(items[position]);
                }else{
                    listener.setSelectedName(items[position]);
                }

            }
        });
    }



    @Override
    public int getItemCount() {
        return items.length;
    }



      public void setItems(String[] items, boolean callbackOnBind) {
        this.items = items;
        this.callbackOnBind = callbackOnBind;
        // Rebinds all visible rows. With callbackOnBind true, each of those binds also fires the
        // callback.
        notifyDataSetChanged();

    }

}
