/*
 * Shows the offer details for one OffersModel as clustered markers on a Google map. init forwards
 * the MapView lifecycle and requests the map asynchronously. onMapReady configures the map and
 * builds the ClusterManager, which takes over the map's camera-idle, marker-click and info-window
 * listeners. Rows arrive through showData and are turned into cluster items by addLatLan; this can
 * happen before or after the map is ready, because setClusterInit adds the stored rows again.
 * Tapping a single marker opens the offer details through OfferUtils.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OfferDetailsNewModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OffersCluster;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OffersModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.component.MarkerRender;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.component.OfferUtils;

import java.util.ArrayList;
import java.util.List;

import garteto.AppConstants2;
import garteto.AppUtils2;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.maps.android.clustering.ClusterManager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;

public class OfferDetailsMapFragment extends Fragment implements GoogleMap.OnMarkerClickListener, OnMapReadyCallback {
    /**
     * ButterKnife binds this and nulls it on unbind, so every lifecycle method checks it for null.
     */
    @Bind(R.id.map)
    MapView mapView;


    /**
     * Starts as an empty list so addLatLan can iterate it before showData is first called.
     */
    private List<OfferDetailsNewModel> mData = new ArrayList<>();

    GoogleMap map;
    private ClusterManager<OffersCluster> clusterManager;

    private OffersModel offersModel;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offer_details_map, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public static OfferDetailsMapFragment newInstance(OffersModel offersModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(AppConstants2.Data, offersModel);

        OfferDetailsMapFragment fragment = new OfferDetailsMapFragment();
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBundleData();
        init();
    }

    private void getBundleData() {
        if (getArguments() != null) {
            offersModel = (OffersModel) getArguments().getSerializable(AppConstants2.Data);
        }
    }

    /**
     * Stores the rows and refreshes the markers; if the view does not exist yet, it only stores
     * them. An empty list hides the map, while a null list leaves it visible.
     */
    public void showData(List<OfferDetailsNewModel> data) {
        this.mData = data;
        addLatLan();
        if (mapView == null) {
            return;
        }
        if (data != null && data.size() == 0) {
            mapView.setVisibility(View.GONE);
        } else {
            mapView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // The MapView is destroyed before unbind, because unbind nulls the field.
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        // Forwarded before super.onPause, the reverse of the order in onResume.
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    void init() {
        if (mapView != null) {
            // MapView needs its lifecycle calls forwarded by hand; passing null means no saved map
            // state is restored. getMapAsync calls onMapReady once the map is available.
            mapView.onCreate(null);
            mapView.onResume();
            mapView.getMapAsync(this);
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map can become ready after the fragment has been detached; in that case nothing is
        // set up.
        if (getActivity() == null || getContext() == null) {
            return;
        }
        MapsInitializer.initialize(getContext());
        this.map = googleMap;
        // 1 is GoogleMap.MAP_TYPE_NORMAL.
        this.map.setMapType(1);

        // Requires location permission to be granted already. The location dot is shown, but the
        // built-in locate button is hidden.
        this.map.setMyLocationEnabled(true);
        this.map.getUiSettings().setMyLocationButtonEnabled(false);

        // Zoom is limited to levels 6 through 20.
        this.map.setMinZoomPreference(6);
        this.map.setMaxZoomPreference(20);

        this.map.getUiSettings().setZoomControlsEnabled(false);


        // If rows were stored before the map was ready, the camera starts on the first row's
        // coordinates at zoom 14.
        if (mData != null && mData.size() > 0) {
            CameraUpdate location = CameraUpdateFactory.newLatLngZoom(
                    new LatLng(Double.parseDouble(mData.get(0).getLattitude()),
                            Double.parseDouble(mData.get(0).getLongitude())), 14);

            map.moveCamera(location);
        }
        setClusterInit();
    }

    private MarkerRender render;

    void setClusterInit() {
        // Needs map to be set, so it is called only from onMapReady.
        clusterManager = new ClusterManager<OffersCluster>(getActivity(), map);
        render = new MarkerRender(getActivity(), map, clusterManager);
        clusterManager.setRenderer(render);
        addLatLan();
        // Routes camera-idle events to the ClusterManager so clusters are recomputed whenever the
        // camera stops; marker and info-window clicks go to the listeners set in setListner.
        this.map.setOnCameraIdleListener((GoogleMap.OnCameraIdleListener) clusterManager);
        this.map.setOnMarkerClickListener((GoogleMap.OnMarkerClickListener) clusterManager);
        this.map.setOnInfoWindowClickListener((GoogleMap.OnInfoWindowClickListener) clusterManager);
        setListner();
        clusterManager.cluster();
    }

    // Sets the cluster and marker click listeners
    private void setListner() {
        // Returning false leaves a cluster tap to the default handling.
        clusterManager.setOnClusterClickListener(
                cluster -> {
                    LatLngBounds.builder();
                    return false;
                }
        );
        // Info-window clicks on clusters and on single items have no handler.
        clusterManager.setOnClusterInfoWindowClickListener(null);
        clusterManager.setOnClusterItemInfoWindowClickListener(null);
        // Tapping a single item shows its marker's info window, then opens the offer details, or
        // shows a toast when the item has no model. Returning true stops the default marker
        // handling.
        clusterManager.setOnClusterItemClickListener(cluster ->
        {
            render.getMarker(cluster).showInfoWindow();
            if (cluster.getModel() != null) {
                OfferUtils.showDetails(getActivity(), cluster.getModel(), offersModel);
            } else {
                AppUtils2.showCenterToast((Context) getActivity(), getString(R.string.something_wrong));
            }
            return true;
        });
    }

    // Adds the offer locations to the map
    void addLatLan() {
        // This throws, and is swallowed, when clusterManager does not exist yet. An offer with a bad
        // coordinate or amount is skipped and the remaining items are still added.
        try {
            // clear the cluster manager items
            clusterManager.clearItems();
            // add one cluster item per offer
            LatLng first = null;
            // A row whose coordinates cannot be parsed is skipped and never becomes first; if the
            // first row's latitude is not a number, the second row's position becomes first.
            for (OfferDetailsNewModel model : mData) {
                try {
                    LatLng latLng = new LatLng(Double.parseDouble(model.getLattitude()),
                            Double.parseDouble(model.getLongitude()));
                    if (first == null) {
                        first = latLng;
                    }
                    // Each item carries its position, the merchant number, the net amount as text
                    // (an amount of 2500 is passed as "2500.0") and the row itself, for the
                    // details dialog.
                    clusterManager.addItem(
                            new OffersCluster(
                                    latLng,
                                    model.getDummyMerchantNumber(),
                                    Double.toString(model.getTotalNetAmount().doubleValue()),
                                    model));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Re-clusters so the items just added or removed show up on the map.
            clusterManager.cluster();
            // On every refresh the camera moves to the first valid row at zoom 14.
            if (first != null) {
                CameraUpdate location = CameraUpdateFactory.newLatLngZoom(first, 14);

                map.moveCamera(location);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false lets the map apply its default marker behaviour.
        return false;
    }
}
