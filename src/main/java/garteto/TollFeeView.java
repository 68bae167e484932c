package garteto;

import com.melvivia.digitalkyats.model.toll.TollFeeDetails;

import org.json.JSONArray;

/**
 * The toll confirmation screen as TollPaymentPresenter drives it: the route and status go out, the
 * fee details come back.
 */
public interface TollFeeView extends MessageView {
    void onBegin();

    void onFinish();

    void onRetryRequest();

    JSONArray getRouteJson();

    String getStatusMessage();

    void setFeeDetails(TollFeeDetails tollFeeDetails);
}
