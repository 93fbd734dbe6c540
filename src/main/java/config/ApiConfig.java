/*
 * Keeps the server address and every H5 page URL as static fields. A static initializer fills them
 * once, and setBaseUrl rebuilds them all from the one base, so they always point at the same
 * server.
 */
package config;

/**
 * The server the app talks to. BASE_URL is a setting: its default comes from the system property
 * "ddbox.baseUrl"; tests and the start point it at the stub server with setBaseUrl, which also
 * moves the H5 page URLs below onto that server.
 */
public class ApiConfig {

    /**
     * Ends with "/": the paths in HttpApi have no leading slash. HttpManager rebuilds its client when
     * this changes.
     */
    public static String BASE_URL;

    public static String USER_AGREEMENT_URL;
    public static String PRIVACY_POLICY_URL;
    public static String GIVE_NOTICE_URL;
    public static String COMMON_PROBLEM_URL;
    public static String ABOUT_US_URL;
    /**
     * Callers append ?tokenCode=..&imageUrl=..&desc=..(&title=..).
     */
    public static String SHARE_URL;
    public static String scoreRuleUrl;
    public static String introduceUrl;
    public static String logoutUrl;

    static {
        // Runs when the class loads, so the fields are filled before any code reads them.
        setBaseUrl(System.getProperty("ddbox.baseUrl", "http://localhost:8080/"));
    }

    /**
     * Every H5 URL is derived here; assigning BASE_URL alone leaves them on the previous server.
     */
    public static void setBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
        USER_AGREEMENT_URL = baseUrl + "h5/agreement.html";
        PRIVACY_POLICY_URL = baseUrl + "h5/privacy.html";
        GIVE_NOTICE_URL = baseUrl + "h5/give_notice.html";
        COMMON_PROBLEM_URL = baseUrl + "h5/problem.html";
        ABOUT_US_URL = baseUrl + "h5/about.html";
        SHARE_URL = baseUrl + "h5/share.html";
        scoreRuleUrl = baseUrl + "h5/score_rule.html";
        introduceUrl = baseUrl + "h5/introduce.html";
        logoutUrl = baseUrl + "h5/logout.html";
    }
}
