package com.melvivia.digitalkyats.ui.request_money.Menu;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import garteto.MenuOptionListener;

/**
 * Context menu shown under the toolbar at the top right: one row per MenuObject (title, then
 * icon). A tap on a row reports its position to the item click listener and closes the menu.
 */
public class ContextMenuDialogFragment extends DialogFragment {

    public static final String TAG = ContextMenuDialogFragment.class.getSimpleName();

    private MenuParams menuParams;
    private MenuOptionListener itemClickListener;

    public static ContextMenuDialogFragment newInstance(MenuParams menuParams) {
        ContextMenuDialogFragment fragment = new ContextMenuDialogFragment();
        fragment.menuParams = menuParams;
        return fragment;
    }

    public void setItemClickListener(MenuOptionListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(menuParams != null && menuParams.isClosableOutside());
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.TOP | Gravity.END);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        if (menuParams == null) {
            return column;
        }
        int size = menuParams.getActionBarSize();
        for (int i = 0; i < menuParams.getMenuObjects().size(); i++) {
            MenuObject item = menuParams.getMenuObjects().get(i);
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
            row.setBackgroundColor(Color.WHITE);

            TextView title = new TextView(getContext());
            title.setText(item.getTitle());
            title.setPadding(size / 4, 0, size / 4, 0);
            row.addView(title);

            ImageView icon = new ImageView(getContext());
            if (item.getBitmap() != null) {
                icon.setImageBitmap(item.getBitmap());
            } else if (item.getDrawable() != null) {
                icon.setImageDrawable(item.getDrawable());
            } else if (item.getResource() != 0) {
                icon.setImageResource(item.getResource());
            }
            icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            row.addView(icon, new LinearLayout.LayoutParams(size, size));

            final int position = i;
            row.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onMenuOptionSelected(view, position);
                }
                dismiss();
            });
            column.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, size == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : size));
        }
        return column;
    }
}
