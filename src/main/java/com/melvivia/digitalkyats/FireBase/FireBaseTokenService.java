package com.melvivia.digitalkyats.FireBase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FireBaseTokenService extends FirebaseInstanceIdService {
        /*
         * This method is called when on an every new FIR registration token is created.
         * A Token is allocated to identify the application instance on the device.
         */
        @Override
        public void onTokenRefresh(){
            String strToken = FirebaseInstanceId.getInstance().getToken();
            // The token is only written to the error log. This service neither stores nor sends
            // it.
            Log.e("###FireBase token ", "Refreshed token:: " + strToken);
        }

}
