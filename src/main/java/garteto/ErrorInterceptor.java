/*
 * OkHttp interceptor that turns connectivity and server failures into exceptions and informs the
 * rest of the app through local broadcasts from DialogUtils. Each call first checks for a network,
 * then proceeds, then inspects the response. A 500 always fails, location-update and login paths
 * are returned untouched, and a 401 on any other path sends the unauthorized broadcast and fails.
 * Responses it rejects are closed before throwing so the connection is released.
 */
package garteto;

import android.content.Context;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.utils.NoNetworkException;
import com.melvivia.digitalkyats.cash_in_out.general.utils.ServerException;

import java.io.IOException;
import java.net.SocketException;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ErrorInterceptor implements Interceptor {
    private static final String TAG = "dpu";
    Context context;
    private static int requestCount;

    public ErrorInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        if(!AppUtils2.isNetworkConnected(context)){
            DialogUtils.sendDataAvailability(context, context.getString(R.string.error_no_network));
            throw new NoNetworkException(context.getString(R.string.error_no_network));
        }

        Request request = chain.request();
        Response response;
        try {
            // SocketException is caught first because it is an IOException subclass; it throws
            // without a broadcast, while other I/O failures broadcast first.
            response = chain.proceed(request);
        } catch (SocketException e) {
            e.printStackTrace();
            throw new NoNetworkException(context.getString(R.string.error_server_connection));
        } catch (IOException e) {
            e.printStackTrace();
            DialogUtils.sendDataAvailability(context, context.getString(R.string.error_server_connection));
            throw new NoNetworkException(context.getString(R.string.error_server_connection));
        }

        String path = response.request().url().url().getPath();
        if (response.code() == 500) {
            response.close();
            DialogUtils.sendDataAvailability(context, context.getString(R.string.error_internal_server));
            throw new ServerException(context.getString(R.string.error_internal_server));
        } else if (path.contains("/UserService/UpdateUserLocation") || path.contains("/UserService/UpdateLocationWhileTravel")) {
            return response;
        } else if (path.contains("/AuthService/Login") || path.contains("/AuthService/RefreshDeviceId")) {
            return response;
        } else {
            if (response.code() == 401) {
                response.close();
                DialogUtils.sendStatusSuccess(context);
                throw new ServerException("UnAuthorized!!!");
            }
        }

        return response;
    }
}
