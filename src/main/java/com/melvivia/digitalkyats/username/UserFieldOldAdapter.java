/*
 * Renders a string array as clickable text cells whose taps are reported to a UserNameFiled. The
 * constructor stores that view in listener. newUiListener is never assigned in this class and so
 * stays null, which means each click reaches listener.setSelectedName with the tapped string.
 * setItems replaces the array and rebinds all rows.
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

public class UserFieldOldAdapter extends RecyclerView.Adapter {

    private Context context;
    private UserNameFiledNewUi newUiListener;
    private UserNameFiled listener;



    /**
     * Empty until setItems is called, so the list starts with zero rows.
     */
    private String[] items = {};

    public UserFieldOldAdapter(UserNameFiled userNameFiledNewUi, Context context) {
        this.context = context;
        this.listener = userNameFiledNewUi;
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
        // Safe cast, because onCreateViewHolder only builds this class's ViewHolder.
        bindItem((UserFieldOldAdapter.ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    public UserFieldOldAdapter.ViewHolder createItemViewHolder(ViewGroup parent, final int viewType) {
        return new UserFieldOldAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.name_filed_adapter, parent, false));
    }

    @SuppressLint("SetTextI18n")
    public void bindItem(final UserFieldOldAdapter.ViewHolder holder,final int position) {

        holder.txtCusName.setText(items[position]);

        // The position is captured at bind time. setItems calls notifyDataSetChanged, which
        // rebinds visible rows and replaces these handlers after the array changes.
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

    /**
     * The array is kept by reference and becomes the source for both getItemCount and click
     * lookups.
     */
    public void setItems(String[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

}
