/*
 * Lists the user's sports from the server and opens an editing screen for adding more.
 * initializeViews sends the stored user and contact IDs, keeps the response body in the response
 * field and fills a SportsAdapter list or a "no sport" placeholder. The add button opens
 * MaintainSportFragment only once the response has a non-empty checkbox list, and passes it that
 * whole response. When the adapter reports a deletion, deletedSport clears the matching checkbox
 * in that shared response and, if the last row is going, reruns initializeViews to fetch the list
 * again.
 */
package obriza.amo.olympics.dashboard.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.base.BaseFragment;
import obriza.amo.olympics.dashboard.DashBoardActivity;
import obriza.amo.olympics.dashboard.SportDeleteCallback;
import obriza.amo.olympics.dashboard.adapters.SportsAdapter;
import obriza.amo.olympics.domainmodels.requestmodel.GetPersonalDataCommon;
import obriza.amo.olympics.domainmodels.responsemodel.sports.DeleteSportsResponse;
import obriza.amo.olympics.domainmodels.responsemodel.sports.GetSportsDataResponse;
import obriza.amo.olympics.domainmodels.responsemodel.sports.LstGridSport;
import obriza.amo.olympics.domainmodels.responsemodel.sports.LstSportChkBox;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SportFragment extends BaseFragment implements View.OnClickListener, SportDeleteCallback {

    private LinearLayout linAddSports;
    private RecyclerView sportsListView;
    /**
     * The selectable sports from the last successful fetch.
     */
    private List<LstSportChkBox> sportChkBoxes;
    /**
     * The rows shown in the list, shared with SportsAdapter; deletedSport reads its size.
     */
    private List<LstGridSport> lstGridSports;
    private LinearLayout blankLayout;
    /**
     * Bundle key under which MaintainSportFragment receives the response.
     */
    public static final String MAINTAIN_SPORT = "responseModel";
    /**
     * The last successful response body, set when either list is present. Both validate and
     * deletedSport depend on it.
     */
    private GetSportsDataResponse response;

    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_sports;
    }

    @Override
    protected String getHeaderIcon() {
        return getString(R.string.sport_icon);
    }

    @Override
    protected String getHeaderName() {
        return getResources().getString(R.string.txt_header_sports);
    }


    @Override
    protected Integer getHeaderColor() {
        return R.color.dashboard_personal_info;
    }

    @Override
    protected void initializeViews() {
        linAddSports = findViewById(R.id.linAddSports);
        sportsListView = findViewById(R.id.lstSport);
        blankLayout = findViewById(R.id.layout_blank);
        // Both callbacks below hide this progress before doing anything else.
        Tools.showProgress(getActivity());

        IWebServices service = ApiService.getInstance().call();
        GetPersonalDataCommon dataCommon = new GetPersonalDataCommon();
        // The request uses the stored user and contact IDs.
        dataCommon.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
        dataCommon.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));

        service.getSportsDataResponseCall(dataCommon).enqueue(new Callback<GetSportsDataResponse>() {
            @Override
            public void onResponse(Call<GetSportsDataResponse> call, Response<GetSportsDataResponse> response) {
                Tools.hideProgress();
                // The data branch needs an HTTP success, a body and status true; everything else
                // falls through to the error dialog.
                if (response.isSuccessful() && response.body() != null && response.body().getStatus()) {

                    if (response.body().getLstSportChkBox() != null) {
                        sportChkBoxes = response.body().getLstSportChkBox();
                        SportFragment.this.response = response.body();

                    }

                    // A grid with at least one row shows the list. A null or empty grid shows the
                    // placeholder and hides the list.
                    if (response.body().getLstGridSport() != null && response.body().getLstGridSport().size() > 0) {
                        sportsListView.setVisibility(View.VISIBLE);
                        blankLayout.setVisibility(View.GONE);
                        lstGridSports = response.body().getLstGridSport();
                        SportFragment.this.response = response.body();
                        // The adapter needs the activity, which has gone if the user left.
                        if (getActivity() != null) {
                            sportsListView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            sportsListView.setHasFixedSize(true);
                            SportsAdapter sportsAdapter = new SportsAdapter(lstGridSports, getActivity(), SportFragment.this);
                            sportsListView.setAdapter(sportsAdapter);
                        }
                    } else {
                        blankLayout.setVisibility(View.VISIBLE);
                        if (getActivity() != null)
                            ((TextView) blankLayout.findViewById(R.id.label_blank)).setText(getString(R.string.txt_no_sport));
                        sportsListView.setVisibility(View.GONE);
                    }
                } else if (getActivity() != null) {
                    // An unsuccessful HTTP response carries no body
                    String message = response.body() != null && response.body().getErrorMessage() != null
                            ? response.body().getErrorMessage().toString()
                            : getString(R.string.error_masg);
                    Tools.showCustomDialog(getActivity(), message, false);
                }
            }

            @Override
            public void onFailure(Call<GetSportsDataResponse> call, Throwable t) {
                Tools.hideProgress();
                if (getActivity() != null) {
                    Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                }
            }
        });
    }


    @Override
    protected void setListeners() {
        linAddSports.setOnClickListener(this);
    }

    @Override
    protected void onSaveButtonClick() {

    }

    @Override
    public void onClick(View view) {
        // Adding is blocked until checkbox options have loaded, so a pending or failed fetch shows
        // the dialog instead.
        if (!validate()) {
            Tools.showCustomDialog(getActivity(), "No Sport added yet !", false);
            return;
        }

        MaintainSportFragment maintainSportFragment = new MaintainSportFragment();
        Bundle bundle = new Bundle();
        // The whole response is passed, not just the checkbox list, so the next screen gets every
        // list fetched here.
        bundle.putSerializable(MAINTAIN_SPORT, response);
        maintainSportFragment.setArguments(bundle);
        ((DashBoardActivity) getActivity()).loadFragment(R.id.frmContainer, maintainSportFragment, MaintainSportFragment.class.getName(), false);
    }

    /**
     * Returns true only for a loaded response whose checkbox list has at least one item; a null
     * response, a null list or a size of 0 all return false.
     */
    private boolean validate() {
        if (response == null || response.getLstSportChkBox() == null) {
            return false;
        }
        if (response.getLstSportChkBox().size() == 0)
            return false;
        return true;
    }

    @Override
    public void deletedSport(DeleteSportsResponse response) {
        Log.e("Delete CallBack", "" + response.getSportDisciplineId());

        // Deselect the deleted sport in the checkbox list, if the response carried one
        if (this.response.getLstSportChkBox() != null) {
            for (int i = 0; i < this.response.getLstSportChkBox().size(); i++) {
                // The deleted discipline id is compared by equals with each option's string key,
                // and every match is cleared, not just the first.
                if (response.getSportDisciplineId().equals(this.response.getLstSportChkBox().get(i).getStrKey())) {
                    this.response.getLstSportChkBox().get(i).setIsSelected(false);
                }
            }
        }
        // The adapter drops the row after this call; the last one going runs the list's empty branch.
        if (lstGridSports.size() == 1) initializeViews();
    }
}
