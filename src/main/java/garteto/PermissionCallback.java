package garteto;

/**
 * What PermissionHelper reports back to the activity it was created for.
 */
public interface PermissionCallback {
    void onPermissionGranted(String[] permissions);

    void onPermissionDeclined(String[] permissions);

    void onPermissionPreGranted(String permission);

    void onPermissionNeedExplanation(String[] permissions);

    void onPermissionReallyDeclined(String permission);
}
