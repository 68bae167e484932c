/*
 * Contract for QrBeforePayment rows: bulk insert, per-id updates and delete, full listing and
 * lookup of the active row.
 */
package garteto;

import java.util.List;

public interface BeforePaymentDao {
    List<QrBeforePayment> getAll();

    void insert(QrBeforePayment... beforePayments);

    void deleteById(long id);

    void updateActive(boolean isActive, String message, long uid);

    void updateMessage(String message, long uid);

    void updateHeader(String header, long uid);

    QrBeforePayment getActive();

}
