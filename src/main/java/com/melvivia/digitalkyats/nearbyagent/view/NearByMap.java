/*
 * Shows nearby agents from a search service as clustered markers on a Google map inside a
 * fragment, and lets the host re-filter, sort and search them. Arguments give a location and
 * category; after the view is built, one request goes out on an IO thread, and its result is
 * mapped to PlaceRecord items, given display names and drawn on the main thread. The map arrives
 * later through onMapReady, which creates the cluster manager that showMarkers needs, so a reply
 * that comes before that closes the activity. Filter, sort and search state lives on the host
 * activity, cast to NearByServices.
 */
package com.melvivia.digitalkyats.nearbyagent.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.nearbyagent.NearByServices;
import com.melvivia.digitalkyats.nearbyagent.view.responsemodel.Content;
import com.melvivia.digitalkyats.nearbyagent.view.responsemodel.NearByResponseModel;
import com.melvivia.digitalkyats.nearbyagent.view.responsemodel.UserContact;
import com.melvivia.digitalkyats.ui.NewGui.promotions.MerchantDetails;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import garteto.AppConstants;
import garteto.AppConstants2;
import garteto.ApiJsonHelper;
import garteto.AppUtils2;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import io.reactivex.observers.DisposableObserver;
import garteto.GeoLocation2;
import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.ui.IconGenerator;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.google.maps.android.clustering.ClusterItem;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.Marker;
import garteto.ApiService;
import com.google.android.gms.maps.OnMapReadyCallback;
import androidx.core.app.ActivityCompat;
import garteto.PlaceRecord;
import com.google.android.gms.common.GoogleApiAvailability;
import garteto.RetrofitClients;

import retrofit2.Response;

/**
 * The fragment is its own listener for map clicks, map readiness and cluster or cluster-item
 * clicks. The renderer and cluster manager forward marker events to those callbacks.
 */
