/*
 * Draws each offer record on a Google Map as a custom marker through the clustering renderer.
 * Before an item's marker is added, setUpMarker inflates a layout with the record's mobile number
 * and formatted bill amount into a fresh IconGenerator. onBeforeClusterItemRendered then turns
 * that into the marker icon. The first MarkerOptions seen for each advance merchant number is kept
 * in a map.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.component;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OfferDetailsNewModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OffersCluster;

import java.io.Serializable;
import java.util.HashMap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import garteto.AppUtils2;

public class MarkerRender extends DefaultClusterRenderer<OffersCluster> {
    private final ClusterManager<OffersCluster> mManager;
    private final Activity mContext;
    /**
     * setUpMarker replaces this for every item, and makeIcon reads it right after, so the two must
     * run in that order.
     */
    private IconGenerator markerGenerator;
    private HashMap<String, MarkerOptions> markerOptionHashMap = new HashMap<>();

    public MarkerRender(Activity context, GoogleMap googleMap, ClusterManager<OffersCluster> clusterManager) {
        super(context, googleMap, clusterManager);
        this.mContext = context;
        this.mManager = clusterManager;
    }

    @Override
    public void onClusterRendered(Cluster<OffersCluster> cluster, Marker marker) {
        super.onClusterRendered(cluster, marker);
    }

    @Override
    protected void onClusterItemRendered(OffersCluster clusterItem, Marker marker) {
        super.onClusterItemRendered(clusterItem, marker);
    }

    @Override
    protected void onBeforeClusterItemRendered(OffersCluster item, MarkerOptions markerOptions) {
        // Only the first options object per merchant number is stored; later items with the same
        // number leave the entry unchanged.
        if (!markerOptionHashMap.containsKey(item.getModel().getAdvanceMerchantNumber())) {
            markerOptionHashMap.put(item.getModel().getAdvanceMerchantNumber(), markerOptions);
        }
        setUpMarker(item);

        final Bitmap bitmap = markerGenerator.makeIcon();
        // A copy goes to the descriptor, so recycling the original on the next line does not touch
        // the bitmap handed to the marker.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, false)));
        bitmap.recycle();
        super.onBeforeClusterItemRendered(item, markerOptions);
    }

    private void setUpMarker(OffersCluster item) {
        markerGenerator = new IconGenerator(mContext);
        // With no parent, the root layout parameters of the inflated layout are not applied.
        View view = mContext.getLayoutInflater().inflate(R.layout.custom_offer_marker, null);

        ImageView markerImg = (ImageView) view.findViewById(R.id.iv_markerImg);
        markerImg.setImageResource(R.drawable.marker_holder);

        TextView markerData = (TextView) view.findViewById(R.id.tv_markerData);
        setText(item.getModel(), markerData);

        markerGenerator.setContentView(view);
        // A null background draws only the inflated view, without IconGenerator's default frame.
        markerGenerator.setBackground((Drawable) null);
    }

    void setImage(String imgURl, final OffersCluster item, ImageView markerImg) {
        // An empty URL loads the placeholder drawable itself. Loading and errors also show the
        // placeholder, and every result is masked by MaskTransformation with mask_test.
        Glide.with(mContext).asBitmap().load(imgURl.isEmpty() ? R.drawable.marker_holder : imgURl).placeholder(R.drawable.marker_holder)
                .error(R.drawable.marker_holder)
                .transform(new MaskTransformation(mContext, R.drawable.mask_test))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // An image served from memory cache returns at once. A freshly fetched
                        // image triggers a re-cluster so the markers get redrawn, and exceptions
                        // from that call are swallowed.
                        if (dataSource == DataSource.MEMORY_CACHE)
                            return false;
                        try {
                            mManager.cluster();
                        } catch (Exception ex) {

                        }

                        // Returning false lets Glide place the bitmap into markerImg as usual.
                        return false;
                    }
                }).into(markerImg);
    }


    void setText(OfferDetailsNewModel detailsNewModel, TextView markerData) {
        // A null record leaves the text as inflated. The amount passes through Double.toString
        // first, so 1500 becomes 1500.0 before comma formatting.
        if (detailsNewModel != null) {
            markerData.setText("" + detailsNewModel.getPrmotionUsedMobileNumber() + "\n" +
                    AppUtils2.formatMmkAmount(getTextSize(),
                            AppUtils2.formatNumberWithCommas(Double.toString(detailsNewModel.getTotalBillAmount())),
                            -1));
        }
    }

    @Override
    public boolean shouldRenderAsCluster(Cluster<OffersCluster> cluster) {
        return super.shouldRenderAsCluster(cluster);
    }

    /**
     * Unlike the adapter, this uses getDimension, which returns a float that is not rounded to
     * whole pixels.
     */
    float getTextSize() {
        return mContext.getResources().getDimension(R.dimen.text_size);
    }
}
