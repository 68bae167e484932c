/*
 * Routes of the stand-in server (see StubServer) for the error reports the app sends: OkdollarLog (a failed request,
 * garteto.ApiJsonHelper.sendErrorReport), LogTransactionFailures (a failed payment, logTransactionFailure) and
 * AddRegistraionFailureTrackInfo (a registration that stopped, NetworkRequestSender.sendFailureReport). The
 * server keeps each report in the Store (errorReports); the app does not read the reply.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

final class LogRoutes {

    private LogRoutes() {
    }

    static void register(StubServer server) {
        server.route("OkdollarLog", LogRoutes::apiFailure);
        server.route("LogTransactionFailures", LogRoutes::transactionFailure);
        server.route("AddRegistraionFailureTrackInfo", LogRoutes::registrationFailure);
    }

    /**
     * AddRegistraionFailureTrackInfo (JSON MobileNumber, FailureStage, Remarks, AppBuildVersion, DeviceInfo ...,
     * utils.AlarmReceiver's report of a registration that stopped): kept; Code 200.
     */
    static StubServer.Reply registrationFailure(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        Store.ErrorReport report = new Store.ErrorReport();
        report.service = "AddRegistraionFailureTrackInfo";
        report.mobile = Conventions.mobile(Conventions.field(body, "MobileNumber"));
        report.request = body.toString();
        report.message = Conventions.field(body, "Remarks");
        report.module = Conventions.field(body, "FailureStage");
        store.addErrorReport(report);
        return Conventions.envelope(200, "Logged", null);
    }

    /** OkdollarLog (JSON MobileNumber, Request, Response, Message, Module, OsType): kept; Code 200. */
    static StubServer.Reply apiFailure(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        Store.ErrorReport report = new Store.ErrorReport();
        report.service = "OkdollarLog";
        report.mobile = Conventions.mobile(Conventions.field(body, "MobileNumber"));
        report.request = Conventions.field(body, "Request");
        report.response = Conventions.field(body, "Response");
        report.message = Conventions.field(body, "Message");
        report.module = Conventions.field(body, "Module");
        store.addErrorReport(report);
        return Conventions.envelope(200, "Logged", null);
    }

    /**
     * LogTransactionFailures (GET, query MobileNumber, Simid, MSID, OSType, OTP, Request, Response, Message,
     * TransactionType): kept; Code 200.
     */
    static StubServer.Reply transactionFailure(StubServer.Request request, Store store) {
        Map<String, String> q = Conventions.query(request);
        Store.ErrorReport report = new Store.ErrorReport();
        report.service = "LogTransactionFailures";
        report.mobile = Conventions.mobile(Conventions.value(q, "MobileNumber"));
        report.request = Conventions.value(q, "Request");
        report.response = Conventions.value(q, "Response");
        report.message = Conventions.value(q, "Message");
        report.module = Conventions.value(q, "TransactionType");
        store.addErrorReport(report);
        return Conventions.envelope(200, "Logged", null);
    }
}
