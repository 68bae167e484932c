package garteto;

/**
 * The depositor view of a merchant (MerchantInfo.DepositerView); callers read nothing from it.
 */
public class DepositorStatus {
}
