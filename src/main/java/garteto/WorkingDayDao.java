/*
 * Contract for listing, bulk inserting and wiping all stored WorkingHours rows.
 */
package garteto;

import java.util.List;

public interface WorkingDayDao {
    List<WorkingHours> getAll();

    void insert(WorkingHours... whlist);

    void clear();
}
