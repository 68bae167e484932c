/*
 * Shows a booking website in a WebView after setting up a server session for the signed-in user.
 * onViewCreated calls loadContent, which checks the connection, installs TicketWebViewClient,
 * takes the first stored profile and asks NetworkRequestSender for a session. Replies come back
 * through the RequestCallback methods, keyed by request code. Code 321 parses the session and
 * sends the user's profile, phone number and the app's signing-certificate SHA-1; code 25 sets up
 * the WebView, stores the session cookie and loads a page chosen by the Position argument. The
 * profile, session and ticketRequest fields are set in loadContent and read by the callbacks, so
 * those callbacks depend on loadContent having found a profile.
 */
package com.melvivia.digitalkyats.ui.bill_payment_and_promotions;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.Profile;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import garteto.ProfileStore;
import garteto.RequestCallback;
import garteto.OnContactActionListener;
import garteto.AppConstants2;
import garteto.ApiJsonHelper;
import garteto.NetworkRequestSender;
import garteto.KeyValuePair;
import garteto.AppPreferences;
import garteto.AppUtils2;

public class GoAutoTicketFragment extends Fragment implements RequestCallback
{
    /**
     * Root view kept so loadContent can switch between the offline layout and the WebView.
     */
    View rootView;
    WebView webView;
    ProgressBar progressBar;
    /**
     * Host activity, cast in onAttach; navigateBack uses it when the WebView has no history left.
     */
    OnContactActionListener navigationListener;
    /**
     * Session name/value pair. loadContent creates an empty one, case 321 of requestSuccess
     * replaces it with the parsed response, and case 25 turns it into a cookie.
     */
    KeyValuePair session;
    private Profile profile;

    /**
     * Start pages. Case 25 appends "&language=" plus a locale, which is why these already end in a
     * query string while the home page gets "?language=".
     */
    String hotelsUrl = "https://www.goautoticket.com/?busname=hotels";
    String flightsUrl = "https://www.goautoticket.com/?busname=flights";
    String baseUrl = "https://www.goautoticket.com/";
    /**
     * Search endpoint, joined with airSearchParams to form the URL of the session request sent
     * from loadContent.
     */
    String airSearchUrl = baseUrl + "booking/AirBooking/AirSearch.aspx?";
    String airSearchParams = "IsXMLHttpPostBack=true&strAmpersAndReplacement=AMPERSAND&Type=Domestic" +
            "&Direction=RoundTrip&CountryCode=AU&FromLocation1=&FromLocationValue1=&FromLocationCountryCode1=" +
            "&ToLocation1=&ToLocationValue1=&ToLocationCountryCode1=&flagDifferenetLocationForHotel=false&HotelCityNamePackage=%05&" +
            "PackageHotelCountryCode=&LocationCode=&HotelCommonCodePackage=&chkIsDateFlexible=0&TripDate1=29/05/2017&selTripTime1=00:00:00" +
            "&TripDate2=31/05/2017&selTripTime2=00:00:00&FromLocation2=&FromLocationValue2=&FromLocationCountryCode2=&ToLocation2=&ToLocationValue2=" +
            "&ToLocationCountryCode2=&flagDifferentDatesForHotel=false&NoSpecificCheckinDate=&CheckInDateTimePackageHotel=2017-05-13&NoSpecificCheckOutDate=&" +
            "CheckOutDateTimePackageHotel=2017-05-15&ddlRoomPackage=1&TotalRooms=";
    /**
     * Created in loadContent and reused in case 321 to send the user's details through the same
     * sender.
     */
    NetworkRequestSender ticketRequest;


