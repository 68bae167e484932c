package com.melvivia.digitalkyats.model.unionPay;

/**
 * Reply of the UnionPay card enrolment: the card token and PAN.
 */
public class cardEnrollmentResponse {

    private Data data;

    public static class Data {
        private String token;
        private String pan;

        public String getToken() {
            return token;
        }

        public String getPan() {
            return pan;
        }
    }


    public Data getData() {
        return data;
    }

}
