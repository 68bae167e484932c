/*
 * Shows QR images in a RecyclerView and reports taps to a QrItemClickListener. Each PaymentItem
 * supplies the image source through getCategory and a locked flag that decides whether an overlay
 * image is shown on top. The adapter remembers the last tapped position and hands it to the
 * listener as the previous selection, before updating it to the current tap.
 */
package garteto;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class QrCodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Handler handler;
    Runnable noOpTask = new Runnable() {
        @Override
        public void run() {
        }
    };
    boolean enabled = true;

    private ArrayList<PaymentItem> qrItems;
    QrItemClickListener listener;
    Context context;
    LayoutInflater inflater;
    /**
     * Position of the last tapped item, -1 until the first tap; only the click handler updates it,
     * after the listener has run.
     */
    private int selectedPosition = -1;
    // CONSTRUCTOR FUNCTION
    public QrCodeAdapter(Context context, QrItemClickListener listener, ArrayList<PaymentItem> itemdata) {
        this.listener = listener;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.qrItems = itemdata;
        handler = new Handler();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the layout root must
        // be a ViewGroup for this cast to succeed.
        ViewGroup testView = (ViewGroup) inflater.inflate(R.layout.request_money_select_qr_itens, parent, false);
        if (testView != null) {
            return new QrViewHolder(testView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof QrViewHolder) {
            // Loads the image from the string getCategory returns, using the app-wide context from
            // CrashActivity, and caches both original and resized data on disk
            // (DiskCacheStrategy.ALL).
            Glide.with(CrashActivity.getAppContext()).load(qrItems.get(position).getCategory())
                    .centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(((QrViewHolder) holder).qrImage);
            // Visibility is set in both branches because holders are recycled; otherwise an
            // overlay left visible for a locked item would appear on an unlocked one.
            if (!qrItems.get(position).isLocked()) {
                ((QrViewHolder) holder).overlayGif.setVisibility(View.GONE);

            } else {
                ((QrViewHolder) holder).overlayGif.setVisibility(View.VISIBLE);
                ((QrViewHolder) holder).overlayGif.setAlpha(0.90f);
                ((QrViewHolder) holder).overlayGif.setImageResource(R.drawable.ok_new);
            }

            ((QrViewHolder) holder).qrImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the tapped position and selectedPosition as it was before
                    // this tap. For example, tapping item 2 first reports 2 and -1, and tapping
                    // item 5 next reports 5 and 2.
                    listener.onQrItemClick
                            (qrItems.get(position).getCategory(),
                                    position,
                                    qrItems.get(position).isLocked(),
                                    selectedPosition
                            );

                    selectedPosition = position;
                }

            });
        }
    }

    @Override
    public int getItemCount() {
        return qrItems.size();
    }

    // QR ITEM CLICK INTERFACE
    public interface QrItemClickListener {
        void onQrItemClick(String item, int selectedItem, boolean isLocked, int selectedPosition);
    }

    // ITEMVIEWHOLDER
    class QrViewHolder extends RecyclerView.ViewHolder {
        // ImageViews
        ImageView qrImage;
        GifImageView overlayGif;

        public QrViewHolder(View itemView) {
            super(itemView);

            qrImage = (ImageView) itemView.findViewById(R.id.image1);
            overlayGif = (GifImageView) itemView.findViewById(R.id.image2);
            // Hidden until onBindViewHolder decides from the item's locked flag.
            overlayGif.setVisibility(View.GONE);
            overlayGif.setFreezesAnimation(true);
        }
    }
}