    /**
     * Formats bytes as uppercase two-digit hex pairs joined by colons. Integer.toHexString
     * sign-extends negative bytes, so byte -1 gives "ffffffff" and only the last two characters
     * "ff" are kept; byte 10 gives "a", which is padded to "0a". Example: {10, -1} becomes
     * "0A:FF". An empty array gives an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            String toAppend = Integer.toHexString(bytes[i]);
            int length = toAppend.length();
            if (length == 1) {
                toAppend = "0" + toAppend;
            }
            if (length > 2) {
                toAppend = toAppend.substring(length - 2, length);
            }
            toAppend = toAppend.toUpperCase();
            builder.append(toAppend);
            // No colon goes after the last pair, so n bytes give 3n-1 characters.
            if (i < bytes.length - 1) {
                builder.append(':');
            }
        }
        return builder.toString();
    }


    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // The host must implement OnContactActionListener, otherwise this cast throws
        // ClassCastException on attach.
        navigationListener = (OnContactActionListener) context;
    }


    /**
     * Back handling for the host: it steps back through the WebView's history first, and only when
     * none is left calls onItemRemoved2(1) on the host listener. It must run after onViewCreated,
     * because webView is null before that.
     */
    public void navigateBack()
    {
        if (webView.canGoBack())
        {
            webView.goBack();
        }
        else
        {
            navigationListener.onItemRemoved2(1);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // The layout must contain internet_layout, webView and progress, which onViewCreated and
        // loadContent look up.
        return inflater.inflate(R.layout.cashout, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        rootView = view;

        rootView.findViewById(R.id.internet_layout).setVisibility(View.GONE);

        webView = view.findViewById(R.id.webView);

        progressBar = view.findViewById(R.id.progress);
        // The progress bar is shown before loadContent so it covers the session request; page
        // callbacks and request failures hide it.
        progressBar.setVisibility(View.VISIBLE);

        loadContent();
    }

    private void loadContent()
    {
        // When offline, the else branch shows internet_layout and hides the WebView. Nothing here
        // retries, so the page only loads when loadContent runs again with a connection.
        if (AppUtils2.isNetworkConnected(getActivity()))
        {
            rootView.findViewById(R.id.internet_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.webView).setVisibility(View.VISIBLE);

            webView.setScrollContainer(false);

            AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("my");

            // The client is installed before any request, so every later load, including the one
            // in case 25, goes through TicketWebViewClient.
            setupWebViewClient();

            ArrayList<Profile> profileList = ProfileStore.getInstance(getActivity()).getProfiles();

            // With no stored profile, no request is sent, profile stays null and the progress bar
            // stays visible.
            if ((!profileList.isEmpty()) && profileList.size() > 0 )
            {
                // Only the first stored profile is used, both for the session and for the details
                // sent later.
                profile = profileList.get(0);
                checkSignatures();

                if (progressBar.getVisibility() != View.VISIBLE)
                    progressBar.setVisibility(View.VISIBLE);

                // This fragment is the callback, so the reply arrives in requestSuccess,
                // requestFailure or requestInternetIssue.
                ticketRequest = new NetworkRequestSender(getActivity(), this);
                ticketRequest.requestSession(airSearchUrl + airSearchParams);
                // Runs right after the request is sent; case 321 overwrites this placeholder when
                // the session reply arrives.
                session = new KeyValuePair();
            }

        }
        else
        {
            rootView.findViewById(R.id.internet_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.webView).setVisibility(View.GONE);
        }
    }

    private void setupWebViewClient()
    {
        webView. setWebViewClient( new TicketWebViewClient());
    }

    /**
     * Keeps navigation inside the WebView and drives the progress bar from page start and finish
     * events.
     */
    private class TicketWebViewClient extends WebViewClient{

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Cookies are enabled before each navigation so that the session cookie set in case 25
            // goes along with in-page links.
            CookieManager.getInstance().setAcceptCookie(true);

            view.loadUrl(url);

            // Returning true tells the WebView that the loadUrl call above already handled the
            // load, so the URL is not passed to another app.
            return true;
        }


        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }


        @Override
        public void onPageFinished(WebView view, String url)
        {
            try
            {
                // Wrapped in try/catch so a failure while hiding the progress bar is printed
                // instead of escaping the WebView callback.
                if (progressBar.getVisibility() != View.GONE)
                    progressBar.setVisibility(View.GONE);

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            // Each new page load, including link clicks, shows the progress bar again until
            // onPageFinished.
            if (progressBar.getVisibility() != View.VISIBLE)
                progressBar.setVisibility(View.VISIBLE);

            super.onPageStarted(view, url, favicon);
        }

    }


    //*****************************************************//
    //***************** RequestCallback *******************//
    //*****************************************************//

    @Override
    public <T> void requestSuccess(int requestFor, T httpResponse)
    {
        // Handles both session steps, with the request code picking the step. The phone number is
        // derived before the getActivity check, so that part runs even after the fragment
        // detaches.
        String mobile = "";

        String stringMobile = AppPreferences.getInstance().getValue("MOBILENO", "");

        // MOBILENO is expected to start with the country code in "00" form, and this gives that
        // prefix's length. Example: "+95" becomes "0095", so "0095912345678" loses four characters
        // to "912345678"; for this code a leading "0" is then added to give "0912345678". Other
        // codes keep the remainder without the extra "0".
        String countryCode = profile.getCountryCode().replace("+","00");

        // stored number starts with the country code in "00" form; strip it
        if (profile.getCountryCode().equals("+95"))
        {
            String mobile0 = stringMobile.substring(countryCode.length());
            mobile = "0" + mobile0;
        }
        else
        {
            mobile = stringMobile.substring(countryCode.length());
        }

        Log.e("mobile", mobile);

        if (getActivity() != null)
        {
            // From here the code is sent without "+", for example "95", as the countrycode
            // parameter.
            countryCode = profile.getCountryCode().replace("+","");

            switch (requestFor)
            {
                // session established: open the site with the session cookie
                case 25:

                    WebSettings webSettings = webView.getSettings();
                    webSettings.setDatabaseEnabled(true);
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                    webSettings.setAllowContentAccess(true);
                    webSettings.setAllowFileAccess(true);

                    // The two file-URL access setters exist from API 16, so older versions skip
                    // them.
                    if(Build.VERSION.SDK_INT > 15)
                    {
                        webSettings.setAllowFileAccessFromFileURLs(false);
                        webSettings.setAllowUniversalAccessFromFileURLs(false);
                    }

                    webSettings.setAppCacheEnabled(true);
                    webSettings.setAppCachePath(getActivity().getCacheDir().getAbsolutePath());
                    webSettings.setDomStorageEnabled(true);

                    webView.setWebChromeClient(new WebChromeClient());

                    // Any earlier session cookie is removed, then the session is set for baseUrl
                    // as "name=value" and synced before the page loads.
                    CookieSyncManager.createInstance(getActivity());
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.removeSessionCookie();
                    String cookie = session.getKey() + "=" + session.getValue();
                    cookieManager.setCookie(baseUrl, cookie);

                    CookieSyncManager.getInstance().sync();

                    Map<String, String> headers = new HashMap<String, String>();
                    // The same cookie is also sent as an explicit header on this first load,
                    // alongside the one stored in the cookie manager.
                    headers.put("Cookie", cookie);

                    // The locale is "my-MM" when the lang preference is "my" or unset, since "my"
                    // is the default; otherwise it is "en-us".
                    String locale = "en-us";
                    if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("my"))
                    {
                        locale = "my-MM";
                    }

                    // Position 10008 opens the flights page, 10013 the hotels page, and any other
                    // value the home page. getArguments must be non-null here.
                    if (getArguments().getInt(AppConstants2.Position) == 10008)
                    {
                        webView.loadUrl(flightsUrl+"&language="+locale, headers);
                    }
                    else if (getArguments().getInt(AppConstants2.Position) == 10013)
                    {
                        webView.loadUrl(hotelsUrl+"&language="+locale, headers);
                    }
                    else
                    {
                        webView.loadUrl(baseUrl+"Home.aspx?language="+locale, headers);
                    }
                    break;
                // session response: read the session and send the user's details
                case 321:

                    // The whole response text is parsed as the session pair, which both case 25
                    // and the sendUserDetails cookie below use.
                    if (httpResponse.toString() != null )
                    {
                        session = new KeyValuePair();
                        session = KeyValuePair.parse(httpResponse.toString());

                        HashMap<String, String> params = new HashMap<>();
                        // The first name drops a "Mr," prefix in either plain or URL-encoded form;
                        // the last name is the full, unchanged name.
                        params.put("firstname", profile.getName().replace("Mr,", "").replace("Mr%2C", ""));
                        params.put("lastname", profile.getName());
                        params.put("countrycode", countryCode);
                        params.put("phonenumber", mobile);
                        params.put("city", profile.getTownship());
                        params.put("state", profile.getState());
                        params.put("documenttype", "NationalRegistrationCard");
                        params.put("documentnumber", profile.getNRC());
                        params.put("packagename", getActivity().getPackageName());
                        params.put("packagesignkey", getSignatureSha1());
                        params.put("Method", "MobileApp");
                        params.put("email", ApiJsonHelper.getEmail(getContext()));
                        // The language here is "my-MM" or "en-GB", unlike the "en-us" fallback
                        // used when loading pages in case 25.
                        params.put("language", AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("my") ? "my-MM" : "en-GB");

                        // The session is passed as a "name=value" cookie string together with the
                        // certificate SHA-1. getSignatureSha1 recomputes on each call, so it runs
                        // twice for this request.
                        ticketRequest.sendUserDetails(session.getKey() + "=" + session.getValue(), true, getSignatureSha1(), params);
                    }

                    break;
            }
        }
    }


