package garteto;

/**
 * Body of ApiService.authOkToken (auth/OKToken), which nothing sends yet. No code reads or fills a
 * field of it yet, so it declares none.
 */
public class LoginRequest {
}
