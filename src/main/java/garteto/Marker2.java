/*
 * An empty interface with no methods, usable only as a marker.
 */
package garteto;

public interface Marker2 {
}
