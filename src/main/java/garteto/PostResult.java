package garteto;

/**
 * Reply of ApiService.postUrlResult, which nothing sends yet. No code reads or fills a field of it
 * yet, so it declares none.
 */
public class PostResult {
}
