package garteto;

import org.junit.After;
import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Requests go to the one server setting (this machine), never to the host a caller names. */
public class ServerSettingTest {

    private StubServer server;

    @After
    public void stop() {
        System.clearProperty(ApiUrls.Host.PROPERTY);
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void requestsReachTheServerTheSettingNames() throws Exception {
        server = StubServer.start();
        System.setProperty(ApiUrls.Host.PROPERTY, server.baseUrl());
        Retrofit retrofit = RetrofitClients.createGsonRetrofit("http://203.0.113.1:3001/RestService.svc/");
        OkHttpClient client = (OkHttpClient) retrofit.callFactory();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                "{\"MobileNumber\":\"00959420000001\",\"Password\":\"wrong\"}");
        try (Response response = client.newCall(new Request.Builder()
                .url("http://203.0.113.1:3001/RestService.svc/VerifyUser").post(body).build()).execute()) {
            assertEquals(200, response.code());
            assertTrue(response.body().string().contains("Invalid PIN"));
        }
        assertEquals("/RestService.svc/VerifyUser", server.received().get(0).path);
    }

    @Test
    public void withoutASettingTheServerIsThisMachine() {
        assertEquals("http://127.0.0.1:8080/", ApiUrls.Host.base());
    }
}
