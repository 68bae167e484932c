package garteto;

import java.io.Serializable;

/**
 * The bank account association body, handed to CbBankOtpVerificationFragment as an argument; callers
 * read nothing from it.
 */
public class BankAccountAssociationBody implements Serializable {
}
