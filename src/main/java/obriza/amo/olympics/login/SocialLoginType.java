/*
 * Lists three social sign-in kinds, each carrying a fixed int code returned by getValue.
 */
package obriza.amo.olympics.login;

public enum SocialLoginType {
    FACEBOOK(1), GMAIL(2), TWITTER(3);

    private final int value;

    SocialLoginType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
