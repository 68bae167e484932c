/*
 * Reports one loaded promotion campaign and switches a loading state on or off.
 */
package garteto;

public interface PackageCallback {
    void onPackageLoaded(PromotionCampaign promotion);
    void setLoading(boolean loading);
}
