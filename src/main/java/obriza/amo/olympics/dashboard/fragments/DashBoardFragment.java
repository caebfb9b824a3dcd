/*
 * Runs the main screen after sign-in. It shows either a list of games to pick from or, once a game
 * is chosen, a dashboard of up to four coloured tiles that open other screens. Picking a game goes
 * through getGameList, then onGameSelection, then getNotificationCount(true), then
 * getGameNewVisibilty, and finally changeScreen, which swaps the list for the dashboard and lays
 * out the tiles through setUpUi and setTag. The "gameSelected" and "gameItemClicked" preferences
 * and the "fromAgreementPage" argument decide which path each lifecycle step takes and whether the
 * swap is animated. All these steps share the parsed user record in authenticate, which is written
 * back to preferences as JSON once the game's settings arrive.
 */
package obriza.amo.olympics.dashboard.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.Constants;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.dashboard.DashBoardActivity;
import obriza.amo.olympics.dashboard.adapters.GameListAdapter;
import obriza.amo.olympics.domainmodels.GameVisibilityNewResponse;
import obriza.amo.olympics.domainmodels.requestmodel.GetPersonalDataCommon;
import obriza.amo.olympics.domainmodels.requestmodel.LogoutRequestModel;
import obriza.amo.olympics.domainmodels.responsemodel.Authenticate.Authenticate;
import obriza.amo.olympics.domainmodels.responsemodel.LogoutResponseModel;
import obriza.amo.olympics.domainmodels.responsemodel.gameListing.GameListingResponse;
import obriza.amo.olympics.domainmodels.responsemodel.notification.GetNotificationCount;
import obriza.amo.olympics.login.LoginActivity;
import obriza.amo.olympics.login.PinActivity;
import obriza.amo.olympics.otherInfo.OtherinfoFragment;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.teamMemeber.TeamMemberFragment;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.RippleRunningListener;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the tiles, as the ripple listener that locks the other tiles
 * while one is animating, and as the handler for the overflow popup menu.
 */
public class DashBoardFragment extends Fragment implements View.OnClickListener, RippleRunningListener, PopupMenu.OnMenuItemClickListener {

