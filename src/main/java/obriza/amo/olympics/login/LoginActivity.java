/*
 * Login screen that authenticates a user either with username and password or through Facebook,
 * Google or Twitter, then sends the result to the backend through Retrofit. Both paths meet the
 * same success handling: the response is saved into PreferenceManager as JSON plus single values,
 * and PinActivity starts on a cleared task. A Firebase device token arrives asynchronously into a
 * field that password login attaches only if it has already arrived. The Twitter flow spans two
 * instances: loginToTwitter stores the client and request token in static fields and opens a
 * browser, and the redirect back is handled in initializeViews. mGoogleApiClient is built by
 * googlePlusSetup and must exist before onStart connects it.
 */
package obriza.amo.olympics.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.andexert.library.RippleView;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.tsengvn.typekit.TypekitContextWrapper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.base.BaseActivity;
import obriza.amo.olympics.base.helpers.TransitionAnimValues;
import obriza.amo.olympics.customUi.OtpView;
import obriza.amo.olympics.dashboard.ForgotPasswordActivity;
import obriza.amo.olympics.domainmodels.requestmodel.AuthenticateRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.SocialLoginApi;
import obriza.amo.olympics.domainmodels.responsemodel.Authenticate.Authenticate;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Response;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Implements OnConnectionFailedListener only to satisfy the Google client API; onConnectionFailed
 * is empty, so connection failures are silently ignored.
 */
public class LoginActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener {

    private Button btnLogin;

    private EditText edtUserName, edtPassword;


    private OtpView otpView;


    /**
     * Null until the Firebase instance-id task succeeds; if the user logs in before then, the
     * request goes out without a device token.
     */
    private String deviceToken;

    private IWebServices iWebServices;

    private CallbackManager callbackManager;

    private AppCompatImageView facebook_login_button, btn_twitter_login;

