package helpers;

import java.util.regex.Pattern;

/**
 * Splits an app link at its "links.example/<segment>/" prefix: part 1 of the split is what follows it.
 */
public final class DeeplinkPatterns {

    public static final Pattern REFERRAL_URL = Pattern.compile("links\\.example/referralurl/");
    public static final Pattern SHARE = Pattern.compile("links\\.example/share/");
    public static final Pattern CATEGORY = Pattern.compile("links\\.example/category/");
    public static final Pattern ARTICLE = Pattern.compile("links\\.example/article/");
    public static final Pattern OPEN_URL = Pattern.compile("links\\.example/openurl/");
    public static final Pattern OPEN_URL_2 = Pattern.compile("links\\.example/openurl2/");
    public static final Pattern OPEN_URL_EXTERNALLY = Pattern.compile("links\\.example/openurlexternally/");

    private DeeplinkPatterns() {
    }
}
