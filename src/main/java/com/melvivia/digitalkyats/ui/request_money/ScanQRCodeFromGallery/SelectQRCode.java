/*
 * Lists device images in a three-column grid and, after the user taps one, reports its content URI
 * to the host activity through OnContactActionListener along with the Position argument. loadItems
 * fills the shared items list from a MediaStore query, and QrCodeAdapter displays it.
 * onQrItemClick marks the tapped item locked and schedules selectTask. selectTask fires 2100 ms
 * after the last tap, clears the lock and calls onImageSelected, so a quick second tap replaces
 * the first choice.
 */
package com.melvivia.digitalkyats.ui.request_money.ScanQRCodeFromGallery;

import android.app.Activity;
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

import java.util.ArrayList;

import garteto.AppConstants2;
import androidx.loader.content.CursorLoader;
import garteto.OnContactActionListener;
import garteto.PaymentItem;
import garteto.QrCodeAdapter;
import garteto.SpacingItemDecoration;

public class SelectQRCode extends Fragment implements QrCodeAdapter.QrItemClickListener {

    /**
     * Hold the last tapped item for selectTask, which runs later and reads these fields rather
     * than taking arguments.
     */
    String selectedUri;
    int selectedPosition;
    Handler handler;
    QrCodeAdapter adapter;
    OnContactActionListener host;
    /**
     * The same list instance is handed to the adapter, so lock changes made here appear after
     * notifyItemChanged.
     */
    ArrayList<PaymentItem> items = new ArrayList<PaymentItem>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        host = (OnContactActionListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.request_money_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created with the view so selectTask can be posted later; onQrItemClick relies on it
        // existing.
        handler = new Handler();
        setupRecycler(view);
    }

    private void setupRecycler(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.addItemDecoration(new SpacingItemDecoration(getActivity(), R.dimen.item_offset));
        adapter = new QrCodeAdapter(getActivity(), this, loadItems());
        recyclerView.setAdapter(adapter);

    }

    /**
     * Refills the items field, which onQrItemClick indexes by adapter position.
     */
    private ArrayList<PaymentItem> loadItems() {
        // Runs the query on the calling thread and gets results newest first; an empty gallery
        // leaves items empty.
        ArrayList<String> items_external = queryImages(getActivity());
        items.clear();
        if (items_external.size() > 0) {
            for (int i = 0; i < items_external.size(); i++) {
                items.add(new PaymentItem(items_external.get(i), false));
            }
        }
        return items;
    }

    private ArrayList<String> queryImages(Context context) {
        ArrayList<String> list = new ArrayList<String>();
        // Filters to image rows across external storage, sorted by DATE_ADDED descending.
        CursorLoader loader = new CursorLoader(
                getActivity(),
                MediaStore.Files.getContentUri("external"),
                new String[]{
                        MediaStore.Files.FileColumns._ID,
                        MediaStore.Files.FileColumns.DATA,
                        MediaStore.Files.FileColumns.DATE_ADDED,
                        MediaStore.Files.FileColumns.MEDIA_TYPE,
                        MediaStore.Files.FileColumns.MIME_TYPE,
                        MediaStore.Files.FileColumns.TITLE
                },
                MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                        + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, null,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC");

        list.clear();

        // loadInBackground performs the query directly on this thread and may return null, in
        // which case the list stays empty.
        Cursor cursor = loader.loadInBackground();

        if (cursor != null) {
            int columnID = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int mimeType = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
            int count = cursor.getCount();
            for (int i = 0; i < count; i++) {
                cursor.moveToPosition(i);
                int id = cursor.getInt(columnID);
                String path = "";
                // Builds a content URI by appending the row id to the images base, or to the video
                // base if the MIME type mentions video. For example, image id 42 gives the images
                // base URI followed by "/42".
                if (!cursor.getString(mimeType).contains("video")) {
                    Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    path = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id)).toString();
                } else {
                    Uri baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    path = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(id)).toString();
                }
                list.add(path);
            }
            cursor.close();
        }
        return list;
    }

    @Override
    public void onQrItemClick(String uri, int position, boolean checked, int pos) {
        selectedUri = uri;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setLocked(false);
        }
        selectedPosition = position;
        items.get(position).setLocked(true);
        if (pos >= 0)
            adapter.notifyItemChanged(pos);
        adapter.notifyItemChanged(position);
        // Cancelling first restarts the 2100 ms wait. Tapping item 2 and then item 5 one second
        // later reports only item 5, about 3.1 s after the first tap.
        handler.removeCallbacks(selectTask);
        handler.postDelayed(selectTask, 2100);

    }

    Runnable selectTask = new Runnable() {
        @Override
        public void run() {
            // Unlocks every item but refreshes only the selected row, the only one the last tap
            // left locked.
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setLocked(false);
            }
            adapter.notifyItemChanged(selectedPosition);
            // Needs arguments carrying Position and a non-null selectedUri; the host gets the URI
            // parsed back from the string the adapter passed.
            host.onImageSelected(getArguments().getInt(AppConstants2.Position), Uri.parse(selectedUri));
        }
    };
}
