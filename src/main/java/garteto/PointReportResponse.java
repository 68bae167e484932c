/*
 * Maps an XML reply whose root element is estel into objects with the Simple XML framework. The
 * reply holds a header with a response type and a response body with a result code, a description,
 * identifiers and a records list of point transactions. Every element is declared optional, so a
 * tag missing from the reply leaves its field null instead of failing the parse. Callers go
 * through getResponse, then getResultCode and getRecords.
 */
package garteto;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "estel")
public class PointReportResponse {
    /**
     * Returns null when the reply carried no response element.
     */
    public ResponseBody getResponse() {
        return response;
    }

    @Element(name = "header", required = false)

    ResponseHeader header;

    /**
     * Because this is optional, a reply without a response tag still parses, and callers must
     * check for null before reading the result code.
     */
    @Element(name = "response", required = false)
    ResponseBody response;

    public static class ResponseHeader {
        @Element(name = "responsetype", required = false)
        String responseType;
    }

    public static class ResponseBody {
        @Element(name = "responsects", required = false)
        String responseCts;

        @Element(name = "agentcode", required = false)
        String agentCode;

        @Element(name = "clienttype", required = false)
        String clientType;

        @Element(name = "transid", required = false)
        String transId;

        @Element(name = "resultcode", required = false)
        String resultCode;

        @Element(name = "resultdescription", required = false)
        String resultDescription;

        @Element(name = "vendorcode", required = false)
        String vendorCode;

        @Element(name = "requestcts", required = false)
        String requestCts;

        /**
         * A missing records tag leaves this list null rather than empty.
         */
        @ElementList(name = "records", required = false)
        List<TransactionRecord> records;

        @Element(name = "comments", required = false)
        String comments;

        /**
         * The total arrives as text, like every other value here; this class converts nothing to
         * numbers.
         */
        @Element(name = "totalnumberofrecords", required = false)
        String totalNumberOfRecords;

        @Element(name = "responsevalue", required = false)
        String responseValue;

        public List<TransactionRecord> getRecords() {
            return records;
        }

        public String getResultCode() {
            return resultCode;
        }
    }

    /**
     * One point transaction inside records. All of its values, points and dates included, stay as
     * the strings read from the XML.
     */
    public static class TransactionRecord {
        @Element(name = "transid", required = false)
        String transId;
        @Element(name = "comments", required = false)
        String comments;
        @Element(name = "transferpoint", required = false)
        String transferPoint;
        @Element(name = "validatedate", required = false)
        String validateDate;
        @Element(name = "openingpoint", required = false)
        String openingPoint;
        @Element(name = "closingpoint", required = false)
        String closingPoint;
        @Element(name = "points", required = false)
        String points;
        @Element(name = "merchantcode", required = false)
        String merchantCode;
        @Element(name = "merchantname", required = false)
        String merchantName;
        /**
         * The tag name is subcribercode exactly as written; the field name does not have to match
         * it.
         */
        @Element(name = "subcribercode",required = false)
        String subscriberCode;
        @Element(name = "transdate", required = false)
        String transDate;

        public String getMerchantCode() {
            return merchantCode;
        }

        public String getComments() {
            return comments;
        }

        public String getClosingPoint() {
            return closingPoint;
        }

        public String getTransId() {

            return transId;
        }

        public String getSubscriberCode() {
            return subscriberCode;
        }

        public String getTransferPoint() {
            return transferPoint;
        }

        public String getOpeningPoint() {
            return openingPoint;
        }

        public String getTransDate() {
            return transDate;
        }

        public String getValidateDate() {
            return validateDate;
        }

        public String getPoints() {
            return points;
        }


    }
}
