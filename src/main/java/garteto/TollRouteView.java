package garteto;

import com.melvivia.digitalkyats.model.toll.TollFeeDetails;
import com.melvivia.digitalkyats.model.toll.TollRoute;

import java.util.List;
import java.util.Map;

/**
 * The toll route screen as TollFeePresenter drives it: routes and fee details in, the chosen route
 * and gate parameters out.
 */
public interface TollRouteView extends MessageView {
    void init();

    void showLoading();

    void hideLoading();

    void onClear();

    void showRoutes(List<TollRoute> routeList);

    void showFeeDetails(TollFeeDetails tollFeeDetails);

    String getRouteName();

    Map<String, String> getRequestParams();
}
