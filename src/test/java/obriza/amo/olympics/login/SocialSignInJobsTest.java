/*
 * Exercises the Facebook, Google and Twitter buttons on the login screen. Every flow ends in
 * assertSignedInAsJane: the PIN screen comes next, user id 501 is stored, and the stored user
 * detail names Jane Walker. The Facebook flow is finished by setting the current Profile directly.
 * The Google flow hands the login activity a result for the intent it started. The Twitter flow
 * points the library's OAuth and REST URLs at the local backend and replays the browser round trip
 * over HTTP. tapWord reaches each button through the label drawn over it.
 */
package obriza.amo.olympics.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.facebook.Profile;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;

import obriza.amo.olympics.JobTest;
import obriza.amo.olympics.R;
import obriza.amo.olympics.utility.PreferenceManager;

/** J2 Facebook, J3 Google and J4 Twitter sign-in; the services' own answers are played by the test. */
public class SocialSignInJobsTest extends JobTest {

    @Test
    public void facebookProfileOfAnUnlinkedAccountIsRefusedThenJaneSignsIn() {
        Activity login = launch();
        tapWord(login, R.id.facebook_login_button, "Facebook");
        // The Facebook button must start the SDK's FacebookActivity. That screen is never driven;
        // the profile is set directly below.
        assertEquals(FacebookActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // A profile whose id has no linked user brings the not-linked dialog. The second profile,
        // whose id ends in 501 like the expected user id, signs Jane in.
        Profile.setCurrentProfile(profile("100200300400999", "Kai", "Visitor"));
        assertEquals("This account is not linked to any user", dialogText());
        Profile.setCurrentProfile(profile("100200300400501", "Jane", "Walker"));
        assertSignedInAsJane(login);
    }

    @Test
    public void googleResultForRequest1001SignsJaneIn() throws Exception {
        Activity login = launch();
        tapWord(login, R.id.sign_in_button, "Google");
        Intent signIn = shadowOf(login).getNextStartedActivity();
        // The started intent is kept so the result below can be delivered against the same
        // request.
        assertEquals(SignInHubActivity.class.getName(), signIn.getComponent().getClassName());

        // The expiry is in seconds: current milliseconds divided by 1000, plus 3600, which is one
        // hour from now.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"110220330440550660701\",\"email\":\"jane.walker@mail.example\","
                + "\"displayName\":\"Jane Walker\",\"expirationTime\":\"" + (System.currentTimeMillis() / 1000 + 3600) + "\","
                + "\"obfuscatedIdentifier\":\"jane\",\"grantedScopes\":[\"profile\"]}");
        // Robolectric matches this result to the request code the activity used for signIn. The
        // account travels under the googleSignInAccount extra with RESULT_OK.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        assertSignedInAsJane(login);
    }

    @Test
    public void twitterSignInReturnsThroughTheCallbackAndSignsJaneIn() throws Exception {
        // All four twitter4j endpoints are redirected to the backend through system properties,
        // and they are set before the login screen is launched.
        System.setProperty("twitter4j.oauth.requestTokenURL", backend.url() + "/twitter/oauth/request_token");
        System.setProperty("twitter4j.oauth.authenticationURL", backend.url() + "/twitter/oauth/authenticate");
        System.setProperty("twitter4j.oauth.accessTokenURL", backend.url() + "/twitter/oauth/access_token");
        System.setProperty("twitter4j.restBaseURL", backend.url() + "/twitter/1.1/");
        Activity login = launch();
        tapWord(login, R.id.btn_twitter_login, "Twitter");
        Intent browser = shadowOf(login).getNextStartedActivity();
        // Twitter sign-in leaves the app through a plain VIEW intent whose data is the page the
        // user must visit.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());

        // The browser: the user signs in on Twitter's page, which sends it back to the app's callback.
        HttpURLConnection page = (HttpURLConnection) new URL(browser.getDataString() + "&screen_name=jane_walker_runs").openConnection();
        // Redirects are not followed, so the 302 and its Location header, the app's callback URI,
        // can be read directly.
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location")));
        // The callback URI must resolve to LoginActivity through the manifest, which is how the
        // browser hands control back to the app.
        assertEquals(LoginActivity.class.getName(), login.getPackageManager().resolveActivity(back, 0).activityInfo.name);

        // A new LoginActivity is built from the callback intent, as the system would start it, and
        // that instance must complete the sign-in.
        assertSignedInAsJane(Robolectric.buildActivity(LoginActivity.class, back).setup().get());
    }

    /** Taps the word shown over a sign-in button; the touch passes through the word to the button. */
    private void tapWord(Activity login, int button, String word) {
        // The button's parent is the tappable square, and its child at index 1 must be the label
        // showing word.
        ViewGroup square = (ViewGroup) login.findViewById(button).getParent();
        assertEquals(word, ((TextView) square.getChildAt(1)).getText().toString());
        tap(login, square);
    }

    private static Profile profile(String id, String firstName, String lastName) {
        // The middle name is left empty, the full name joins first and last with one space, and
        // the link URI is built from the id.
        return new Profile(id, firstName, "", lastName, firstName + " " + lastName, Uri.parse("https://www.facebook.com/" + id));
    }

    private void assertSignedInAsJane(Activity login) {
        assertTrue(await(login) instanceof PinActivity);
        assertEquals(501, PreferenceManager.getInstance().getIntValue("User Id "));
        assertTrue(PreferenceManager.getInstance().getStringValue("userDetail").contains("\"FullName\":\"Jane Walker\""));
    }
}
