package garteto;

/**
 * Reply of the lucky draw prize check; callers read nothing from it.
 */
public class LuckyDrawResult {
}
