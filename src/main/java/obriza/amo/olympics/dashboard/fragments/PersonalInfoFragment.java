/*
 * Shows a person's personal-info dashboard: once the view exists it wires the toolbar back button
 * and the profile tap, then sends one header-details request. On a successful reply it loads the
 * profile image and name and fills a three-column grid with the visible header tiles. The bundle
 * field links the two flows. It gets screenName from preferences during setup, and the reply later
 * adds the fullSizeImage URL, so a profile tap before the reply arrives passes no image URL. The
 * reply also stores the resource ID, full image URL and full name in PreferenceManager, and
 * PersonalProfileFragment reads the name back from there.
 */
package obriza.amo.olympics.dashboard.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.base.BaseActivity;
import obriza.amo.olympics.dashboard.DashBoardActivity;
import obriza.amo.olympics.dashboard.adapters.GetPersonalHeadersAdapter;
import obriza.amo.olympics.domainmodels.requestmodel.GetPersonalDataCommon;
import obriza.amo.olympics.domainmodels.responsemodel.GetPersonalHeaderDetails.GetPersonalHeaderDetails;
import obriza.amo.olympics.domainmodels.responsemodel.GetPersonalHeaderDetails.LstPersonalHeader;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalInfoFragment extends Fragment {

    Toolbar toolbar;
    ImageView profileImage;
    RecyclerView relGetPersonalHeadersDetails;
    LinearLayout layout;
    RippleView rippleProfile;
    IWebServices iWebServices;
    /**
     * Arguments for PersonalProfileFragment; written during view setup and again inside the
     * response callback, so both flows share one instance.
     */
    Bundle bundle;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_info_3, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.toolbar);
        profileImage = view.findViewById(R.id.civ_profile);
        rippleProfile = view.findViewById(R.id.ripple_profile);
        layout = view.findViewById(R.id.topView);
        // Pushes content below the status bar; getStatusBarHeight returns 0 when the system
        // dimension is missing, which leaves no top padding.
        layout.setPadding(0, getStatusBarHeight(), 0, 0);
        RippleView back = toolbar.findViewById(R.id.backButton);
        // Back defers to BaseActivity; the null check skips the call once the fragment is
        // detached.
        Tools.setAfterRippleClick(back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).callBackPressed();
                }
            }
        });

        // Defaults to false when no arguments were given; the flag goes into the request and later
        // to the grid adapter.
        boolean isFrmMyTeamMember = false;
        if (getArguments() != null) {
            isFrmMyTeamMember = getArguments().getBoolean("isFrmTeamMember");
        }
        bundle = new Bundle();
        // Takes the name saved by an earlier reply; PersonalProfileFragment clears that preference
        // after showing it.
        bundle.putString("screenName", PreferenceManager.getInstance().getStringValue("screenName"));


        // Opens the full-size profile in the dashboard container with the shared bundle, whose
        // image URL exists only if the header reply has already arrived.
        Tools.setAfterRippleClick(rippleProfile, v -> {

            if (getActivity() != null) {
                PersonalProfileFragment fragment = new PersonalProfileFragment();
                fragment.setArguments(bundle);

                ((DashBoardActivity) getActivity()).loadFragment(R.id.frmContainer, fragment,
                        PersonalProfileFragment.class.getName(), false);
            }
        });


        relGetPersonalHeadersDetails = view.findViewById(R.id.relGetPersonalHeadersDetails);
        // Three tiles per row, e.g. seven visible headers fill rows of 3, 3 and 1.
        relGetPersonalHeadersDetails.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        // The request carries the team-member flag plus the contact and user IDs kept in
        // preferences.
        GetPersonalDataCommon personalDataCommon = new GetPersonalDataCommon();
        personalDataCommon.setMyTeamMemberForPersonalInfo(isFrmMyTeamMember);
        personalDataCommon.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
        personalDataCommon.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
        // Copy that is effectively final, so the anonymous callback below can read it.
        boolean finalIsFrmMyTeamMember = isFrmMyTeamMember;
        // The progress indicator is hidden in both onResponse and onFailure.
        Tools.showProgress(getActivity());
        iWebServices = ApiService.getInstance().call();
        if (iWebServices != null) {
            iWebServices.getPersonalHeaderDetails(personalDataCommon).enqueue(new Callback<GetPersonalHeaderDetails>() {
                @Override
                public void onResponse(Call<GetPersonalHeaderDetails> call, Response<GetPersonalHeaderDetails> response) {

                    Tools.hideProgress();

                    // Success needs a non-null body whose status is true; a null body or a false
                    // status goes to the error dialog branch.
                    if (response.body() != null && response.body().getStatus()) {
                        PreferenceManager.getInstance().saveStringValue("PersonalResourceID", response.body().getResourceId());
                        // Kept in the bundle so that a later profile tap hands the full-size image
                        // URL to PersonalProfileFragment.
                        bundle.putString("fullSizeImage", response.body().getFullSizeProfileImage());
                        PreferenceManager.getInstance().saveStringValue("FullSizeImage", response.body().getFullSizeProfileImage());
                        if (getActivity() != null) {
                            Glide.with(getActivity())
                                    .load(response.body().getFullSizeProfileImage())
                                    .apply(new RequestOptions().placeholder(R.drawable.ic_profile).dontAnimate())
                                    .into(profileImage);
                        }


                        // The full name goes to preferences for the profile screen and also sets
                        // the header title.
                        PreferenceManager.getInstance().saveStringValue("screenName", response.body().getFullName());
                        ((TextView) view.findViewById(R.id.headerName)).setText(response.body().getFullName());


                        // Keeps only headers flagged visible, in server order; e.g. five headers
                        // with two hidden give a three-tile grid.
                        List<LstPersonalHeader> lstPersonalHeaders = new ArrayList<>();
                        for (LstPersonalHeader header : response.body().getLstPersonalHeader()) {
                            if (header.getVisibility()) {
                                lstPersonalHeaders.add(header);
                            }
                        }

                        if (getActivity() != null) {

                            // Besides the filtered list, the adapter gets the team-member flag and
                            // the accreditation image ratio from the reply.
                            relGetPersonalHeadersDetails.setAdapter(new GetPersonalHeadersAdapter(getActivity(), lstPersonalHeaders, finalIsFrmMyTeamMember, response.body().getAccredImageRatio()));
                        }
                    } else if (getActivity() != null) {
                        // Nothing is shown once the user has left the screen.
                        Tools.showCustomDialog(getActivity(), response.body() != null
                                ? response.body().getErrorMessage().toString()
                                : getString(R.string.error_masg), false);
                    }

                }

                @Override
                public void onFailure(Call<GetPersonalHeaderDetails> call, Throwable t) {
                    Tools.hideProgress();
                    if (getActivity() != null) {
                        Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                    }

                }
            });

        }


    }

    /**
     * Looks up the platform dimension status_bar_height by name and returns its size in pixels, or
     * 0 when the identifier resolves to 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
