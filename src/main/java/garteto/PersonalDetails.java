package garteto;

import java.io.Serializable;

/**
 * The personal details block of a KYC registration (KycInfo.PersonalInfo, RegistrationRequest.PersonalDetails);
 * callers read nothing from it.
 */
public class PersonalDetails implements Serializable {
}