public class NearByMap extends Fragment implements
        GoogleMap.OnMapClickListener, OnMapReadyCallback, ClusterManager.OnClusterItemInfoWindowClickListener<PlaceRecord>, ClusterManager.OnClusterInfoWindowClickListener<PlaceRecord>, ClusterManager.OnClusterClickListener<PlaceRecord>, ClusterManager.OnClusterItemClickListener<PlaceRecord> {


    private MapView mapView;

    private GoogleMap map;
    private ClusterManager<PlaceRecord> clusterManager;

    /**
     * Holds the one in-flight search request so that onDestroyView can dispose of it.
     */
    private DisposableObserver<Response<NearByResponseModel>> disposable;
    /**
     * Radius and page are sent unchanged with every request. Nothing here changes them, so only
     * the first page within this radius is ever asked for.
     */
    private int radius = 100;
    private int page = 0;
    private Location currentLocation;
    private int category = 0;
    private NearByServices nearByServices;
    /**
     * The last full result after assignDisplayNames, used by the two-argument filterAndSort. It is
     * always built as an ArrayList in toClusterItems, which is why that cast holds.
     */
    private List<PlaceRecord> items;
    private LatLng latLng;
    private float zoomLevel = 12;
    /**
     * The last list shown without a search, so search results never replace it.
     */
    private List<PlaceRecord> displayedItems;
    private String amountHighToLowLabel;
    private String amountLowToHighLabel;
    private String nameAtoZLabel;
    private String nameZtoALabel;
    /**
     * Read by the delayed search runnable when it runs, not when it is posted.
     */
    String searchQuery = "";


    /**
     * Tapping a single marker's info window opens the details screen for that agent.
     */
    @Override
    public void onClusterItemInfoWindowClick(PlaceRecord item) {

        openMerchantDetails(item);
    }

    @Override
    public boolean onClusterItemClick(PlaceRecord item) {

        return onItemClick(item);
    }

    /**
     * readArguments must run before fetchNearbyAgents, because the request reads currentLocation.
     * nearByServices has already been set in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();

        fetchNearbyAgents();
    }

    /**
     * The tab position is stored as the category sent in the search request.
     */
    public static NearByMap newInstance(int position, Location location) {
        Bundle args = new Bundle();
        NearByMap f = new NearByMap();
        args.putInt(AppConstants2.KEY_CATEGORY, position);
        args.putParcelable(AppConstants2.KEY_LOCATION, location);
        f.setArguments(args);
        return f;
    }

    /**
     * The location argument must be present whenever arguments exist, since latLng is built from
     * it unconditionally. The fragment is meant to be made through newInstance.
     */
    private void readArguments() {
        if (getArguments() != null) {
            currentLocation = getArguments().getParcelable(AppConstants2.KEY_LOCATION);
            category = getArguments().getInt(AppConstants2.KEY_CATEGORY);
            latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());

        }

    }

    /**
     * The map's lifecycle is driven by hand. onCreate and onResume are called here, and
     * getMapAsync later delivers the map to onMapReady. If the host is not a NearByServices, the
     * cast fails, the exception is printed, and nearByServices stays null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.near_by_maps, container, false);
        try {
            nearByServices = (NearByServices) getActivity();
            loadSortLabels();
            mapView = rootView.findViewById(R.id.mapView);
            mapView.onCreate(savedInstanceState);
            mapView.onResume();
            if (getActivity() != null)
                MapsInitializer.initialize(getActivity());
            mapView.getMapAsync(this);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * The request body combines the fragment's location, radius, page and category with the host's
     * distance filter, search mode, filter text, sort option and request type. The observer runs
     * on the main thread, so the map can be touched there. Nothing happens unless the activity is
     * attached and the app is running.
     */
    private void fetchNearbyAgents() {
        if (getActivity() != null && AppUtils2.isAppRunning(getActivity())) {
            disposable = RetrofitClients.createRxRetrofit(AppConstants.BASE_URL).create(ApiService.class)
                    .searchUserContactsForOkDollar(ApiJsonHelper.buildSearchRequest(currentLocation.getLatitude(), currentLocation.getLongitude(), nearByServices.getDistanceFilter(), radius, page, category, isSearchEnabled(), getFilterText(), nearByServices.getSortOption(), nearByServices.requestType))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableObserver<Response<NearByResponseModel>>() {


                        @Override
                        public void onNext(Response<NearByResponseModel> response) {
                            // Only an HTTP 200 with a body and at least one content entry changes
                            // the map. An empty result leaves the existing markers in place.
                            if (getActivity() != null && AppUtils2.isAppRunning(getActivity())) {
                                if (response.code() == 200 && response.body() != null) {
                                    if (response.body().getContent().size() > 0) {
                                        List<PlaceRecord> responses = toClusterItems(response.body().getContent());
                                        if (nearByServices.selectedTab == 0) {
                                            showMarkers(assignDisplayNames(responses), false);
                                        } else if (nearByServices.selectedTab == 1) {
                                            showMarkers(assignDisplayNames(responses), false);
                                        } else if (nearByServices.selectedTab == 2) {
                                            showMarkers(assignDisplayNames(responses), false);
                                        }

                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getActivity() != null && AppUtils2.isAppRunning(getActivity())) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onComplete() {
                            if (getActivity() != null) {
                                if (AppUtils2.isAppRunning(getActivity())) {

                                }

                            }
                        }
                    });
        }

    }

    /**
     * Each Content becomes a PlaceRecord. Entries with no user contact are dropped, so the output
     * can be shorter than the input. The distance fields and cash limits must be non-null because
     * doubleValue and intValue are called on them, and intValue truncates any fractional limit.
     */
    private List<PlaceRecord> toClusterItems(List<Content> response) {
        List<PlaceRecord> responses = new ArrayList<>();
        for (Content content : response) {
            PlaceRecord clusterItem = new PlaceRecord();
            clusterItem.setDistanceInKm(content.getDistanceInKm().doubleValue());
            clusterItem.setDistanceInMiles(content.getDistanceInMiles().doubleValue());
            UserContact userContact = content.getUserContact();
            if (userContact != null) {
                clusterItem.setFirstName(userContact.getFirstName());
                clusterItem.setBusinessName(userContact.getBusinessName());
                clusterItem.setCashInLimit(userContact.getCashInLimit().intValue());
                clusterItem.setCashOutLimit(userContact.getCashOutLimit().intValue());
                clusterItem.setOfficeHourFrom(userContact.getOfficeHourFrom());
                clusterItem.setOfficeHourTo(userContact.getOfficeHourTo());
                clusterItem.setPhoneNumber(userContact.getPhoneNumber());
                clusterItem.setTownship(userContact.getTownship());
                clusterItem.setTownShipName(userContact.getTownship());
                clusterItem.setAddress(userContact.getAddress());
                clusterItem.setType(userContact.getType());

                GeoLocation2 geoLocation = new GeoLocation2();
                com.melvivia.digitalkyats.nearbyagent.view.responsemodel.Location location = new com.melvivia.digitalkyats.nearbyagent.view.responsemodel.Location();
                if (userContact.getLocation() != null) {
                    // Coordinates are stored longitude first and latitude second, while separate
                    // latitude and longitude fields are also set. Without a contact location, the
                    // GeoLocation2 is left as newly built.
                    List<Double> geocode = new ArrayList<>();
                    geocode.add(userContact.getLocation().getLongitude());
                    geocode.add(userContact.getLocation().getLatitude());
                    geoLocation.setType(userContact.getLocation().getType());
                    geoLocation.setCoordinates(geocode);
                    geoLocation.setTime(userContact.getLocation().getTime());
                    geoLocation.setLatitude((userContact.getLocation().getLatitude()));
                    geoLocation.setLongitude((userContact.getLocation().getLongitude()));
                    geoLocation.setCreatedTime(userContact.getLocation().getCreatedTime());
                }
                clusterItem.setCurrentLocation(geoLocation);
                clusterItem.setCreatedDate(userContact.getCreatedDate());
                clusterItem.setModifiedDate(userContact.getModifiedDate());
                clusterItem.setCreatedBy(userContact.getCreatedBy());
                clusterItem.setId(userContact.getId());
                clusterItem.setTransactionId(userContact.getTransactionId());
                responses.add(clusterItem);
            }
        }

        return responses;
    }

    /**
     * An unset filter type becomes an empty string, which the request receives instead of null.
     */
    private String getFilterText() {
        return nullSafeString(nearByServices.getFilterType());
    }

    /**
     * Each record's business name is replaced by the first non-empty of business name, first name
     * or the not-available string. Later code, such as the marker title logic, compares against
     * that string. A cash-in amount whose text reads as empty or "null", or that throws, becomes
     * 0. The list is also saved in items for filterAndSort.
     */
    private List<PlaceRecord> assignDisplayNames(List<PlaceRecord> responses) {
        for (PlaceRecord response : responses) {
            response.setBusinessName(!nullSafeString(response.getBusinessName()).equalsIgnoreCase("") ? response.getBusinessName() : !nullSafeString(response.getFirstName()).equalsIgnoreCase("") ? response.getFirstName() : getString(R.string.not_avaliable));
            try {
                response.setCashInAmount(!nullSafeString(String.valueOf(response.getCashInAmount())).equalsIgnoreCase("") ? response.getCashInAmount() : 0D);
            } catch (Exception ex) {
                response.setCashInAmount(0D);
            }
        }


        items = responses;
        return responses;
    }

    /**
     * isSearched keeps search results from overwriting displayedItems. Without a map, a toast is
     * shown and the activity finishes. An empty list clears all clusters and returns.
     */
    private void showMarkers(List<PlaceRecord> clusterItems, boolean isSearched) {

        if (!isSearched)
            displayedItems = clusterItems;

        if (map == null) {
            AppUtils2.showCenterToast((Context) getActivity(), getString(R.string.plase_update_plat));
            getActivity().finish();
            return;
        }
        // setupMap runs on every call, so the camera is re-centred each time markers are redrawn.
        setupMap();
        if (clusterItems.size() == 0 || map == null) {
            clusterManager.clearItems();
            clusterManager.cluster();
            if (map == null)
                AppUtils2.showCenterToast((Context) getActivity(), getString(R.string.could_not_connect_google_api));
            return;
        }


        if (map != null)
            map.clear();
        clusterManager.clearItems();
        List<PlaceRecord> validMerchants = (List<PlaceRecord>) filterValidLocations(clusterItems);
        for (PlaceRecord merchant : validMerchants) {
            // Records are kept only when their type contains the host's filter type, ignoring
            // case. An empty filter keeps all of them. Only tab values 0, 1 and 2 add items, so
            // any other tab shows nothing.
            if (merchant == null || !getSearchableText(merchant).toLowerCase().contains(nearByServices.getFilterType().toLowerCase()))
                continue;
            if (nearByServices.selectedTab == 0)
                clusterManager.addItem(merchant);
            if (nearByServices.selectedTab == 1)
                clusterManager.addItem(merchant);
            if (nearByServices.selectedTab == 2)
                clusterManager.addItem(merchant);

        }


        // Listeners and the renderer are attached only when Play services are available. This also
        // replaces the marker click listener that setupMap set. Without Play services, items are
        // added but never clustered.
        if (isPlayServicesAvailable()) {
            setClusterListeners();
            clusterManager.cluster();
        }
    }

    /**
     * Keeps only records whose latitude and longitude are both above zero. For example, 16.8, 96.1
     * is kept, but 0, 96.1 or any negative coordinate is dropped.
     */
    private Collection<PlaceRecord> filterValidLocations(List<PlaceRecord> clusterItems) {
        List<PlaceRecord> filteredList = new ArrayList<>(0);
        for (PlaceRecord merchant : clusterItems) {
            if (merchant.getCurrentLocation() != null && merchant.getCurrentLocation().getLatitude() > 0 && merchant.getCurrentLocation().getLongitude() > 0) {
                filteredList.add(merchant);
            }
        }
        return filteredList;
    }

    private String getSearchableText(PlaceRecord merchant) {
        return nullSafeString(merchant.getType());
    }


    /**
     * The map's marker, info window and camera idle events go to the cluster manager, which
     * re-clusters on camera idle and sends clicks back to this fragment.
     */
    private void setClusterListeners() {
        clusterManager.setRenderer(new ClusterRenderer());
        map.setOnMarkerClickListener((GoogleMap.OnMarkerClickListener) clusterManager);
        map.setOnInfoWindowClickListener((GoogleMap.OnInfoWindowClickListener) clusterManager);
        map.setOnCameraIdleListener((GoogleMap.OnCameraIdleListener) clusterManager);

        clusterManager.setOnClusterItemInfoWindowClickListener(this);
        clusterManager.setOnClusterInfoWindowClickListener(this);
        clusterManager.setOnClusterClickListener(this);
        clusterManager.setOnClusterItemClickListener(this);
    }

    @SuppressLint("MissingPermission")
    private void setupMap() {

        // Position the map when it is first opened.
        moveCameraToCenter();

        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setCompassEnabled(false);
        map.setMinZoomPreference(6.0F);
        // Every change in the user's location moves the camera back to the chosen centre at zoom
        // 12.
        map.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                moveCameraToCenter();
            }
        });
        // Returning true consumes the marker tap, so the map's default tap handling does not run
        // while this listener is in place.
        map.setOnMarkerClickListener(marker -> alwaysVisible(marker));
        map.setOnMapClickListener(null);

    }


    private static boolean alwaysVisible(Marker marker) {
        return true;
    }


    /**
     * When the host's useSelectedLocation is false, the camera centres on the argument location.
     * Otherwise it centres on the host's selectedLocation. Both cases use zoomLevel 12 and do
     * nothing if the map, Play services or the target is missing.
     */
    private void moveCameraToCenter() {

        CameraUpdate cameraUpdate;



        if (!nearByServices.useSelectedLocation) {
            if (map != null && isPlayServicesAvailable() && latLng != null) {
                cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel);
                map.animateCamera(cameraUpdate);

            }
        } else {
            if (map != null && isPlayServicesAvailable() && nearByServices.selectedLocation != null) {
                cameraUpdate = CameraUpdateFactory.newLatLngZoom(nearByServices.selectedLocation, zoomLevel);
                map.animateCamera(cameraUpdate);


            }
        }
    }


    /**
     * Compares the availability check with SUCCESS, so any other result counts as unavailable.
     */
    public boolean isPlayServicesAvailable() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity()) == ConnectionResult.SUCCESS;
    }

    /**
     * MapView needs each fragment lifecycle event passed on to it; without that, the map does not
     * draw or release its resources.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }


    /**
     * The cluster manager is created only here, so showMarkers depends on this callback having run
     * first.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        //Initialize google map
        this.map = googleMap;
        //Set the map type
        map.setMapType(3);
        //Initialize cluster manager
        clusterManager = new ClusterManager<>(getActivity(), map);
        //Check permission granted or not
        int accessCoarsePermission = ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION);
        int accessFinePermission = ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION);
        // With neither coarse nor fine location granted, setup stops here.
        if (accessCoarsePermission != PackageManager.PERMISSION_GRANTED && accessFinePermission != PackageManager.PERMISSION_GRANTED) {
            return;
        }

    }

    @Override
    public void onClusterInfoWindowClick(Cluster<PlaceRecord> cluster) {
        Log.d("onCluster", "onClusterInfoWindowClick");
    }

    /**
     * The whole record is passed as a serializable extra under the key "nearbyAgent". A null
     * record shows an error toast instead.
     */
    public void openMerchantDetails(PlaceRecord clusterItem) {
        if (clusterItem != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("nearbyAgent", clusterItem);
            Intent intent = new Intent(getActivity(), MerchantDetails.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Toast.makeText(getContext(), getString(R.string.somthing_worng_msg), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Does nothing until a result has arrived and filled items.
     */
    public void filterAndSort(String sort, String township) {
        if (items == null)
            return;
        filterAndSort(sort, township, (ArrayList<PlaceRecord>) items);
    }

    /**
     * Labels are resolved once, so the sort text passed to filterAndSort must match one of these
     * resource strings exactly, ignoring case.
     */
    private void loadSortLabels() {
        amountHighToLowLabel = getString(R.string.amount_h_l);
        amountLowToHighLabel = getString(R.string.amount_l_h);
        nameAtoZLabel = getString(R.string.name_a_z);
        nameZtoALabel = getString(R.string.name_z_a);
        nameZtoALabel = getString(R.string.name_z_a);
    }

    /**
     * Returns early only when both sort and township are empty. A blank township, or one equal to
     * the default label, keeps the given list as it is, so a later sort reorders the caller's list
     * in place. Any other township keeps only records with a matching township, ignoring case.
     */
    public void filterAndSort(String sort, String township, ArrayList<PlaceRecord> finalItems) {
        if (nullSafeString(sort).isEmpty() && nullSafeString(township).isEmpty()) {
            return;
        }

        ArrayList<PlaceRecord> filteredItems = new ArrayList<>(0);
        try {
            if (township == null || township.isEmpty() || getString(R.string.default_rm).equalsIgnoreCase(township)) {
                filteredItems = finalItems;
            } else {
                for (PlaceRecord response : finalItems) {
                    if (response.getTownship() == null || response.getTownship().isEmpty() || !response.getTownship().equalsIgnoreCase(township))
                        continue;
                    filteredItems.add(response);
                }
            }

            // The default label skips sorting. If sort is null while a township is set,
            // sort.equalsIgnoreCase throws, the catch swallows it, and the filtered list is shown
            // unsorted.
            if (!getString(R.string.default_rm).equalsIgnoreCase(sort)) {
                if (sort.equalsIgnoreCase(amountHighToLowLabel)) {
                    Collections.sort(filteredItems, new Comparator() {
                                @Override
                                public int compare(Object o1, Object o2) {
                                    return compare((PlaceRecord) o1, (PlaceRecord) o2);
                                }

                                public int compare(PlaceRecord p1,
                                                   PlaceRecord p2) {

                                    // Reversed arguments give descending order. For example,
                                    // amounts 500, 2000 and 0 become 2000, 500, 0.
                                    return Double.compare(p2.getCashInAmount(), p1.getCashInAmount());
                                }
                            }
                    );
                } else if (sort.equalsIgnoreCase(amountLowToHighLabel)) {
                    Collections.sort(filteredItems, new Comparator() {
                                @Override
                                public int compare(Object o1, Object o2) {
                                    return compare((PlaceRecord) o1, (PlaceRecord) o2);
                                }

                                public int compare(PlaceRecord p1,
                                                   PlaceRecord p2) {

                                    return Double.compare(p1.getCashInAmount(), p2.getCashInAmount());
                                }
                            }
                    );

                } else if (sort.equalsIgnoreCase(nameAtoZLabel)) {

                    Collections.sort(filteredItems, new Comparator() {
                                @Override
                                public int compare(Object o1, Object o2) {
                                    return compare((PlaceRecord) o1, (PlaceRecord) o2);
                                }

                                public int compare(PlaceRecord p1,
                                                   PlaceRecord p2) {
                                    // Names come from getDisplayName and are compared ignoring
                                    // case. Records with no names sort as an empty string, which
                                    // comes first in A to Z order.
                                    if (p1 != null && p2 != null) {
                                        String name1 = getDisplayName(p1);
                                        String name2 = getDisplayName(p2);

                                        return name1.compareToIgnoreCase(name2);
                                    }
                                    return 0;
                                }
                            }
                    );
                } else if (sort.equalsIgnoreCase(nameZtoALabel)) {
                    Collections.sort(filteredItems, new Comparator() {
                                @Override
                                public int compare(Object o1, Object o2) {
                                    return compare((PlaceRecord) o1, (PlaceRecord) o2);
                                }

                                public int compare(PlaceRecord p1,
                                                   PlaceRecord p2) {
                                    if (p1 != null && p2 != null) {
                                        String name2 = getDisplayName(p2);
                                        String name1 = getDisplayName(p1);

                                        // Swapping the names reverses the A to Z order.
                                        return name2.compareToIgnoreCase(name1);
                                    }
                                    return 0;

                                }
                            }
                    );

                }
            }
        } catch (Exception ex) {
            // ignore
        }

        // Shown as a non-search list, so the filtered and sorted result becomes displayedItems.
        showMarkers(filteredItems, false);
    }

    /**
     * Uses the business name, then the first name, and finally an empty string.
     */
    private String getDisplayName(PlaceRecord p1) {
        if (p1.getBusinessName() != null && !p1.getBusinessName().isEmpty()) {
            return p1.getBusinessName();
        } else if (p1.getFirstName() != null && !p1.getFirstName().isEmpty()) {
            return p1.getFirstName();
        }
        return "";
    }

    /**
     * Delegates straight to the three-argument filterAndSort.
     */
    public void refreshFilterAndSort(String sort, String township, ArrayList<PlaceRecord> finalItems) {
        filterAndSort(sort, township, finalItems);
    }

    /**
     * Whether search mode is on comes from the host's cicoMode flag and is sent with each request.
     */
    public boolean isSearchEnabled() {
        return nearByServices.cicoMode;
    }


    /**
     * Draws single agents as a bitmap made by createMarkerIcon and groups as a layout image with
     * the group size written on it. It has access to the fragment's map, cluster manager and
     * activity.
     */
    class ClusterRenderer extends DefaultClusterRenderer {
        private final IconGenerator singleIconGenerator = new IconGenerator(getActivity());
        private final IconGenerator clusterIconGenerator = new IconGenerator(getActivity());
        private final ImageView clusterImage;
        private final ImageView markerImage;
        private final int iconSize;

        public ClusterRenderer() {
            super(getActivity(), map, clusterManager);



            // The cluster icon is built from the multi_profile layout, and its image view is
            // changed for each cluster size.
            @SuppressLint("InflateParams") View multiView = getLayoutInflater().inflate(R.layout.multi_profile, null);
            clusterIconGenerator.setContentView(multiView);
            clusterImage = multiView.findViewById(R.id.image);



            // The single-marker view is a square of the size_50 dimension with padding_2 on all
            // sides.
            markerImage = new ImageView(getActivity());
            iconSize = (int) getResources().getDimension(R.dimen.size_50);
            markerImage.setLayoutParams(new ViewGroup.LayoutParams(iconSize, iconSize));
            int padding = (int) getResources().getDimension(R.dimen.padding_2);
            markerImage.setPadding(padding, padding, padding, padding);
            singleIconGenerator.setContentView(markerImage);
        }


        @Override
        public void onBeforeClusterItemRendered(ClusterItem item,
                                                MarkerOptions markerOptions) {
            PlaceRecord clusterItem = (PlaceRecord) item;
            applyMarkerOptions(clusterItem, markerOptions);
        }

        /**
         * createMarkerIcon builds a new bitmap on each of its up to three calls here. The title is
         * set only when both names are non-null, and it falls back to the first name when the
         * business name is the not-available string.
         */
        protected void applyMarkerOptions(PlaceRecord response, MarkerOptions markerOptions) {
            if (getActivity() == null) return;
            if (response != null) {
                if (createMarkerIcon(response) != null) {
                    markerImage.setImageBitmap(createMarkerIcon(response));
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(createMarkerIcon(response)));
                }
                if (response.getBusinessName() != null && response.getFirstName() != null) {
                    markerOptions.title(response.getBusinessName().equalsIgnoreCase(getResources().getString(R.string.not_avaliable)) ? nullSafeString(response.getFirstName()) : response.getBusinessName());
                }
            }
        }

        @Override
        public boolean shouldRenderAsCluster(Cluster cluster) {
            // Only groups of more than three become a cluster icon. For example, four nearby
            // agents share one icon, while three are drawn as separate markers.
            return cluster.getSize() > 3;
        }

        @Override
        public void onBeforeClusterRendered(Cluster cluster,
                                            MarkerOptions markerOptions) {
            if (getActivity() != null) {

                // Size sets the image: up to 20 uses m1, 21 to 49 uses m2, and 50 or more uses m4.
                // For example, 35 agents give m2 with the text "35".
                if (cluster.getSize() <= 20) {
                    clusterImage.setImageDrawable(getResources().getDrawable(R.drawable.m1));

                } else if (cluster.getSize() > 20 && cluster.getSize() < 50) {
                    clusterImage.setImageDrawable(getResources().getDrawable(R.drawable.m2));
                } else if (cluster.getSize() >= 50) {
                    clusterImage.setImageDrawable(getResources().getDrawable(R.drawable.m4));
                }
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(clusterIconGenerator.makeIcon(String.valueOf(cluster.getSize()))));


            }
        }
    }

    /**
     * Null, blank and the text "null" (after trimming, ignoring case) all become an empty string.
     * Any other value is returned untrimmed, so "  Shop " stays "  Shop ".
     */
    private String nullSafeString(Object object) {
        if (object == null || object.toString().trim().equalsIgnoreCase("")) {
            return "";
        } else if (object.toString().trim().equalsIgnoreCase("null")) {
            return "";
        }
        return object.toString();
    }

    /**
     * Draws a 300 by 140 bitmap with the ok drawable at x 20, y 0 and the title at baseline y 130.
     * Text size is 12 times the screen density, so density 2 gives 24 pixels. Returns null when
     * the activity is detached.
     */
    private Bitmap createMarkerIcon(PlaceRecord responseContent) {
        if (getActivity() == null)
            return null;

        Resources resources = getActivity().getResources();
        // The not-available marker set by assignDisplayNames is swapped for the first name, and
        // the result then goes through AppUtils2.extractAfterColon.
        String title = nullSafeString(responseContent.getBusinessName()).equalsIgnoreCase(getString(R.string.not_avaliable)) ? nullSafeString(responseContent.getFirstName()) : responseContent.getBusinessName();
        title = AppUtils2.extractAfterColon(title);

        int padding = 20;
        int textSize = 12;
        int width = 300;

        Bitmap icon = (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) ? Bitmap.createBitmap(resources.getDisplayMetrics(), width, 140, Bitmap.Config.ARGB_8888)
                : Bitmap.createBitmap(width, 140, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(icon);
        Paint paint = new Paint();
        canvas.drawBitmap(BitmapFactory.decodeResource(resources, R.drawable.ok), padding, 0, paint);
        paint.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        paint.setTextSize(textSize * resources.getDisplayMetrics().density);


        canvas.drawText(title, padding,
                130, paint);

        return icon;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Any pending request is disposed. The observer callbacks also check that the activity is
        // attached and the app is running before doing anything.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }

    //Search
    public void searchAgents(String searchText) {
        // The Handler is tied to the calling thread's looper, so this must run on a thread with a
        // looper. Each call posts its own run, and earlier ones are not cancelled. Because every
        // pending run reads searchQuery, they all use the newest query.
        searchQuery = searchText.toLowerCase();
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            public void run() {
                List<PlaceRecord> items = new ArrayList<>(0);
                // The source list follows the host's selected tab: tabs 0, 1 and 2 use the first
                // three lists, and any other value uses the fourth.
                List<PlaceRecord> originalItems = nearByServices.selectedTab == 0 ? nearByServices.firstTabAgents : nearByServices.selectedTab == 1 ? nearByServices.secondTabAgents : nearByServices.selectedTab == 2 ? nearByServices.thirdTabAgents : nearByServices.fourthTabAgents;
                for (PlaceRecord item : originalItems) {
                    // A record matches when its business name, first name, phone number, township
                    // or type contains the lowercased query. An empty query matches every record.
                    if (nullSafeString(item.getBusinessName()).toLowerCase().contains(searchQuery) || nullSafeString(item.getFirstName()).toLowerCase().contains(searchQuery) || nullSafeString(item.getPhoneNumber()).toLowerCase().contains(searchQuery) || nullSafeString(item.getTownship()).toLowerCase().contains(searchQuery) || nullSafeString(item.getType()).toLowerCase().contains(searchQuery)) {
                        items.add(item);
                    }
                }
                showMarkers(items, true);


            }
        }, 1000);
    }

    /**
     * Returning false lets the cluster manager's default handling run for cluster taps.
     */
    @Override
    public boolean onClusterClick(Cluster<PlaceRecord> cluster) {
        return false;
    }

    /**
     * Also returns false, so single-marker taps routed through the cluster manager keep their
     * default behaviour.
     */
    public boolean onItemClick(PlaceRecord item) {
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

}
