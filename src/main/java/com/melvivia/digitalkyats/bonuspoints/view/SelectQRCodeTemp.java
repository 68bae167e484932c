/*
 * Shows a three-column grid of device images, newest first, and reports the one the user taps.
 * Tapping marks that item as locked in the shared items list and restarts a 2100 ms timer. When
 * the timer fires, finishSelectionRunnable clears the marks and sends the image's file Uri, with
 * the Position value from the fragment's arguments, to the OnContactActionListener. It then
 * removes the fragment. The arguments must contain AppConstants2.Position before the timer fires.
 */
package com.melvivia.digitalkyats.bonuspoints.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;

import java.io.File;
import java.util.ArrayList;

import garteto.AppConstants2;
import garteto.OnContactActionListener;
import garteto.PaymentItem;
import garteto.QrCodeAdapter;
import garteto.SpacingItemDecoration;

@SuppressLint("ValidFragment")
public class SelectQRCodeTemp extends Fragment implements QrCodeAdapter.QrItemClickListener {
    OnContactActionListener imageCallback;
    QrCodeAdapter galleryAdapter;
    /**
     * Holds one PaymentItem per image path, in the order the query returned them. This list is
     * handed to the adapter, and its locked flags mark the current selection.
     */
    ArrayList<PaymentItem> items = new ArrayList<>();
    Handler handler;
    int selectedIndex;
    String selectedPath;

    public SelectQRCodeTemp(OnContactActionListener imageCallback) {
        this.imageCallback = imageCallback;
    }

    private void dismissFragment() {
        getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .remove(this).commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.request_money_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handler = new Handler();
        setupRecycler(view);
    }

    @Override
    public void onDestroyView() {
        if (handler != null) {
            // Cancels a pending selection so that it does not run after the view is gone.
            handler.removeCallbacks(finishSelectionRunnable);
        }
        super.onDestroyView();
    }

    private void setupRecycler(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        // Three columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.addItemDecoration(new SpacingItemDecoration(getActivity(), R.dimen.item_offset));
        galleryAdapter = new QrCodeAdapter(getActivity(), this, loadGalleryItems());
        recyclerView.setAdapter(galleryAdapter);
    }

    private ArrayList<PaymentItem> loadGalleryItems() {
        ArrayList<String> imgArray = queryImagePaths(getActivity());
        // An empty query leaves items unchanged, which gives an empty grid.
        if (imgArray.size() > 0) {
            for (int i = 0; i < imgArray.size(); i++) {
                items.add(new PaymentItem(imgArray.get(i), false));
            }

        }
        return items;
    }

    private ArrayList<String> queryImagePaths(Context context) {
        ArrayList<String> imagepaths = new ArrayList<>();
        Uri uri;
        Cursor cursor;
        int column_index_data, column_index_folder_name;
        String absolutePathOfImage = null;
        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {MediaStore.MediaColumns.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // The DATA column holds a file path, and "datetaken DESC" sorts the newest images first.
        cursor = context.getContentResolver().query(uri, projection, null,
                null, "datetaken DESC");
        // A null cursor yields an empty path list instead of failing.
        if (cursor == null) {
            return imagepaths;
        }

        try {
            column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            column_index_folder_name = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            while (cursor.moveToNext()) {
                absolutePathOfImage = cursor.getString(column_index_data);

                imagepaths.add(absolutePathOfImage);
            }
        } finally {
            // The cursor is closed even if getColumnIndexOrThrow throws.
            cursor.close();
        }
        return imagepaths;
    }

    @Override
    public void onQrItemClick(String selectedPath, int selectedIndex, boolean isSelected, int previousPosition) {
        this.selectedPath = selectedPath;
        // All locks are cleared before the tapped item is locked, so at most one item is locked at
        // a time.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setLocked(false);
        }
        this.selectedIndex = selectedIndex;
        items.get(selectedIndex).setLocked(true);
        // A negative previousPosition means there was no earlier selection to redraw.
        if (previousPosition >= 0) {
            galleryAdapter.notifyItemChanged(previousPosition);
        }
        galleryAdapter.notifyItemChanged(selectedIndex);
        // Removing the callback before reposting restarts the delay. Example: tap item 2, then
        // item 5 a second later, and only item 5 is reported, 2100 ms after the second tap.
        handler.removeCallbacks(finishSelectionRunnable);
        handler.postDelayed(finishSelectionRunnable, 2100);
    }

    Runnable finishSelectionRunnable = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setLocked(false);
            }
            galleryAdapter.notifyItemChanged(selectedIndex);
            // Uri.fromFile turns the stored path into a file Uri. The Position value comes from
            // the fragment's arguments.
            imageCallback.onImageSelected(getArguments().getInt(AppConstants2.Position), Uri.fromFile(new File(selectedPath)));
            dismissFragment();
        }
    };
}
