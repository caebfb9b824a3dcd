package obriza.amo.olympics.login;

public class TwitterConfig {

    // Placeholders: replace them with the app's own Twitter consumer key and secret.
    public static final String TWITTER_CONSUMER_KEY = "TWITTER_CONSUMER_KEY_PLACEHOLDER";
    public static final String TWITTER_CONSUMER_SECRET = "TWITTER_CONSUMER_SECRET_PLACEHOLDER";
}
