/*
 * Drives a toll screen through chained requests: fetchData obtains a token, code 125 then loads
 * the subscriber's routes as code 127, and code 126 sends signed fee parameters with the chosen
 * route name as code 128, whose data Gson turns into TollFeeDetails. checkInternetAndLoad
 * separately fetches the user's vehicles, answered under code 441235, and saves the first default
 * car to AppPreferences. The request field is replaced by a fresh sender for each step, and
 * fetchData swaps the context field for the caller's context. Every failure or connection problem
 * hides the loading state and shows an error.
 */
package garteto;

import android.content.Context;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.AddCarDetailmodel;
import com.melvivia.digitalkyats.model.cashInCashOut.CashInCashOut;
import com.melvivia.digitalkyats.model.toll.TollFeeDetails;
import com.melvivia.digitalkyats.model.toll.TollFeesMain;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.CommonJsonDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TollFeePresenter extends BaseCrashHandler implements RequestCallback, PhoneNumberHelper.PhoneNumberCallback {
    private TollRouteView view;
    NetworkRequestSender request;
    private Context context;
    private ArrayList<CashInCashOut> cashInCashOuts = new ArrayList<CashInCashOut>();


    public TollFeePresenter(TollRouteView view, CrashActivity act) {
        super(act);
        // This sender gets the context field before it is assigned; each path that sends through
        // the field first replaces it with a sender built after context is set.
        request = new NetworkRequestSender(context,this);
        this.context = act.getApplicationContext();
        this.view = view;
        this.activity = act;
    }

    @Override
    public void initialize() {
        view.init();
    }

    public void fetchData(Context context, int request){
        view.showLoading();
        this.context = context;
        NetworkRequestSender request_send = new NetworkRequestSender(context, this);
        Map<String, String> paramString = new HashMap<>();
        paramString.put(AppConstants2.GrantType, AppConstants2.PasswordKey);
        paramString.put(AppConstants2.PasswordKey, AppUtils2.hmacSha1Hex(ApiUrls.PASSWORD, ApiUrls.HASH_KEY));
        request_send.postMapWithPrefix(request, paramString,ApiUrls.BASE_URL);
    }

    @Override
    public void release() {
    }

    /**
     * Without a network only a toast appears; when logged out nothing happens at all, not even the
     * loading indicator.
     */
    public void checkInternetAndLoad() {
        if (AppUtils2.isNetworkConnected(context)) {
            if (AppUtils2.isLoggedIn()) {
                view.showLoading();
                request = new NetworkRequestSender(context, this);
                request.fetchVehicles();

            }
        } else {
            AppUtils2.showCustomToastBoxed(context, R.string.no_internet, false);

        }
    }

    @Override
    public <T> void requestSuccess(int requestCode, T response) {
        if (response != null){
            switch (requestCode) {
                case 125:
                    request = new NetworkRequestSender(context, this);
                    // The authorization string is the token type, a space and the access token
                    // from the JSON text, so type T and token X give "T X".
                    request.putSubscriberRequest(127, ApiUrls.BASE_URL, ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.TokenType) + " " + ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.AccessToken));
                    break;

                case 126:
                    // The parameters are signed with the HMAC-SHA1 hex of their query-string form,
                    // and the route name travels as a separate argument.
                    Map<String, String> paramString = view.getRequestParams();
                    String routeName= view.getRouteName();
                    request = new NetworkRequestSender(context, this);
                    request.putFourStrings(128,ApiUrls.BASE_URL, ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.TokenType) + " " + ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.AccessToken),routeName,ApiJsonHelper.mapToJsonWithKey(paramString,AppUtils2.hmacSha1Hex(AppUtils2.mapToQueryString(paramString).toString(), ApiUrls.HASH_KEY)));
                    break;

                case 127:
                    List routes = (List) response;
                    view.showRoutes(routes);
                    view.hideLoading();
                    break;
                case 128:

                    TollFeesMain tollFeesMain = (TollFeesMain) response;
                    Gson gson = new Gson();
                    TollFeeDetails tollFeeDetails = gson.fromJson(tollFeesMain.getData(),TollFeeDetails.class);
                    view.showFeeDetails(tollFeeDetails);
                    view.hideLoading();
                    break;


                // Loading is hidden first so it ends whatever the result code is.
                case 441235:
                    view.hideLoading();
                    CommonJsonDto commonJsonDto = (CommonJsonDto) response;
                    String message = commonJsonDto.getMessage();

                    String resultsStr = commonJsonDto.getResults();
                    ArrayList<AddCarDetailmodel> eventsList = new ArrayList<AddCarDetailmodel>();
                    if (commonJsonDto.getCode() == 200) {
                        ArrayList<AddCarDetailmodel> carDetails = VehicleJsonParser.parseCars(resultsStr);
                        eventsList.addAll(carDetails);
                        if (!eventsList.isEmpty() && eventsList.size() > 0) {
                            // store the first car marked as default
                            for (int i = 0; i < eventsList.size(); i++) {
                                AddCarDetailmodel modelDefault = eventsList.get(i);
                                if (modelDefault.getIsDefaultCar()){
                                    String carInfo = modelDefault.getDivisionCode() + " " + modelDefault.getCarNumber() + "-" + modelDefault.getCarName();
                                    AppPreferences.getInstance().setValue("DefaultCars", (Object) formatCarNumber(carInfo));
                                    AppPreferences.getInstance().setValue("DefaultCars_vehicleId", (Object) modelDefault.getVehicleTypeId());
                                    view.onClear();
                                    // Returning stops at the first default car; if none is marked,
                                    // nothing is stored and the view is not cleared.
                                    return;
                                }
                            }

                        }

                    } else {

                        view.onError2(context.getString(R.string.somthing_worng_msg));
                    }
                    break;

            }
        }
    }
    /**
     * Splits on hyphens and rejoins the first three pieces, so the input must hold at least two
     * hyphens or indexing fails. With division 7, number AB-1234 and name Car, the input 7
     * AB-1234-Car comes back unchanged; a name Car-X would be cut to that same string.
     */
    private String formatCarNumber(String carInfo) {
        String validText="";
        if (carInfo != null){
            String[] pieces = carInfo.split("-");
            validText = pieces[0] + "-" + pieces[1] + "-" + pieces[2];
        }
        return validText;
    }

    /**
     * Request code and response are ignored, so every failure looks the same to the view.
     */
    @Override
    public <T> void requestFailure(int requestCode, T response) {
        if (view != null){
            view.hideLoading();
            view.onError2(context.getString(R.string.somthing_worng_msg));
        }
    }

    @Override
    public void requestInternetIssue(int requestCode) {
        if (view != null){
            view.hideLoading();
            view.onError2(context.getString(R.string.opps_msg));
        }
    }

    /**
     * These PhoneNumberHelper callbacks have empty bodies, so transfer and amount events are
     * ignored here.
     */
    @Override
    public void onForeignTransfer(String code, String number, int amount, String name, String paid) {

    }

    @Override
    public void onDomesticTransfer(String code, String number, int amount, String name, String paid) {

    }

    @Override
    public void onAmountChecked(int amt) {

    }

    @Override
    public void onAmountError(int amt) {

    }



}
