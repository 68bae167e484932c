package garteto;

import java.util.List;

/**
 * Storage operations for loyalty entries, implemented by LoyaltyDaoImpl.
 */
public interface LoyaltyDao {

    List<LoyaltyModel> getAll();

    /** The rows kept for this account (source). */
    List<LoyaltyModel> getAllOf(String source);

    void insert(LoyaltyModel loyaltyModel);

    /**
     * Removes every row in the table, not just the rows matching a model.
     */
    void deleteAll();



}