    public void checkSignatures()
    {
        try
        {
            PackageInfo info = getActivity().getPackageManager().getPackageInfo(
                    getActivity().getPackageName(),
                    PackageManager.GET_SIGNATURES);

            for (Signature signature : info.signatures)
            {

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Failures only hide the progress bar. No message is shown and the request code is not
     * checked.
     */
    @Override
    public <T> void requestFailure(int requestFor, T t)
    {
        if (progressBar.getVisibility() != View.GONE)
            progressBar.setVisibility(View.GONE);
    }


    /**
     * Handled the same way as requestFailure: the progress bar is hidden and nothing else happens.
     */
    @Override
    public void requestInternetIssue(int requestFor)
    {
        if (progressBar.getVisibility() != View.GONE)
            progressBar.setVisibility(View.GONE);
    }


    /**
     * Reads this app's signing certificate from the package info, parses it as X.509 and returns
     * the SHA-1 of its encoded form through bytesToHex. A 20-byte digest gives 59 characters.
     * Returns null when the digest algorithm or the certificate encoding fails.
     */
    private String getSignatureSha1()
    {
        PackageManager packageManager = getActivity().getPackageManager();
        String packageName            = getActivity().getPackageName();
        PackageInfo packageInfo       = null;

        try
        {
            packageInfo = packageManager.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        // Only the first entry of the signatures array is used.
        byte[] signature = packageInfo.signatures[0].toByteArray();

        InputStream inputStream = new ByteArrayInputStream(signature);

        CertificateFactory certificateFactory = null;
        try
        {
            certificateFactory = CertificateFactory.getInstance("X509");
        } catch (CertificateException e)
        {
            e.printStackTrace();
        }
        X509Certificate certificate = null;
        try
        {
            certificate = (X509Certificate) certificateFactory.generateCertificate(inputStream);
        } catch (CertificateException e)
        {
            e.printStackTrace();
        }
        // prepare the hash data
        MessageDigest messageDigest = null;
        try
        {
            messageDigest = MessageDigest.getInstance("SHA1");
            byte[] publicKey = messageDigest.digest(certificate.getEncoded());
            String hexString = bytesToHex(publicKey);

            return hexString;

        } catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        } catch (CertificateEncodingException e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
