/*
 * A mutable row holder whose instance initializer stamps created with the current epoch
 * milliseconds.
 */
package garteto;

public class QrBeforePayment {
    public boolean active = false;
    public long created;
    public long id;
    public String header;
    public String message;

    {
        created = System.currentTimeMillis();
    }
}
