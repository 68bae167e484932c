/*
 * Empty marker interface; it declares no methods, so implementing it only adds the type.
 */
package garteto;

public interface VotingMarker {
}
