/*
 * Declares five no-argument callbacks that an implementer supplies, one per action.
 */
package garteto;

public interface ActionCallback {
    public void onActionO();
    public void onActionP();
    public void onActionQ();
    public void onActionR();
    public void onActionN();
}
