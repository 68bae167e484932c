/*
 * Declares logging callbacks that record an event by id and name, with an optional value and
 * details, plus generic hooks for a selected item, a counter, a batch of strings and a result.
 */
package garteto;

import java.util.ArrayList;

public interface EventTracker {
    void logEvent(int id, String name);

    void logEventWithValue(int id, String name, String value);

    void logEventWithDetails(int id, String name, String value, String details);

    <T> void onItemSelected(T item, int position);

    void logCounter(String name, int count, int total);

    void logBatch(String name, ArrayList<String> values, int count, String label, int position, boolean enabled);

    <T> void onResult(T result);
}