    /**
     * Default sign-in plus profile scope, enough for handleSignInResult to read the account id,
     * email and display name.
     */
    private final GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(
            GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestProfile()
            .build();

    private GoogleApiClient mGoogleApiClient;

    /**
     * Request code that lets onActivityResult tell the Google result apart; every other code goes
     * to the Facebook callback manager.
     */
    private final int GOOGLE_PLUS_RESULT_CODE = 1001;

    /**
     * Static so they outlive this instance: the browser redirect opens a LoginActivity that needs
     * the client and request token created before leaving. If the process was killed in between,
     * they are null and the exchange throws into the catch below.
     */
    private static Twitter twitter;
    private static RequestToken requestToken;


    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void setCustomTheme() {

    }

    @Override
    protected void onStart() {
        super.onStart();


        // Relies on initializeViews having built mGoogleApiClient; otherwise this throws a
        // NullPointerException.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();

        mGoogleApiClient.disconnect();
    }

    @Override
    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void initializeViews() {


        // Asynchronous; the listener is bound to this activity, so it is dropped if the activity
        // stops before the token arrives.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        deviceToken = instanceIdResult.getToken();

                    }
                });

        setStatusBarTranslucent(true);
        // Clears the stored game selection each time the login screen is built.
        PreferenceManager.getInstance().saveBoolValue("gameSelected", false);


        RippleView generalLoginButtonView = (RippleView) findViewById(R.id.generalLoginButton);

        btnLogin = (Button) findViewById(R.id.btnLogin);

        edtUserName = (EditText) findViewById(R.id.edtUserName);
        edtPassword = (EditText) findViewById(R.id.edtPassword);

        otpView = (OtpView) findViewById(R.id.otp_view);


        RippleView forgotPWdButtonView = (RippleView) findViewById(R.id.forgotPassword);


        btn_twitter_login = (AppCompatImageView) findViewById(R.id.btn_twitter_login);
        btn_twitter_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginToTwitter();

            }
        });


        // Returning from the Twitter authorization page
        Uri uri = getIntent().getData();
        // Only an intent whose data matches the callback URI given to getOAuthRequestToken in
        // loginToTwitter is treated as a Twitter redirect.
        if (uri != null && uri.toString().startsWith("twittersdk://nzoc.portal")) {

            Log.e("Inside", uri.getPath());

            // oAuth verifier
            String verifier = uri
                    .getQueryParameter("oauth_verifier");

            Log.e("Verifier", verifier + "");

            try {
                // Get the access token
                AccessToken accessToken = twitter.getOAuthAccessToken(
                        requestToken, verifier);

                long userID = accessToken.getUserId();
                User user = twitter.showUser(userID);
                String username = user.getName();

                // The numeric Twitter user id, as text, becomes the social id sent to the backend;
                // the fetched name is only logged.
                callSocialLogin(SocialLoginType.TWITTER.getValue(), String.valueOf(userID));

                Log.e("UserName ", userID + " Name " + username);


            } catch (Exception e) {
                Log.e("Twitter Login Error", "> " + e.getMessage());
            }
        }


        Tools.setAfterRippleClick(forgotPWdButtonView, view -> {
            startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));


        });


        // Runs validate first, so login is called only when both fields are non-empty.
        Tools.setAfterRippleClick(generalLoginButtonView, view -> {


            if (validate()) {
                login(edtUserName.getText().toString(), edtPassword.getText().toString());

            }


        });

        iWebServices = ApiService.getInstance().call();
        // Permits network and disk access on this thread, which the blocking twitter4j calls in
        // loginToTwitter depend on.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Only logs signing-key hashes; nothing it computes is stored or used.
        generateHashkey();

        // Facebook setup must run here because onActivityResult hands non-Google results to
        // callbackManager, which this step creates.
        facebookSetup();
        googlePlusSetup();


    }


    private void googlePlusSetup() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
                .build();

        AppCompatImageView signInButton = (AppCompatImageView) findViewById(R.id.sign_in_button);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                startActivityForResult(signInIntent, GOOGLE_PLUS_RESULT_CODE);

            }
        });


    }


    /**
     * Same flow as login, but the social id goes in the email field alongside the provider type.
     * On success it saves user detail, user id and basic-auth values, but not ResourceID or
     * profile images.
     */
    private void callSocialLogin(int loginType, String socialId) {


        Tools.showProgress(LoginActivity.this);

        IWebServices iWebServices = ApiService.getInstance().call();
        SocialLoginApi socialLoginApi = new SocialLoginApi();
        socialLoginApi.setEmail(socialId);
        socialLoginApi.setSocialType(loginType);


        Call<Authenticate> call = iWebServices.getSocialLogin(socialLoginApi);

        call.enqueue(new retrofit2.Callback<Authenticate>() {
            @Override
            public void onResponse(Call<Authenticate> call, Response<Authenticate> response) {
                // Success needs a body with status true; anything else shows the server error
                // message if present, or the generic string.
                if (response.body() != null && response.body().getStatus()) {
                    Tools.hideProgress();
                    // The whole response is stored as JSON under userDetail. The user id key has a
                    // trailing space, so readers must use that exact string.
                    PreferenceManager.getInstance().saveStringValue("userDetail", new Gson().toJson(response.body()));
                    PreferenceManager.getInstance().saveIntegerValue("User Id ", response.body().getUserID());

                    // Builds the stored basic-auth value from the contact id and the uid returned
                    // by the server.
                    PreferenceManager.getInstance().setBasicAuthString("BasicAuthString", response.body().getContactID().toString(),
                            response.body().getBasicAuthUid());


                    // NEW_TASK with CLEAR_TASK removes this activity from the stack, so Back from
                    // PinActivity does not return to login.
                    startActivity(new Intent(LoginActivity.this, PinActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    Tools.hideProgress();

                    Tools.showCustomDialog(LoginActivity.this,
                            response.body() != null && response.body().getErrorMessage() != null
                                    ? response.body().getErrorMessage().toString() : getString(R.string.error_masg), false);

                }


            }

            @Override
            public void onFailure(Call<Authenticate> call, Throwable t) {

                Tools.hideProgress();
                Tools.showCustomDialog(LoginActivity.this, getString(R.string.error_masg), false);

            }
        });

    }


    /**
     * Skips null because Profile.getCurrentProfile() can be null right after login; the
     * ProfileTracker then calls this again once the profile loads.
     */
    private void loginWithFacebookProfile(Profile profile) {
        if (profile != null) {


            Log.e(" facebook profile ", profile.getFirstName() + "   " + profile.getLastName() + "  " + profile.getProfilePictureUri(700, 700) + "  " + profile.getId());

            callSocialLogin(SocialLoginType.FACEBOOK.getValue(), profile.getId());
        }
    }


    /**
     * Assigned in an instance initializer, which runs during construction, so it is ready before
     * facebookSetup registers it.
     */
    private FacebookCallback<LoginResult> callback;

    {
        callback = new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                loginResult.getAccessToken();
                // May be null if the profile is still loading, in which case
                // loginWithFacebookProfile does nothing here.
                Profile profile = Profile.getCurrentProfile();
                loginWithFacebookProfile(profile);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {

            }
        };
    }


    private void facebookSetup() {
        callbackManager = CallbackManager.Factory.create();


        // Started but its handler is empty, so token changes have no effect.
        AccessTokenTracker accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(
                    com.facebook.AccessToken oldAccessToken,
                    com.facebook.AccessToken currentAccessToken) {


            }
        };
        // Fires on every current-profile change, including the null-to-profile change after login,
        // and routes it to the social login.
        ProfileTracker profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(
                    Profile oldProfile,
                    Profile currentProfile) {
                loginWithFacebookProfile(currentProfile);

            }
        };
        accessTokenTracker.startTracking();
        profileTracker.startTracking();
        LoginManager.getInstance().registerCallback(callbackManager, callback);


        facebook_login_button = (AppCompatImageView) findViewById(R.id.facebook_login_button);

        facebook_login_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Logging out first clears the current token and profile, so a fresh login always
                // produces a profile change for the tracker.
                LoginManager.getInstance().logOut();
                LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList(
                        "public_profile", "user_friends"));


            }
        });


    }


    /**
     * Computes a SHA digest of each signing certificate of the named package and logs it in
     * Base64. A missing package or algorithm is logged at debug level and otherwise ignored.
     */
    private void generateHashkey() {


        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "onepresent.newzealand.olympics",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("package name ", info.packageName + "  ==>  " + Base64.encodeToString(md.digest(), Base64.NO_WRAP));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            Log.d(LoginActivity.class.toString(), e.getMessage(), e);
        }

    }

    @Override
    protected void setListener() {


    }


    /**
     * Google results are matched by request code; every other result, including Facebook login,
     * goes to callbackManager.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == GOOGLE_PLUS_RESULT_CODE) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Acts only on success; a failed or cancelled Google sign-in returns without any message. The
     * backend receives the Google account id, not the email.
     */
    private void handleSignInResult(GoogleSignInResult result) {


        if (result.isSuccess()) {


            GoogleSignInAccount acct = result.getSignInAccount();

            String personEmail = acct.getEmail();
            String personDisplayName = acct.getDisplayName();

            callSocialLogin(SocialLoginType.GMAIL.getValue(), acct.getId());
            Log.e("URL ", " Gmail login \n" + personEmail + "\n" + personDisplayName + "\n  " + acct.getId());


        }

    }

    @Override
    protected boolean isCustomThemeNeeded() {
        return false;
    }

    @Override
    protected boolean isEntryExitAnimNeeded() {
        return false;
    }

    @Override
    protected TransitionAnimValues getTransitionAnimations() {
        return null;
    }

    @Override
    protected void attachBaseContext(Context newBase) {


        // Wraps the base context with Typekit before the activity uses it, so views inflated later
        // pick up its fonts.
        super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Checks username before password and shows a dialog only for the first empty field.
     * Whitespace-only input counts as filled because the text is not trimmed.
     */
    public boolean validate() {
        if (TextUtils.isEmpty(edtUserName.getText().toString())) {

            Tools.showCustomDialog(this, getResources().getString(R.string.txt_enter_username), false);
            return false;
        } else if (TextUtils.isEmpty(edtPassword.getText().toString())) {

            Tools.showCustomDialog(this, getResources().getString(R.string.txt_enter_password), false);
            return false;
        }

        else {
            return true;
        }
    }

    /**
     * Sends the credentials with OS id 1 and tenant AMO, plus the device token only if Firebase
     * has delivered it. The progress dialog is hidden on every response and failure path.
     */
    public void login(String Username, String Password) {

        AuthenticateRequestModel authenticateRequestModel = new AuthenticateRequestModel();
        authenticateRequestModel.setUserName(Username);
        authenticateRequestModel.setPassword(Password);
        authenticateRequestModel.setoSID(1);

        authenticateRequestModel.setTenantId("AMO");
        if (deviceToken != null) {
            authenticateRequestModel.setDeviceToken(deviceToken);
        }

        Tools.showProgress(this);
        Call<Authenticate> call = iWebServices.authenticate(authenticateRequestModel);
        call.enqueue(new retrofit2.Callback<Authenticate>() {
            @Override
            public void onResponse(Call<Authenticate> call, Response<Authenticate> response) {
                Tools.hideProgress();

                // Beyond what social login saves, this path also stores ResourceID and both
                // profile image URLs.
                if (response.body() != null && response.body().getStatus()) {

                    PreferenceManager.getInstance().saveIntegerValue("ResourceID", response.body().getResourceID());

                    PreferenceManager.getInstance().saveStringValue("userDetail", new Gson().toJson(response.body()));
                    PreferenceManager.getInstance().saveIntegerValue("User Id ", response.body().getUserID());

                    PreferenceManager.getInstance().setBasicAuthString("BasicAuthString", response.body().getContactID().toString(), response.body().getBasicAuthUid());

                    PreferenceManager.getInstance().saveStringValue("ThumbnailProfileImage", response.body().getThumbnailProfileImage());
                    PreferenceManager.getInstance().saveStringValue("FullSizeProfileImage", response.body().getFullSizeProfileImage());
                    // Debug logging that reads back the two image values just saved.
                    Log.e("Thumbnail", "" + TextUtils.isEmpty(PreferenceManager.getInstance().getStringValue("ThumbnailProfileImage")));
                    Log.e("Full size", PreferenceManager.getInstance().getStringValue("FullSizeProfileImage"));

                    startActivity(new Intent(LoginActivity.this, PinActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                } else {
                    Tools.showCustomDialog(LoginActivity.this,
                            response.body() != null && response.body().getErrorMessage() != null
                                    ? response.body().getErrorMessage().toString() : getString(R.string.error_masg), false);

                }


            }

            @Override
            public void onFailure(Call<Authenticate> call, Throwable t) {

                Tools.showCustomDialog(LoginActivity.this, getString(R.string.error_masg), false);
                Tools.hideProgress();
            }
        });


    }


    /**
     * Builds a new client from the consumer settings in TwitterConfig, then fetches a request
     * token bound to the callback URI matched in initializeViews. It opens the authorization page
     * in a browser; a TwitterException is only logged, so nothing opens.
     */
    private void loginToTwitter() {
        ConfigurationBuilder builder = new ConfigurationBuilder();
        builder.setOAuthConsumerKey(TwitterConfig.TWITTER_CONSUMER_KEY);
        builder.setOAuthConsumerSecret(TwitterConfig.TWITTER_CONSUMER_SECRET);

        Configuration configuration = builder.build();
        twitter = new TwitterFactory(configuration).getInstance();
        try {
            requestToken = twitter
                    .getOAuthRequestToken("twittersdk://nzoc.portal");

            Log.e("requestToken", requestToken.toString());

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(requestToken
                    .getAuthenticationURL()));
            startActivity(intent);
        } catch (TwitterException e) {
            Log.e("Exception", e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Marks the field with an error and moves focus to it when it is empty; a non-empty field has
     * any earlier error cleared by the first line.
     */
    public boolean validateForgetPassword(EditText edt) {

        edt.setError(null);
        if (TextUtils.isEmpty(edt.getText().toString())) {
            edt.setError("this field is Mandatory");
            edt.requestFocus();
            return false;
        } else
            return true;
    }
}
