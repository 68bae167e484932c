package garteto;

/**
 * The target list item the sign-up form hands to its personal-info section. The section only
 * checks the type; it reads no field of it.
 */
public class Target {
}
