package garteto;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * The toll receipt screen as ParamsPresenter drives it: the report params go out, the report
 * response comes back.
 */
public interface ReportView extends MessageView {
    void onBegin();

    void onStop4();

    void onRetryRequest();

    Map<String, String> getReportParams();

    void showReport(ResponseBody report);
}
