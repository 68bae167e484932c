package garteto;

/**
 * Told the outcome of a lucky-number draw: the prize result, or that the draw returned nothing.
 */
public interface LuckyDrawCallback {
    void onEmptyResult();

    void onLuckyDrawResult(LuckyDrawResult luckyDrawResult);
}
