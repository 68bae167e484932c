package garteto;

import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

import stubserver.StubServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;

/** A request through NetworkRequestSender: the reply parsed and handed back under the caller's request code. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRequestSenderTest {

    /** What the RequestCallback heard, as "code:kind". */
    private final StringBuilder heard = new StringBuilder();
    private Object reply;

    private final RequestCallback callback = new RequestCallback() {
        @Override
        public <T> void requestSuccess(int requestId, T response) {
            heard.append(requestId).append(":success ");
            reply = response;
        }

        @Override
        public <T> void requestFailure(int requestId, T failure) {
            heard.append(requestId).append(":failure ");
        }

        @Override
        public void requestInternetIssue(int requestId) {
            heard.append(requestId).append(":internet ");
        }
    };

    @After
    public void stop() {
        Wallet.stop();
    }

    private HashMap<String, String> report() {
        HashMap<String, String> params = new HashMap<>();
        params.put("MobileNumber", "00959420000001");
        params.put("FailureStage", "OTP");
        params.put("Remarks", "no SMS");
        return params;
    }

    @Test
    public void failureReportReachesTheServerAndItsReplyComesBackUnderItsCode() {
        StubServer server = Wallet.start();
        new NetworkRequestSender(RuntimeEnvironment.getApplication(), callback).sendFailureReport(report());
        Wallet.settle();

        assertEquals("4546:success ", heard.toString());
        assertEquals("200", ((CommomResponse) reply).getCode());
        List<Store.ErrorReport> kept = server.store().errorReports();
        assertEquals(1, kept.size());
        assertEquals("OTP", kept.get(0).module);
        assertEquals("no SMS", kept.get(0).message);
    }

    @Test
    public void anUnreachableServerIsAnInternetIssueUnderTheSameCode() {
        StubServer server = Wallet.start();
        server.stop();
        new NetworkRequestSender(RuntimeEnvironment.getApplication(), callback).sendFailureReport(report());
        Wallet.settle();

        assertEquals("4546:internet ", heard.toString());
    }
}
