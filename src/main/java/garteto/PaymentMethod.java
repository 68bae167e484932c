package garteto;

/**
 * The add-money option groups; name() is stored as the group's bank name (OptionToAddMoney).
 */
public enum PaymentMethod {
    CREDIT,
    DEBIT,
    NET_BANKING,
    OTHERS
}
