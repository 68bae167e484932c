package garteto;

/**
 * Outcome of a lucky-draw coupon check; callers pass its ordinal on as the "from" code.
 */
public enum CouponResultCode {
    SUCCESS,
    FAILED_FROM_SCANNING,
    FAILED_FROM_FILLING
}
