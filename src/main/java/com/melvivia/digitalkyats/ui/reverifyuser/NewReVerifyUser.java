package com.melvivia.digitalkyats.ui.reverifyuser;

import com.melvivia.digitalkyats.ui.verifyUser.VerifyAccountActivity;

/**
 * Verifies the number again on a device the server no longer knows (VerifyUser answered 300,
 * "device changed", with REGISTATION_STATUS 1). It is the device and number verification of
 * VerifyAccountActivity, which then goes on to login or pre-registration.
 */
public class NewReVerifyUser extends VerifyAccountActivity {
}
