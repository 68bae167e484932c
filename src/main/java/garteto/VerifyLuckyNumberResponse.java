package garteto;

/**
 * Reply of ApiService.verifyLuckyNumber, which nothing sends yet. No code reads or fills a field
 * of it yet, so it declares none.
 */
public class VerifyLuckyNumberResponse {
}
