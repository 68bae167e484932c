package garteto;

/**
 * Which of the server's two environments the app talks to: production, or the test server.
 */
public class ServerConfig {
    public static final boolean isProduction = true;
    public static final boolean isTestMode = !isProduction;
}
