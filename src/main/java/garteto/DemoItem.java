package garteto;

/**
 * The demo of a DemoWrapper; callers read nothing from it.
 */
public class DemoItem {
}
