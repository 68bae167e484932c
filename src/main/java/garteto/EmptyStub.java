/*
 * Holds no state or behaviour beyond a public no-argument constructor.
 */
package garteto;

public class EmptyStub {
    public EmptyStub() {
    }
}