    /**
     * Intent extra key that is sent to PinActivity as true when the user picks the change PIN item
     * in the menu.
     */
    public static final String CHANGE_PIN = "frmChangePin";
    /**
     * User record parsed from the "userDetail" preference in onViewCreated. onGameSelection and
     * getGameNewVisibilty change it in place, and getGameNewVisibilty saves it back as JSON.
     */
    Authenticate authenticate;
    TextView linTop1Text, linTop2Text, linMid1Text, linMid2Text, linSingleText, notificationText;
    ImageView linTop1Icon, linTop2Icon, linMid1Icon, linMid2Icon, linSingleIcon, logoImage;
    RippleView linTop1, linTop2, linMid1, LinMid2, linSingle, menuDropDownOption;
    LinearLayout linTop, LinMid;
    /**
     * Running total of visible tile kinds, built up by setUpUi. setTag sets it back to zero, so
     * the next setUpUi counts from zero instead of adding to an earlier total.
     */
    int countVisibility = 0;
    ConstraintLayout dashBoardFragment;
    /**
     * The open overflow menu, or null when none is showing. showMenu checks it so that a second
     * menu is never created on top of the first.
     */
    private PopupMenu popup;
    ConstraintLayout notificationIcon;
    ImageView profileImage;
    /**
     * Any local broadcast with the "notification_received_event" action refreshes the badge count.
     * Passing false means only the game-type image is reloaded; the game settings are not fetched
     * again and the tiles are not rebuilt.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getNotificationCount(false);
        }
    };
    /**
     * The last game list returned by the server. onGameSelection indexes into it, so a game can be
     * selected only after a getGameList response has arrived.
     */
    GameListingResponse gameResponse;
    /**
     * Grid of games. getGameList and the My games menu item also read its visibility to tell
     * whether the list or the dashboard is currently showing.
     */
    GridView gameList;
    View dashBoardPage;
    ImageView gameTypeImage;
    /**
     * Root view kept from onViewCreated so that onRippleStarted and onResume can search all the
     * tiles by tag.
     */
    View parentView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so notification events refresh the count for
        // the fragment's whole life, not just while it is on screen.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, new IntentFilter("notification_received_event"));
        // Fetches the push token asynchronously into deviceToken. getGameList sends whatever value
        // is there at that moment, which is null if the token has not arrived yet. The listener is
        // tied to the activity, so Play services drops it when the activity stops.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(getActivity(), new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        deviceToken = instanceIdResult.getToken();

                    }
                });
        // Returning from the agreement screen clears "gameSelected". onViewCreated then fetches
        // the game list again, and the list response reselects the stored game position instead of
        // showing the list.
        if (getArguments() != null && getArguments().getBoolean("fromAgreementPage")) {
            PreferenceManager.getInstance().saveBoolValue("gameSelected", false);
        }
    }

    private String deviceToken;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When a game is already chosen, this starts the count request with setGame true. Unless
        // consent is pending, that request fetches the game settings and calls changeScreen to
        // rebuild the tiles once they arrive.
        if (PreferenceManager.getInstance().getBoolValue("gameSelected")) {
            getNotificationCount(true);
        }
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dashBoardFragment = view.findViewById(R.id.dashBoardFragment);
        parentView = view;
        tabStrings = new ArrayList<>();
        gameList = view.findViewById(R.id.gameList);
        dashBoardPage = view.findViewById(R.id.dashBoardPage);
        linTop = view.findViewById(R.id.linTop);
        LinMid = view.findViewById(R.id.linMid);
        linTop1 = view.findViewById(R.id.linTop1);
        linTop2 = view.findViewById(R.id.linTop2);
        linMid1 = view.findViewById(R.id.linMid1);
        LinMid2 = view.findViewById(R.id.LinMid2);
        linSingle = view.findViewById(R.id.linSingle);
        linTop1Icon = view.findViewById(R.id.linTop1Icon);
        linTop2Icon = view.findViewById(R.id.linTop2Icon);
        linMid1Icon = view.findViewById(R.id.linMid1Icon);
        linMid2Icon = view.findViewById(R.id.linMid2Icon);
        linSingleIcon = view.findViewById(R.id.linSingleIcon);
        linTop1Text = view.findViewById(R.id.linTop1Text);
        linTop2Text = view.findViewById(R.id.linTop2Text);
        linMid1Text = view.findViewById(R.id.linMid1Text);
        linMid2Text = view.findViewById(R.id.linMid2Text);
        linSingleText = view.findViewById(R.id.linSingleText);
        logoImage = view.findViewById(R.id.logo);
        notificationText = view.findViewById(R.id.txt_notification);
        notificationIcon = view.findViewById(R.id.btn_notification);
        menuDropDownOption = view.findViewById(R.id.btn_show_more);
        profileImage = view.findViewById(R.id.profile_image);
        gameTypeImage = view.findViewById(R.id.gameTypeLogo);
        Log.e("Authenticate", PreferenceManager.getInstance().getStringValue("userDetail"));
        // Parses the stored user JSON. The tiles and the header read their fields, such as the
        // visibility flags and the full name, from this record until getGameNewVisibilty replaces
        // them.
        authenticate = new Gson().fromJson(PreferenceManager.getInstance().getStringValue("userDetail"), Authenticate.class);
        Tools.setAfterRippleClick(menuDropDownOption, v -> showMenu(v));
        notificationIcon.setOnClickListener((View v) -> {
            // Clearing "gameItemClicked" before leaving means changeScreen later switches straight
            // to the dashboard instead of replaying the slide animation.
            PreferenceManager.getInstance().saveBoolValue("gameItemClicked", false);
            ((DashBoardActivity) getActivity()).loadFragment(R.id.frmContainer, new NotificationFragment(), NotificationFragment.class.getName(), false);

        });
        TextView userName = view.findViewById(R.id.userName);
        userName.setText(authenticate.getFullName());
        // Shows the stored game logo in the header straight away; onGameSelection reloads it when
        // a different game is picked.
        Glide.with(getActivity()).load(authenticate.getGameURL()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(logoImage);
        Log.e("game url", " game url " + authenticate.getLogoURL());
        // If a game is already chosen, the screen goes straight to the dashboard with no
        // animation; otherwise the game list is fetched and shown first.
        if (PreferenceManager.getInstance().getBoolValue("gameSelected")) {
            gameList.setVisibility(View.GONE);
            dashBoardPage.setVisibility(View.VISIBLE);
            notificationIcon.setVisibility(View.VISIBLE);
            setUpDashBoardUI();
            setUpUi();
        } else {
            getGameList();
        }

    }


    /**
     * Shows the unread badge. A count of "0" hides it, counts up to 99 are shown as they are, and
     * larger ones are capped, so "7" shows "7" and "150" shows "99+". The only caller passes
     * String.valueOf of an int, so parseInt never receives non-numeric text.
     */
    private void setNotificationCount(String count) {
        if (!count.equals("0")) {
            notificationText.setVisibility(View.VISIBLE);

            if (Integer.parseInt(count) > 99) {
                notificationText.setText("99+");
            } else {
                notificationText.setText(count);
            }
        } else {
            notificationText.setVisibility(View.GONE);
        }


    }

    /**
     * Asks the server for the user's games and shows them in the grid. On failure it only shows
     * the generic error dialog and leaves the screen as it was.
     */
    private void getGameList() {


        GetPersonalDataCommon getPersonalDataCommon = new GetPersonalDataCommon();
        getPersonalDataCommon.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
        getPersonalDataCommon.setGamesId("");
        getPersonalDataCommon.setDeviceToken(deviceToken);
        getPersonalDataCommon.setoSID(1);
        IWebServices allServices = ApiService.getInstance().call();
        allServices.getGameList(getPersonalDataCommon).enqueue(new Callback<GameListingResponse>() {
            @Override
            public void onResponse(Call<GameListingResponse> call, Response<GameListingResponse> response) {
                // A null body, or a body whose status is false, is ignored without any dialog.
                if (response != null) {


                    gameResponse = response.body();
                    if (gameResponse != null) {
                        if (response.body().getStatus()) {
                            // Sets the launcher icon badge to the server's total notification
                            // count.
                            ShortcutBadger.applyCount(getActivity(), gameResponse.getTotalNotificationCount());
                            // Coming back from the agreement screen, the list and the dashboard
                            // are both hidden and the stored game position is selected again. The
                            // dashboard reappears only when changeScreen runs at the end of that
                            // request chain.
                            if (getArguments() != null && getArguments().getBoolean("fromAgreementPage")) {
                                gameList.setVisibility(View.GONE);
                                dashBoardPage.setVisibility(View.GONE);
                                notificationIcon.setVisibility(View.GONE);
                                PreferenceManager.getInstance().saveBoolValue("gameItemClicked", false);
                                onGameSelection(PreferenceManager.getInstance().getIntValue("gameSelectedPosition"));
                                return;
                            }
                            // GONE here means the dashboard was showing, as when My games is
                            // chosen from the menu. The list then slides in from the left while
                            // the dashboard fades out and slides off to the right.
                            if (gameList.getVisibility() == View.GONE) {
                                gameList.setVisibility(View.VISIBLE);
                                dashBoardPage.setVisibility(View.VISIBLE);
                                setUpDashBoardUI();
                                AnimatorSet animSet = new AnimatorSet();
                                animSet.playTogether(
                                        ObjectAnimator.ofFloat(gameList, View.TRANSLATION_X, -gameList.getWidth(), 0f), ObjectAnimator.ofFloat(gameList, "alpha", 0f, 1f),
                                        ObjectAnimator.ofFloat(dashBoardPage, "translationX", 0, dashBoardPage.getWidth()),
                                        ObjectAnimator.ofFloat(dashBoardPage, "alpha", 1f, 0f));
                                // Both moves run together for 600 ms, the same length that animate
                                // uses for the opposite swap.
                                animSet.setDuration(600);
                                animSet.start();
                                animSet.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // The dashboard and the bell are hidden only when the
                                        // slide ends, so they stay visible while they move out.
                                        dashBoardPage.setVisibility(View.GONE);
                                        notificationIcon.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }

                                });

                            }
                            // A new adapter is set on each successful response, so the grid shows
                            // the latest list.
                            gameList.setAdapter(new GameListAdapter(getActivity(), gameResponse));
                            // With exactly one game there is nothing to choose, so it is selected
                            // at once. Setting gameItemClicked to true makes changeScreen animate
                            // from the list to the dashboard.
                            if (gameResponse.getGameList().size() == 1) {
                                PreferenceManager.getInstance().saveBoolValue("gameItemClicked", true);
                                onGameSelection(0);
                            }
                        }


                    }
                }
            }

            @Override
            public void onFailure(Call<GameListingResponse> call, Throwable t) {
                // getActivity returns null once the fragment is detached, and the dialog is
                // skipped in that case.
                if (getActivity() != null) {
                    Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                }
            }
        });

        // The item listener is attached when the request is queued, before any response, so taps
        // are handled as soon as the adapter fills the grid.
        gameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the choice as made from the list, so changeScreen plays the slide
                // animation.
                PreferenceManager.getInstance().saveBoolValue("gameItemClicked", true);
                onGameSelection(position);
            }
        });
    }

    /**
     * position indexes gameResponse's list, so it must fall within the most recently fetched list.
     * The stored "gameSelectedPosition" is reused this way when coming back from the agreement
     * screen.
     */
    private void onGameSelection(int position) {

        // The template path becomes the header logo URL in the in-memory user record. It reaches
        // preferences only when getGameNewVisibilty saves the record.
        authenticate.setGameURL(gameResponse.getGameList().get(position).getTemplatePath());
        Log.e("game id ", " selected game id " + gameResponse.getGameList().get(position).getGameID());
        PreferenceManager.getInstance().saveStringValue("selectedGamesTypeTemplatePath", gameResponse.getGameList().get(position).getGamesTypeTemplatePath());
        PreferenceManager.getInstance().saveBoolValue("IsCommonwealth", gameResponse.getGameList().get(position).getCommonwealth());

        // The id is stored as a string, so an id of 12 is kept as "12".
        PreferenceManager.getInstance().saveStringValue("selectedGameId", gameResponse.getGameList().get(position).getGameID() + "");
        Log.e("game id ", " game id from pref " + PreferenceManager.getInstance().getStringValue("selectedGameId"));
        // Both header images are reloaded for the new game. The logo request allows full disk
        // caching, while the game-type image uses Glide's default caching.
        Glide.with(getActivity()).load(authenticate.getGameURL()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(logoImage);
        Glide.with(getActivity()).load(PreferenceManager.getInstance().getStringValue("selectedGamesTypeTemplatePath")).into(gameTypeImage);
        // Kept so that getGameList can reselect the same game after the agreement screen.
        PreferenceManager.getInstance().saveIntegerValue("gameSelectedPosition", position);
        // The tiles are not rebuilt here. This request, when no consent is pending, fetches the
        // game settings and ends in changeScreen.
        getNotificationCount(true);


    }

    /**
     * Switches from the list to the dashboard once the game settings are stored, then rebuilds the
     * tiles with setUpUi. Arriving from the agreement screen, it switches at once and clears the
     * flag. A choice made from the list (gameItemClicked true) is animated, and anything else
     * switches at once.
     */
    private void changeScreen() {
        if (getArguments() != null) {
            if (getArguments().getBoolean("fromAgreementPage")) {

                gameList.setVisibility(View.GONE);
                dashBoardPage.setVisibility(View.VISIBLE);
                notificationIcon.setVisibility(View.VISIBLE);
                setUpDashBoardUI();
                // Clearing the argument makes later calls take the normal path instead of
                // repeating the agreement-return branch.
                synchronized (getArguments()) {
                    getArguments().putBoolean("fromAgreementPage", false);
                }

            } else if (PreferenceManager.getInstance().getBoolValue("gameItemClicked")) {
                animate();
            } else {
                gameList.setVisibility(View.GONE);
                dashBoardPage.setVisibility(View.VISIBLE);
                notificationIcon.setVisibility(View.VISIBLE);
                setUpDashBoardUI();
            }
        } else {
            if (PreferenceManager.getInstance().getBoolValue("gameItemClicked")) {
                animate();
            } else {
                gameList.setVisibility(View.GONE);
                dashBoardPage.setVisibility(View.VISIBLE);
                notificationIcon.setVisibility(View.VISIBLE);
                setUpDashBoardUI();
            }
        }
        // Runs on every path, so the tiles match the visibility flags that were just saved.
        setUpUi();
    }

    /**
     * Shows both views so they can move together. The list slides left by its own width while
     * fading out, and the dashboard slides in from the right while fading in. For example, with
     * both 1080 px wide, the list moves from 0 to -1080 and the dashboard from 1080 to 0.
     */
    private void animate() {
        gameList.setVisibility(View.VISIBLE);
        dashBoardPage.setVisibility(View.VISIBLE);
        notificationIcon.setVisibility(View.VISIBLE);
        setUpDashBoardUI();
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(
                ObjectAnimator.ofFloat(gameList, View.TRANSLATION_X, 0, -gameList.getWidth()), ObjectAnimator.ofFloat(gameList, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(dashBoardPage, "translationX", dashBoardPage.getWidth(), 0),
                ObjectAnimator.ofFloat(dashBoardPage, "alpha", 0f, 1f));
        animSet.setDuration(600);
        animSet.start();
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the list is hidden at the end; the dashboard stays at translation 0 and
                // fully opaque.
                gameList.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

        });


    }

    List<String> tabStrings;

    /**
     * Counts how many of the four tile kinds the user record makes visible, from 0 to 4, and
     * passes that count and the flags to setTag to lay out the tiles. For example, with personal
     * details and information visible the count is 2, so only the top row shows, with personal
     * details on the left.
     */
    private void setUpUi() {


        if (authenticate.getIsPersonalDetailsVisible()) {
            Log.e("VISIBLE", "Personal Detail");
            countVisibility++;
        }
        if (authenticate.getIsMyTeamVisible()) {
            Log.e("VISIBLE", "Team member");
            countVisibility++;
        }
        if (authenticate.getIsAgreement()) {
            Log.e("VISIBLE", "Team Agreement");
            countVisibility++;
        }
        if (authenticate.getIsInformation()) {
            countVisibility++;
            Log.e("VISIBLE", "Team Information");
        }
        Log.e("COunt", "" + countVisibility);
        if (countVisibility % 2 == 0) {
            Log.e("Count", "even");
        } else {
            Log.e("Count", "Odd");
        }
        setTag(countVisibility, authenticate.getIsPersonalDetailsVisible(), authenticate.getIsInformation(), authenticate.getIsMyTeamVisible(), authenticate.getIsAgreement());
        // Passes this fragment, which is both the OnClickListener and the RippleRunningListener,
        // for each of the five tile views.
        Tools.setAfterRippleClick(linTop1, this, this);
        Tools.setAfterRippleClick(linTop2, this, this);
        Tools.setAfterRippleClick(linMid1, this, this);
        Tools.setAfterRippleClick(LinMid2, this, this);
        Tools.setAfterRippleClick(linSingle, this, this);

    }

    /**
     * The last unread count from the server, shown on the bell by setNotificationCount.
     */
    int count = 0;

    /**
     * Fetches the unread count and the profile data. With setGame true it goes on to fetch the
     * game settings and rebuild the tiles; with false it only refreshes the images. A pending
     * consent overrides both and opens the agreement screen instead.
     */
    private void getNotificationCount(boolean setGame) {
        // Any exception from showing the progress indicator is ignored, so it does not stop the
        // request.
        try {
            Tools.showProgress(getActivity());
        } catch (Exception e) {
        }
        IWebServices allServices = ApiService.getInstance().call();
        GetPersonalDataCommon getPersonalDataCommon = new GetPersonalDataCommon();
        getPersonalDataCommon.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
        getPersonalDataCommon.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
        allServices.getNotificationCount(getPersonalDataCommon).enqueue(new Callback<GetNotificationCount>() {
            @Override
            public void onResponse(Call<GetNotificationCount> call, Response<GetNotificationCount> response) {
                // Only a successful HTTP reply whose body has a true status updates the screen;
                // hideProgress runs after every reply either way.
                if (response.isSuccessful() && response.body() != null && response.body().getStatus()) {
                    count = response.body().getNotificationCount();
                    ShortcutBadger.applyCount(getActivity(), response.body().getTotalNotificationCount());
                    setNotificationCount(String.valueOf(count));
                    // Consent takes precedence: the game settings are not fetched and the tiles
                    // are not rebuilt. Instead the agreement screen opens with "fromConsent" set.
                    if (response.body().getIsConsent()) {
                        // The contact id is set to the user's own id before the agreement screen
                        // opens.
                        PreferenceManager.getInstance().saveIntegerValue("contact_id", PreferenceManager.getInstance().getIntValue("User Id "));

                        TeamAgreementTileFragment tileFragment = new TeamAgreementTileFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("fromConsent", true);
                        tileFragment.setArguments(bundle);
                        if (getActivity() != null) {
                            PreferenceManager.getInstance().saveBoolValue("gameItemClicked", false);
                            ((DashBoardActivity) getActivity()).loadFragment(R.id.frmContainer, tileFragment, null, false);
                        }

                    } else {
                        if (setGame) {
                            // With setGame true the game's settings are fetched, which saves them
                            // and rebuilds the tiles through changeScreen.
                            getGameNewVisibilty();
                        } else {
                            if (getActivity() != null) {
                                // With setGame false only the game-type image is reloaded from the
                                // stored template path, and the tiles stay as they are.
                                Glide.with(getActivity()).load(PreferenceManager.getInstance().getStringValue("selectedGamesTypeTemplatePath")).into(gameTypeImage);
                            }
                        }

                        PreferenceManager.getInstance().saveStringValue("ThumbnailProfileImage", response.body().getThumbnailProfileImage());
                        PreferenceManager.getInstance().saveStringValue("FullSizeProfileImage", response.body().getFullSizeProfileImage());
                        PreferenceManager.getInstance().saveIntegerValue("ResourceID", response.body().getResourceID());
                        if (getActivity() != null) {
                            // The thumbnail loads with disk and memory caching turned off, so a
                            // new picture at the same URL appears instead of a cached one. The
                            // user drawable shows until the load finishes.
                            Glide.with(getActivity()).load(PreferenceManager.getInstance().getStringValue("ThumbnailProfileImage")).apply(new RequestOptions().placeholder(R.drawable.user).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(profileImage);
                        }
                    }

                } else if (response.body() != null && response.body().getErrorMessage() != null) {
                    // For an error body, the server's message is shown only when the HTTP call
                    // succeeded; otherwise a fixed text is shown. With no body at all, no dialog
                    // appears.
                    Tools.showCustomDialog(getActivity(), response.isSuccessful() ? (response.body().getErrorMessage().toString()) : "Oops something went wrong ", false);
                }

                Tools.hideProgress();
            }

            @Override
            public void onFailure(Call<GetNotificationCount> call, Throwable t) {
                Tools.hideProgress();
                Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);

            }
        });
    }

    /**
     * Copies the selected game's tile flags, profile images and consent into authenticate, then
     * persists it. The next onViewCreated rebuilds the tiles from this stored JSON. On failure
     * nothing changes, the screen stays where it was and the error message is shown.
     */
    public void getGameNewVisibilty() {
        IWebServices allServices = ApiService.getInstance().call();
        GetPersonalDataCommon getPersonalDataCommon = new GetPersonalDataCommon();
        getPersonalDataCommon.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
        allServices.getGameNewVisibilty(getPersonalDataCommon).enqueue(new Callback<GameVisibilityNewResponse>() {
            @Override
            public void onResponse(Call<GameVisibilityNewResponse> call, Response<GameVisibilityNewResponse> response) {
                // A null body leaves both the record and the screen unchanged and shows nothing.
                if (response != null && response.body() != null) {
                    GameVisibilityNewResponse gameVisibilityNewResponse = response.body();
                    authenticate.setIsMyTeamVisible(gameVisibilityNewResponse.getIsMyTeamVisible());
                    authenticate.setIsInformation(gameVisibilityNewResponse.getIsInformation());
                    authenticate.setIsAgreement(gameVisibilityNewResponse.getIsAgreement());
                    authenticate.setIsPersonalDetailsVisible(gameVisibilityNewResponse.getIsPersonalDetailsVisible());
                    authenticate.setFullSizeProfileImage(gameVisibilityNewResponse.getFullSizeProfileImage());
                    authenticate.setThumbnailProfileImage(gameVisibilityNewResponse.getThumbnailProfileImage());
                    authenticate.setIsConsent(gameVisibilityNewResponse.getConsent());

                    String jsonUserDetail = new Gson().toJson(authenticate);
                    PreferenceManager.getInstance().saveStringValue("userDetail", jsonUserDetail);
                    // Setting "gameSelected" makes onCreateView, onViewCreated and onResume take
                    // the dashboard path from now on.
                    PreferenceManager.getInstance().saveBoolValue("gameSelected", true);
                    // changeScreen calls setUpUi, which reads the flags that were just copied into
                    // authenticate.
                    changeScreen();
                }
            }

            @Override
            public void onFailure(Call<GameVisibilityNewResponse> call, Throwable t) {
                if (getActivity() != null) {
                    Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                }
            }
        });

    }


    /**
     * Only one menu exists at a time. A tap while it is open only sets the dismiss listener again,
     * and dismissing the menu sets popup back to null so the next tap creates and shows a fresh
     * one.
     */
    public void showMenu(View v) {
        ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), R.style.CustomPopupMenu);
        if (popup == null) {
            popup = new PopupMenu(ctw, v);
            popup.setOnMenuItemClickListener(this);
            popup.inflate(R.menu.drop_down_menu);
            popup.show();
        }

        popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                popup = null;

            }
        });

    }

    // Tile tags: 1 personal details, 2 team agreements, 3 information, 4 team members
    public void setTag(int countVisibility, boolean personalDetailVisible, boolean otherInfo, boolean myTeamVisibily, boolean AgreementVisiibilty) {
        // Hides all three rows first, then shows only those the count needs: 1 uses the single
        // row, 2 the top row, 3 the top and single rows, and 4 the top and middle rows. A count of
        // 0 leaves everything hidden. The countVisibility parameter hides the field of the same
        // name, and the field is reset here.
        linTop.setVisibility(View.GONE);
        LinMid.setVisibility(View.GONE);
        linSingle.setVisibility(View.GONE);
        this.countVisibility = 0;
        // The flags are checked one by one. With a count of 1 only one of them is true, so a
        // single setSingle call fills the single tile.
        if (countVisibility == 1) {
            linSingle.setVisibility(View.VISIBLE);
            if (personalDetailVisible) {
                setSingle(Constants.KEY_PERSONAL_INFO);
            }
            if (otherInfo) {
                setSingle(Constants.KEY_OTHER_INFORMATION);
            }
            if (myTeamVisibily) {
                setSingle(Constants.KEY_TEAM_MEMBER);
            }
            if (AgreementVisiibilty) {
                setSingle(Constants.KEY_TEAM_AGREEMENT);
            }
        }
        // The six checks cover every pair of the four kinds. When the count matches the flags,
        // exactly one pair is true. For example, agreements and team members puts agreements on
        // the left and team members on the right.
        if (countVisibility == 2) {
            linTop.setVisibility(View.VISIBLE);
            //PD,AG

            if (personalDetailVisible && AgreementVisiibilty) {
                set1stTop(Constants.KEY_PERSONAL_INFO);
                set2ndTop(Constants.KEY_TEAM_AGREEMENT);
            }
            //PD,OI
            if (personalDetailVisible && otherInfo) {
                set1stTop(Constants.KEY_PERSONAL_INFO);
                set2ndTop(Constants.KEY_OTHER_INFORMATION);
            }
            //PD,TM
            if (personalDetailVisible && myTeamVisibily) {
                set1stTop(Constants.KEY_PERSONAL_INFO);
                set2ndTop(Constants.KEY_TEAM_MEMBER);
            }


            //AG,OI
            if (AgreementVisiibilty && otherInfo) {
                set1stTop(Constants.KEY_TEAM_AGREEMENT);
                set2ndTop(Constants.KEY_OTHER_INFORMATION);
            }
            //AG,TM
            if (AgreementVisiibilty && myTeamVisibily) {
                set1stTop(Constants.KEY_TEAM_AGREEMENT);
                set2ndTop(Constants.KEY_TEAM_MEMBER);
            }
            //OI,TM
            if (otherInfo && myTeamVisibily) {
                set1stTop(Constants.KEY_OTHER_INFORMATION);
                set2ndTop(Constants.KEY_TEAM_MEMBER);
            }


        }
        // The four checks cover every group of three, so exactly one matches. Taking the kinds in
        // the order personal details, agreements, information, team members, the first two go on
        // the top row and the last goes in the single row.
        if (countVisibility == 3) {
            linTop.setVisibility(View.VISIBLE);
            linSingle.setVisibility(View.VISIBLE);

            //PD,AG,OI
            if (personalDetailVisible && AgreementVisiibilty && otherInfo) {
                set1stTop(Constants.KEY_PERSONAL_INFO);
                set2ndTop(Constants.KEY_TEAM_AGREEMENT);
                setSingle(Constants.KEY_OTHER_INFORMATION);
            }

            //PD,AG,TM
            if (personalDetailVisible && AgreementVisiibilty && myTeamVisibily) {
                set1stTop(Constants.KEY_PERSONAL_INFO);
                set2ndTop(Constants.KEY_TEAM_AGREEMENT);
                setSingle(Constants.KEY_TEAM_MEMBER);


            }

            //PD,TM,OI
            if (personalDetailVisible && otherInfo && myTeamVisibily) {
                set1stTop(Constants.KEY_PERSONAL_INFO);
                set2ndTop(Constants.KEY_OTHER_INFORMATION);
                setSingle(Constants.KEY_TEAM_MEMBER);

            }

            //AG,TM,OI
            if (AgreementVisiibilty && otherInfo && myTeamVisibily) {
                set1stTop(Constants.KEY_TEAM_AGREEMENT);
                set2ndTop(Constants.KEY_OTHER_INFORMATION);
                setSingle(Constants.KEY_TEAM_MEMBER);
            }


        }
        // When all four flags are true the layout is fixed and does not depend on the individual
        // flags.
        if (countVisibility == 4) {
            linTop.setVisibility(View.VISIBLE);
            LinMid.setVisibility(View.VISIBLE);
            set1stTop(Constants.KEY_PERSONAL_INFO);
            set2ndTop(Constants.KEY_TEAM_AGREEMENT);
            set1stMid(Constants.KEY_OTHER_INFORMATION);
            set2ndMid(Constants.KEY_TEAM_MEMBER);
        }
    }

    /**
     * Writes the kind into the view's tag, which onClick reads back to choose the screen and which
     * onRippleStarted and onResume use to find the tiles. It also sets the label, colour and icon.
     * A kind other than the four leaves the tile unchanged.
     */
    public void set1stTop(int tileKind) {
        if (tileKind == Constants.KEY_PERSONAL_INFO) {
            linTop1.setTag(Constants.KEY_PERSONAL_INFO);
            linTop1Text.setText("PERSONAL\nDETAILS");
            linTop1.setBackgroundColor(getResources().getColor(R.color.dashboard_personal_info));
            Glide.with(getActivity()).load(R.drawable.ic_personal_details).apply(new RequestOptions().fitCenter()).into(linTop1Icon);
        } else if (tileKind == Constants.KEY_OTHER_INFORMATION) {
            linTop1.setTag(Constants.KEY_OTHER_INFORMATION);
            linTop1Text.setText("INFORMATION\n");
            linTop1.setBackgroundColor(getResources().getColor(R.color.dashboard_team_other_information));
            Glide.with(getActivity()).load(R.drawable.ic_information).into(linTop1Icon);
        } else if (tileKind == Constants.KEY_TEAM_AGREEMENT) {
            linTop1.setTag(Constants.KEY_TEAM_AGREEMENT);
            linTop1Text.setText("TEAM\nAGREEMENTS");
            linTop1.setBackgroundColor(getResources().getColor(R.color.dashboard_team_agreement));
            Glide.with(getActivity()).load(R.drawable.ic_team_agreements).into(linTop1Icon);
        } else if (tileKind == Constants.KEY_TEAM_MEMBER) {
            linTop1.setTag(Constants.KEY_TEAM_MEMBER);
            linTop1Text.setText("MY TEAM\nMEMBERS");
            linTop1.setBackgroundColor(getResources().getColor(R.color.dashboard_my_member));
            Glide.with(getActivity()).load(R.drawable.ic_team_members).into(linTop1Icon);
        }
    }

    /**
     * Same as set1stTop but for the right-hand top tile, and without fitCenter on the personal
     * details icon.
     */
    public void set2ndTop(int tileKind) {
        if (tileKind == Constants.KEY_PERSONAL_INFO) {
            linTop2.setTag(Constants.KEY_PERSONAL_INFO);
            linTop2Text.setText("PERSONAL\nDETAILS");
            linTop2.setBackgroundColor(getResources().getColor(R.color.dashboard_personal_info));
            Glide.with(getActivity()).load(R.drawable.ic_personal_details).into(linTop2Icon);
        } else if (tileKind == Constants.KEY_OTHER_INFORMATION) {
            linTop2.setTag(Constants.KEY_OTHER_INFORMATION);
            linTop2Text.setText("INFORMATION\n");
            linTop2.setBackgroundColor(getResources().getColor(R.color.dashboard_team_other_information));
            Glide.with(getActivity()).load(R.drawable.ic_information).into(linTop2Icon);
        } else if (tileKind == Constants.KEY_TEAM_AGREEMENT) {
            linTop2.setTag(Constants.KEY_TEAM_AGREEMENT);
            linTop2Text.setText("TEAM\nAGREEMENTS");
            linTop2.setBackgroundColor(getResources().getColor(R.color.dashboard_team_agreement));
            Glide.with(getActivity()).load(R.drawable.ic_team_agreements).into(linTop2Icon);
        } else if (tileKind == Constants.KEY_TEAM_MEMBER) {
            linTop2.setTag(Constants.KEY_TEAM_MEMBER);
            linTop2Text.setText("MY TEAM\nMEMBERS");
            linTop2.setBackgroundColor(getResources().getColor(R.color.dashboard_my_member));
            Glide.with(getActivity()).load(R.drawable.ic_team_members).into(linTop2Icon);
        }
    }

    /**
     * Same as set1stTop but for the single-row tile, whose labels have no line break, unlike the
     * labels in the two-tile rows.
     */
    public void setSingle(int tileKind) {
        if (tileKind == Constants.KEY_PERSONAL_INFO) {
            linSingle.setTag(Constants.KEY_PERSONAL_INFO);
            linSingleText.setText("PERSONAL DETAILS");
            linSingle.setBackgroundColor(getResources().getColor(R.color.dashboard_personal_info));
            Glide.with(getActivity()).load(R.drawable.ic_personal_details).apply(new RequestOptions().fitCenter()).into(linSingleIcon);
        } else if (tileKind == Constants.KEY_OTHER_INFORMATION) {
            linSingle.setTag(Constants.KEY_OTHER_INFORMATION);
            linSingleText.setText(" INFORMATION");
            linSingle.setBackgroundColor(getResources().getColor(R.color.dashboard_team_other_information));
            Glide.with(getActivity()).load(R.drawable.ic_information).into(linSingleIcon);
        } else if (tileKind == Constants.KEY_TEAM_AGREEMENT) {
            linSingle.setTag(Constants.KEY_TEAM_AGREEMENT);
            linSingleText.setText("TEAM AGREEMENTS");
            linSingle.setBackgroundColor(getResources().getColor(R.color.dashboard_team_agreement));
            Glide.with(getActivity()).load(R.drawable.ic_team_agreements).into(linSingleIcon);
        } else if (tileKind == Constants.KEY_TEAM_MEMBER) {
            linSingle.setTag(Constants.KEY_TEAM_MEMBER);
            linSingleText.setText(" MY TEAM MEMBERS");
            linSingle.setBackgroundColor(getResources().getColor(R.color.dashboard_my_member));
            Glide.with(getActivity()).load(R.drawable.ic_team_members).into(linSingleIcon);
        }
    }

    /**
     * Same as set1stTop but for the left-hand middle tile, which is used only when all four kinds
     * are visible.
     */
    public void set1stMid(int tileKind) {
        if (tileKind == Constants.KEY_PERSONAL_INFO) {
            linMid1.setTag(Constants.KEY_PERSONAL_INFO);
            linMid1Text.setText("PERSONAL\nDETAILS");
            linMid1.setBackgroundColor(getResources().getColor(R.color.dashboard_personal_info));
            Glide.with(getActivity()).load(R.drawable.ic_personal_details).into(linMid1Icon);
        } else if (tileKind == Constants.KEY_OTHER_INFORMATION) {
            linMid1.setTag(Constants.KEY_OTHER_INFORMATION);
            linMid1Text.setText(" INFORMATION\n");
            linMid1.setBackgroundColor(getResources().getColor(R.color.dashboard_team_other_information));
            Glide.with(getActivity()).load(R.drawable.ic_information).into(linMid1Icon);
        } else if (tileKind == Constants.KEY_TEAM_AGREEMENT) {
            linMid1.setTag(Constants.KEY_TEAM_AGREEMENT);
            linMid1Text.setText("TEAM\nAGREEMENTS");
            linMid1.setBackgroundColor(getResources().getColor(R.color.dashboard_team_agreement));
            Glide.with(getActivity()).load(R.drawable.ic_team_agreements).into(linMid1Icon);
        } else if (tileKind == Constants.KEY_TEAM_MEMBER) {
            linMid1.setTag(Constants.KEY_TEAM_MEMBER);
            linMid1Text.setText("MY TEAM\nMEMBERS");
            linMid1.setBackgroundColor(getResources().getColor(R.color.dashboard_my_member));
            Glide.with(getActivity()).load(R.drawable.ic_team_members).into(linMid1Icon);
        }
    }

    /**
     * Same as set1stTop but for the right-hand middle tile, which is used only when all four kinds
     * are visible.
     */
    public void set2ndMid(int tileKind) {
        if (tileKind == Constants.KEY_PERSONAL_INFO) {
            LinMid2.setTag(Constants.KEY_PERSONAL_INFO);
            linMid2Text.setText("PERSONAL\nDETAILS");
            LinMid2.setBackgroundColor(getResources().getColor(R.color.dashboard_personal_info));
            Glide.with(getActivity()).load(R.drawable.ic_personal_details).into(linMid2Icon);
        } else if (tileKind == Constants.KEY_OTHER_INFORMATION) {
            LinMid2.setTag(Constants.KEY_OTHER_INFORMATION);
            linMid2Text.setText("INFORMATION\n");
            LinMid2.setBackgroundColor(getResources().getColor(R.color.dashboard_team_other_information));
            Glide.with(getActivity()).load(R.drawable.ic_information).into(linMid2Icon);
        } else if (tileKind == Constants.KEY_TEAM_AGREEMENT) {
            LinMid2.setTag(Constants.KEY_TEAM_AGREEMENT);
            linMid2Text.setText("TEAM\nAGREEMENTS");
            LinMid2.setBackgroundColor(getResources().getColor(R.color.dashboard_team_agreement));
            Glide.with(getActivity()).load(R.drawable.ic_team_agreements).into(linMid2Icon);
        } else if (tileKind == Constants.KEY_TEAM_MEMBER) {
            LinMid2.setTag(Constants.KEY_TEAM_MEMBER);
            linMid2Text.setText("MY TEAM\nMEMBERS");
            LinMid2.setBackgroundColor(getResources().getColor(R.color.dashboard_my_member));
            Glide.with(getActivity()).load(R.drawable.ic_team_members).into(linMid2Icon);
        }
    }

    /**
     * The tapped tile's id picks the view whose tag holds its kind, and doOperation opens the
     * matching screen. The tag is the Integer written by set1stTop and the other setters.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.linTop1: {

                doOperation((Integer) linTop1.getTag());


            }

            break;
            case R.id.linTop2: {

                doOperation((Integer) linTop2.getTag());


            }

            break;
            case R.id.linMid1: {

                doOperation((Integer) linMid1.getTag());


            }

            break;
            case R.id.LinMid2: {

                doOperation((Integer) LinMid2.getTag());


            }

            break;
            case R.id.linSingle: {

                doOperation((Integer) linSingle.getTag());


            }
            break;
            default:

                break;


        }

    }

    /**
     * tileKind is the kind from setTag: 1 personal details, 2 team agreements, 3 information, 4
     * team members. Other values do nothing.
     */
    public void doOperation(int tileKind) {


        // Cleared first so that changeScreen does not animate when this screen comes back.
        PreferenceManager.getInstance().saveBoolValue("gameItemClicked", false);
        switch (tileKind) {
            case Constants.KEY_PERSONAL_INFO:
                Log.e("Personal info", "Personal info");
                // Before the personal details screen opens, the contact id is set to the user's
                // own id and the name, email, phone and discipline are copied from the user record
                // into preferences.
                PreferenceManager.getInstance().saveIntegerValue("contact_id", PreferenceManager.getInstance().getIntValue("User Id "));
                PreferenceManager.getInstance().saveStringValue("userName", authenticate.getFullName());
                PreferenceManager.getInstance().saveStringValue("emailId", authenticate.getEmail());
                PreferenceManager.getInstance().saveStringValue("PHONE_NUMBER", authenticate.getPhone());

                PreferenceManager.getInstance().saveStringValue("displineName", authenticate.getDiscipline());


                ((DashBoardActivity) getActivity()).loadFragment(R.id.frmContainer, new PersonalInfoFragment(), PersonalInfoFragment.class.getName(), false);
                break;
            case Constants.KEY_TEAM_AGREEMENT:
                Log.e("Team Agreement", "Team Agreement");
                // The contact id is set to the user's own id, as on the consent path, before the
                // agreement screen opens.
                PreferenceManager.getInstance().saveIntegerValue("contact_id", PreferenceManager.getInstance().getIntValue("User Id "));
                ((DashBoardActivity) getActivity()).loadFragment(R.id.frmContainer, new TeamAgreementTileFragment(), TeamAgreementTileFragment.class.getName(), false);
                break;
            case Constants.KEY_OTHER_INFORMATION:
                Log.e("Other info", "otherInfo");
                ((DashBoardActivity) getActivity()).loadFragment(R.id.frmContainer, new OtherinfoFragment(), OtherinfoFragment.class.getName(), false);
                break;
            case Constants.KEY_TEAM_MEMBER:
                Log.e("Team Member", "TEAM Member");
                // The team members screen is opened with "isFromDashboardPage" set to true.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromDashboardPage", true);

                TeamMemberFragment fragment = new TeamMemberFragment();
                fragment.setArguments(bundle);
                ((DashBoardActivity) getActivity()).loadFragment(R.id.frmContainer, fragment, TeamMemberFragment.class.getName(), false);
                break;


        }


    }

    /**
     * While one tile's ripple is running, tiles of the other three kinds are disabled and made
     * unclickable, so a second tap cannot open another screen; onResume enables them again. A kind
     * with no tagged view gives null and is skipped.
     */
    @Override
    public void onRippleStarted(View view) {


        // findViewWithTag compares tags with equals, so the boxed Integer tags written by the tile
        // setters match these int constants.
        View personalInfo = parentView.findViewWithTag(Constants.KEY_PERSONAL_INFO);
        View otherInfo = parentView.findViewWithTag(Constants.KEY_OTHER_INFORMATION);
        View myTeam = parentView.findViewWithTag(Constants.KEY_TEAM_MEMBER);
        View team_aggrement = parentView.findViewWithTag(Constants.KEY_TEAM_AGREEMENT);
        switch ((int) view.getTag()) {
            case Constants.KEY_PERSONAL_INFO:
                if (otherInfo != null) {
                    otherInfo.setEnabled(false);
                    otherInfo.setClickable(false);
                }
                if (myTeam != null) {
                    myTeam.setEnabled(false);
                    myTeam.setClickable(false);
                }
                if (team_aggrement != null) {
                    team_aggrement.setEnabled(false);
                    team_aggrement.setClickable(false);
                }

                break;
            case Constants.KEY_TEAM_AGREEMENT:
                if (otherInfo != null) {
                    otherInfo.setEnabled(false);
                    otherInfo.setClickable(false);
                }
                if (myTeam != null) {
                    myTeam.setEnabled(false);
                    myTeam.setClickable(false);
                }
                if (personalInfo != null) {
                    personalInfo.setEnabled(false);
                    personalInfo.setClickable(false);
                }
                break;
            case Constants.KEY_OTHER_INFORMATION:
                if (personalInfo != null) {
                    personalInfo.setEnabled(false);
                    personalInfo.setClickable(false);
                }
                if (myTeam != null) {
                    myTeam.setEnabled(false);
                    myTeam.setClickable(false);
                }
                if (team_aggrement != null) {
                    team_aggrement.setEnabled(false);
                    team_aggrement.setClickable(false);
                }
                break;
            case Constants.KEY_TEAM_MEMBER:
                if (otherInfo != null) {
                    otherInfo.setEnabled(false);
                    otherInfo.setClickable(false);
                }
                if (personalInfo != null) {
                    personalInfo.setEnabled(false);
                    personalInfo.setClickable(false);
                }
                if (team_aggrement != null) {
                    team_aggrement.setEnabled(false);
                    team_aggrement.setClickable(false);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the count every time the screen returns, without fetching the game settings
        // again.
        if (PreferenceManager.getInstance().getBoolValue("gameSelected")) {
            getNotificationCount(false);
        }
        // Re-enables every tile that onRippleStarted may have disabled before the last screen was
        // opened.
        View personalInfo = parentView.findViewWithTag(Constants.KEY_PERSONAL_INFO);
        View otherInfo = parentView.findViewWithTag(Constants.KEY_OTHER_INFORMATION);
        View myTeam = parentView.findViewWithTag(Constants.KEY_TEAM_MEMBER);
        View team_aggrement = parentView.findViewWithTag(Constants.KEY_TEAM_AGREEMENT);
        if (personalInfo != null) {
            personalInfo.setEnabled(true);
            personalInfo.setClickable(true);

        }
        if (otherInfo != null) {
            otherInfo.setEnabled(true);
            otherInfo.setClickable(true);

        }
        if (myTeam != null) {
            myTeam.setEnabled(true);
            myTeam.setClickable(true);

        }
        if (team_aggrement != null) {
            team_aggrement.setEnabled(true);
            team_aggrement.setClickable(true);

        }

    }

    /**
     * Every menu choice first clears "gameItemClicked", so a later changeScreen does not animate.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        PreferenceManager.getInstance().saveBoolValue("gameItemClicked", false);
        switch (item.getItemId()) {
            case R.id.my_games:
                // My games does nothing while the list is already showing. Otherwise the
                // background drawable is cleared and getGameList slides the list back in.
                if (gameList.getVisibility() == View.GONE) {
                    dashBoardFragment.setBackgroundResource(0);
                    getGameList();
                }
                return true;
            case R.id.change_pin: {
                // PinActivity receives CHANGE_PIN as true, and this activity finishes.
                Intent intent = new Intent(getActivity(), PinActivity.class);
                intent.putExtra(CHANGE_PIN, true);
                startActivity(intent);
                getActivity().finish();
                return true;
            }
            case R.id.logout: {

                // The logout request is sent only after the user confirms with yes; the no button
                // has no action attached here.
                Tools.getAlertDialog(getActivity(), null, getResources().getString(R.string.alert_logout),
                        getResources().getString(R.string.txt_yes), (View v) -> {
                            LogoutRequestModel logoutRequestModel = new LogoutRequestModel();
                            logoutRequestModel.setOSID(1);
                            logoutRequestModel.setUserID(PreferenceManager.getInstance().getIntValue("User Id ") + "");
                            logoutRequestModel.setTenantId("AMO");
                            Tools.showProgress(getActivity());
                            IWebServices allServices = ApiService.getInstance().call();
                            allServices.logout(logoutRequestModel).enqueue(new Callback<LogoutResponseModel>() {
                                @Override
                                public void onResponse(Call<LogoutResponseModel> call, Response<LogoutResponseModel> response) {
                                    Tools.hideProgress();
                                    // The launcher badge is removed on any reply, but the local
                                    // account data is cleared and the login screen opened only
                                    // when the status is true.
                                    ShortcutBadger.removeCount(getActivity());
                                    if (response.body() != null && response.body().getStatus()) {
                                        if (getActivity() != null) {
                                            PreferenceManager.getInstance().resetAccount();
                                            startActivity(new Intent(getActivity(), LoginActivity.class));
                                            getActivity().finish();
                                        }
                                    }

                                }

                                @Override
                                public void onFailure(Call<LogoutResponseModel> call, Throwable t) {
                                    Tools.hideProgress();
                                    Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);

                                }
                            });


                        }, getResources().getString(R.string.txt_no), null, false, true);
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Sizes the tile rows. Widths read 0 until the views are laid out, so the work is posted to
     * run later on the UI thread, once the widths are known.
     */
    private void setUpDashBoardUI() {
        linTop.post(new Runnable() {
            @Override
            public void run() {
                // The fragment may be detached by the time this runs; getActivity is then null and
                // nothing is resized.
                if (getActivity() != null) {
                    final float scale = getActivity().getResources().getDisplayMetrics().density;
                    // Converts 12 dp to pixels with rounding: at density 2.0, 12 * 2 + 0.5 = 24.5,
                    // which is truncated to 24.
                    int pixel = (int) (12 * scale + 0.5f);
                    LinearLayout.LayoutParams params;
                    // The row height is half the row's width minus 12 dp. When linTop reports
                    // width 0, linSingle's width is used instead. For example, a row 1000 px wide
                    // at density 2 gives 500 - 24 = 476 px.
                    int height = linTop.getWidth() == 0 ? linSingle.getWidth() / 2 - pixel : linTop.getWidth() / 2 - pixel;
                    params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            height);
                    linTop.setLayoutParams(params);
                    int topmargin = (int) (20 * scale + 0.5f);
                    // The same params object, now with a 20 dp top margin (40 px at density 2), is
                    // given to LinMid, so the middle row gets the same height as the top row.
                    params.setMargins(0, topmargin, 0, 0);
                    LinMid.setLayoutParams(params);
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so the broadcast no longer reaches this
        // fragment after it is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
}
