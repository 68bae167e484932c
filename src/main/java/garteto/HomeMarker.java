/*
 * Empty class with no members, fields or behavior of its own.
 */
package garteto;

public class HomeMarker {}
