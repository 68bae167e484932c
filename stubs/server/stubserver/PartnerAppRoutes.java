/*
 * Routes of the stand-in server (see StubServer) for the app settings the app asks for with its version
 * (RestService.svc/ValidateAppVersion, ui.UpdateStater) and the partner apps' packages it lists there (the
 * one-stop tile's download, garteto.OtherAppDownloader -> DownloadApkWorkManager).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

final class PartnerAppRoutes {

    private PartnerAppRoutes() {
    }

    static void register(StubServer server) {
        server.route("ValidateAppVersion", PartnerAppRoutes::settings);
        JsonArray apps = server.store().partnerApps();
        for (int i = 0; i < apps.size(); i++) {
            server.route(apps.get(i).getAsJsonObject().get("File").getAsString(), PartnerAppRoutes::apk);
        }
    }

    /**
     * GET MobileNumber, SimId, MsId, OsType, Version, OsVersion: Code 300, Data = the current release (MobileAppVersion)
     * and the partner apps (OtherAppApkInfo: AppName, PackageName, FileSize, CanBeDownload, Url on this server, in its apps/ folder), the
     * services opened (ServiceControlAppInfo), the app controls kept (KycAppControlInfo, when any are); 306 for a number without a wallet.
     */
    static StubServer.Reply settings(StubServer.Request request, Store store) {
        Map<String, String> q = Conventions.query(request);
        if (store.account(Conventions.value(q, "MobileNumber")) == null) {
            return Conventions.envelope(306, "Invalid Okdollar Account Number", null);
        }
        Store.AppRelease app = store.app();
        JsonArray release = new JsonArray();
        release.add(Conventions.object("Url", app.url, "Type", app.updateType, "AppVersion", app.apkVersion,
                "LatestVersion", app.versionNumber));
        JsonArray apps = new JsonArray();
        for (int i = 0; i < store.partnerApps().size(); i++) {
            JsonObject a = store.partnerApps().get(i).getAsJsonObject();
            JsonObject info = Conventions.object("AppName", a.get("AppName").getAsString(),
                    "PackageName", a.get("PackageName").getAsString(),
                    "Url", "http://" + request.header("Host") + "/apps/" + a.get("File").getAsString());
            info.addProperty("FileSize", a.get("FileSize").getAsLong());
            info.addProperty("CanBeDownload", 0);
            apps.add(info);
        }
        JsonObject data = new JsonObject();
        data.add("MobileAppVersion", release);
        data.add("PhonenumberValidationVersion", new JsonArray());
        data.add("TelecoTopupSubscriptionValue", new JsonArray());
        data.add("OtherAppApkInfo", apps);
        data.add("ServiceControlAppInfo", store.serviceControl());
        if (store.kycAppControl().size() > 0) {
            JsonArray kyc = new JsonArray();
            kyc.add(store.kycAppControl());
            data.add("KycAppControlInfo", kyc);
        }
        return Conventions.envelope(300, "Success", data.toString());
    }

    /** GET /apps/FILE: the partner app's package, FileSize bytes. */
    static StubServer.Reply apk(StubServer.Request request, Store store) {
        String file = StubServer.keyOf(request.path);
        for (int i = 0; i < store.partnerApps().size(); i++) {
            JsonObject a = store.partnerApps().get(i).getAsJsonObject();
            if (a.get("File").getAsString().equals(file)) {
                StringBuilder bytes = new StringBuilder("PK");
                while (bytes.length() < a.get("FileSize").getAsInt()) {
                    bytes.append((char) ('a' + bytes.length() % 26));
                }
                return new StubServer.Reply(200, "application/vnd.android.package-archive", bytes.toString());
            }
        }
        return new StubServer.Reply(404, "text/plain", "No such file");
    }
}
