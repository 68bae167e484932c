/*
 * Shows a transaction's attached images in a swipeable pager and lets the user rotate the visible
 * page or share an image. Setup reads a TransactionDetails2 from the fragment arguments under
 * Requested. Each string in its tags becomes one PaymentItem page, and that item's amount field
 * holds the page's rotation in degrees. The first tag also becomes currentBitmap: it is decoded
 * from Base64 at once when the Position argument is 999999, and downloaded by ImageDownloadTask
 * otherwise. Either way it is written to a JPEG on external storage. Sharing sends currentBitmap
 * through MediaStore or, if that insert fails, a rendering of the visible page saved to a file.
 */
package com.melvivia.digitalkyats.ui.request_money.StatusRequest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.request_money.Utils.ZoomImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import garteto.AppConstants2;
import androidx.viewpager.widget.PagerAdapter;
import garteto.CommonUtils;
import garteto.PaymentItem;
import garteto.TransactionDetails2;

public class AttachmentPreview extends Fragment {

    ViewPager viewPager;
    PreviewAdapter adapter;
    /**
     * One item per tag. PreviewAdapter holds this same list, so rotations made through rotateItem
     * persist when the adapter is rebuilt.
     */
    ArrayList<PaymentItem> attachments;
    String label = "";
    /**
     * Holds either the last page view the adapter instantiated or the visible page's share area
     * looked up in shareImage. It is what gets rendered when MediaStore refuses the image.
     */
    private View shareView;
    /**
     * Absolute path of the last file saveBitmap wrote. It is set only after a successful write and
     * otherwise keeps its earlier value.
     */
    private String savedImagePath;
    /**
     * Elapsed-realtime timestamp of the last accepted share tap. Starting at 0 lets the first tap
     * through.
     */
    private long lastClickTime = 0;
    /**
     * Image the share action sends. It stays null until the first tag is decoded or downloaded,
     * and shareImage does nothing while it is null.
     */
    private Bitmap currentBitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.request_money_attachment_layout, container, false);
    }


    /**
     * Hides the soft keyboard only when some view in the host activity has focus, because the
     * window token comes from that view.
     */
    public void hideKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideKeyboard();
        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.share_menu, menu);
        MenuItem mItem = menu.findItem(R.id.menu_save);
        mItem.setVisible(true);
        mItem.setEnabled(true);
        MenuItem shareItem = menu.findItem(R.id.menu_item);
        // The share item is shown only when the passed TransactionDetails2 reports isEnabled. The
        // save item is always shown.
        if (((TransactionDetails2) getArguments().getSerializable(AppConstants2.Requested)).isEnabled()) {
            shareItem.setEnabled(true);
            shareItem.setVisible(true);
        } else {
            shareItem.setEnabled(false);
            shareItem.setVisible(false);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The menu_save item rotates the visible page by 90 degrees rather than saving
            // anything.
            case R.id.menu_save:
                adapter.rotateItem(viewPager.getCurrentItem());
                break;
            case R.id.menu_item:
                share();
                break;
        }
        // Every item, including ids not handled above, is reported as consumed.
        return true;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    private void setupViews(View view) {

        attachments = new ArrayList<>();

        // Each tag string becomes one page with amount 0, meaning unrotated.
        ArrayList<String> attachments1 = ((TransactionDetails2) getArguments().getSerializable(AppConstants2.Requested)).getTags();
        if (attachments1.size() > 0) {
            for (int i = 0; i < attachments1.size(); i++) {
                PaymentItem item = new PaymentItem();
                item.setName(attachments1.get(i));
                item.setAmount(0.0f);
                attachments.add(item);
            }
        }

        viewPager = (ViewPager) view.findViewById(R.id.new_containers);
        CircleIndicator indicator = view.findViewById(R.id.indicator);

        adapter = new PreviewAdapter(getActivity(), attachments);
        viewPager.setAdapter(adapter);

        // The dot indicator is attached only for two or more images, so a single image shows no
        // dots.
        if (((TransactionDetails2) getArguments().getSerializable(AppConstants2.Requested)).getTags() != null && ((TransactionDetails2) getArguments().getSerializable(AppConstants2.Requested)).getTags().size() > 1)
            indicator.setViewPager(viewPager);


        if (((TransactionDetails2) getArguments().getSerializable(AppConstants2.Requested)).getTags().size() > 0 && ((TransactionDetails2) getArguments().getSerializable(AppConstants2.Requested)).getTags().get(0) != null) {

            // Only the first tag feeds the share bitmap. With Position 999999 the tags are Base64
            // image data, decoded and saved synchronously under the headline as the file name.
            // Otherwise they are URLs and the download runs on an AsyncTask.
            if (getArguments().getInt(AppConstants2.Position) == 999999) {
                currentBitmap = CommonUtils.decodeBase64Image(((TransactionDetails2) getArguments().getSerializable(AppConstants2.Requested)).getTags().get(0));
                saveBitmap(currentBitmap, ((TransactionDetails2) getArguments().getSerializable(AppConstants2.Requested)).getHeadline() + ".jpeg");
            } else {
                AttachmentPreview.ImageDownloadTask task = new AttachmentPreview.ImageDownloadTask();
                task.execute(((TransactionDetails2) getArguments().getSerializable(AppConstants2.Requested)).getTags().get(0));
            }
        }

    }


    public void share() {
        // Ignore repeated taps within two seconds
        if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
            return;
        }
        // The timestamp is taken before sharing, so a tap whose share fails still starts the
        // two-second wait.
        lastClickTime = SystemClock.elapsedRealtime();
        shareImage();
    }

    private void shareImage() {
        try {
            if (currentBitmap != null) {
                // insertImage returns a content Uri string, or null when the insert fails. Only
                // the null case falls back to writing a file of its own.
                String path = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), currentBitmap, "title", AppConstants2.Image);

                if (path == null) {
                    // Pages carry their position as a tag, so the visible page is found through
                    // the pager's current item. If it isn't found, shareView keeps whichever page
                    // was instantiated last.
                    View page = viewPager.findViewWithTag(viewPager.getCurrentItem());
                    if (page != null) shareView = page.findViewById(R.id.shareLinear);
                    // In this branch the rendered page, not currentBitmap, is written to
                    // share.jpeg and shared.
                    saveBitmap(CommonUtils.viewToBitmap(shareView), "share.jpeg");
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // If saveBitmap has never succeeded, the chooser opens without an
                    // EXTRA_STREAM.
                    if (savedImagePath != null && !savedImagePath.isEmpty()) {
                        // From API 24 a file Uri may not leave the app, so a content Uri is shared.
                        Uri fileUri = Uri.fromFile(new File(savedImagePath));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            fileUri = FileProvider.getUriForFile(getActivity(), "com.melvivia.digitalkyats.fileProvider", new File(savedImagePath));
                        }
                        share.putExtra(Intent.EXTRA_STREAM, fileUri);
                    }
                    share.setType("image/jpeg");
                    startActivityForResult(Intent.createChooser(share, ""), 1000);
                } else {
                    Uri uri = Uri.parse(path);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.setType("image/png");
                    startActivityForResult(Intent.createChooser(share, ""), 1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes bmp as a quality-100 JPEG named title under /sdcard/RequestMoney, creating the folder
     * when needed. Any earlier file of the same name is deleted first, so the write overwrites it.
     * savedImagePath changes only after the stream closes without error. Any exception is printed
     * and swallowed, which leaves the previous path in place.
     */
    private void saveBitmap(Bitmap bmp, String title) {

        if (!new File(Environment.getExternalStorageDirectory() + "/RequestMoney").exists()) {
            new File("/sdcard/RequestMoney/").mkdirs();
        }

        File f = new File(new File("/sdcard/RequestMoney/"), title);

        if (f.exists()) f.delete();
        try {

            FileOutputStream out = new FileOutputStream(f);
            try {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            savedImagePath = f.getAbsolutePath();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pager adapter that inflates one zoomable image page per PaymentItem and applies each item's
     * amount as the page's rotation. As an inner class it reads the fragment's arguments, and
     * rotateItem replaces the fragment's adapter field.
     */
    class PreviewAdapter extends PagerAdapter {

        Context context;
        ArrayList<PaymentItem> items;
        ZoomImageView imageView;
        LayoutInflater inflater;


        public PreviewAdapter(
                Context context, ArrayList<PaymentItem> items) {
            this.context = context;
            this.items = items;
            inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View root = inflater.inflate(R.layout.request_money_attachment_item, container, false);
            // The position tag lets shareImage find the visible page with findViewWithTag.
            root.setTag(position);
            // The pager builds neighbouring pages ahead of time, so after this line shareView
            // points at the most recently built page, which need not be the one on screen.
            shareView = root.findViewById(R.id.shareLinear);
            imageView = (ZoomImageView) root.findViewById(R.id.image);

            if (items.size() > 0 && items.get(position) != null) {
                // Same switch as setupViews: with 999999 each name is Base64 image data, otherwise
                // it is a URL that Glide loads with a placeholder.
                if (getArguments().getInt(AppConstants2.Position) == 999999)
                    imageView.setImageBitmap(CommonUtils.decodeBase64Image(items.get(position).getName()));
                else
                    Glide.with(getActivity()).load(items.get(position).getName()).placeholder(R.drawable.default_user).into(imageView);

            }

            // Rotation is reapplied from the item each time a page is built, which is how
            // rotateItem's new angle reaches the screen.
            imageView.setRotation(items.get(position).getAmount());
            container.addView(root);

            return root;
        }

        /**
         * Steps the item's angle by 90 degrees: 0 or 360 becomes 90, 90 becomes 180, 180 becomes
         * 270 and 270 becomes 360. So the fourth tap from 0 lands on 360 and the fifth returns to
         * 90. Any other value is left unchanged.
         */
        public void rotateItem(int position) {

            PaymentItem item = attachments.get(position);

            if (item.getAmount() == 0 || item.getAmount() == 360) {
                item.setAmount(90.0f);

            } else if (item.getAmount() == 90) {
                item.setAmount(180.0f);

            } else if (item.getAmount() == 180) {
                item.setAmount(270.0f);

            } else if (item.getAmount() == 270) {
                item.setAmount(360.0f);
            }

            attachments.set(position, item);
            // A new adapter makes every page rebuild with its current rotation. The pager would
            // otherwise show the first page afterwards, so the rotated position is selected again.
            adapter = new PreviewAdapter(getActivity(), attachments);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the item layout's root to be a RelativeLayout.
            container.removeView((RelativeLayout) object);

        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is its own key, because instantiateItem returns the inflated root view.
            return view == object;
        }
    }

    /**
     * Downloads the first tag's image off the main thread and passes the result to onBitmapLoaded
     * on the main thread.
     */
    public class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... paths) {
            return downloadBitmap(paths);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            onBitmapLoaded(bitmap);
        }


        String encodeUrl(String url) {

            // Only spaces are escaped, so "my file.jpg" becomes "my%20file.jpg". All other
            // characters reach URL as given.
            return url.replaceAll(" ", "%20");
        }

        /**
         * Opens the connection, decodes the response stream into a Bitmap, and then closes the
         * stream before disconnecting. Any exception is printed and yields null, as does a stream
         * that BitmapFactory cannot decode.
         */
        protected Bitmap downloadBitmap(String... upLoadServerUri) {

            try {
                URL url = new URL(encodeUrl(upLoadServerUri[0]));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try {
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    try {
                        return BitmapFactory.decodeStream(input);
                    } finally {
                        input.close();
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * A null bitmap is ignored, so currentBitmap stays null and sharing stays a no-op.
         * Otherwise the image is kept for sharing and written to share.jpeg.
         */
        protected void onBitmapLoaded(final Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap != null) {
                currentBitmap = bitmap;
                saveBitmap(bitmap, "share.jpeg");

            }
        }
    }

}
