/*
 * Receives the exporter's start, filter and saved-file notifications and supplies a Context for
 * strings.
 */
package garteto;

import android.content.Context;

import java.util.List;

public interface LoyaltyReportCallback {

    void onLoadStarted();

    void onFilterResult(List<LoyaltyModel> filteredList);

    void onFileSaved(String filePath, String fileType);

    Context getContext();
}
