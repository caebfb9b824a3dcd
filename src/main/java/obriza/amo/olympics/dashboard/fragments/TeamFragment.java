/*
 * Lists the user's selected teams, fetched once when the views are initialized using the stored
 * contact and user ids. The whole reply is kept in dataResponse: it decides between the list and a
 * "no team" message, supplies the selected rows to the adapter, and is passed to
 * AddTeamMemberFragment when the add row is tapped. The adapter reports deletions back through
 * deletedTeam, which marks the matching teams unselected in that same reply.
 */
package obriza.amo.olympics.dashboard.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.base.BaseFragment;
import obriza.amo.olympics.dashboard.DashBoardActivity;
import obriza.amo.olympics.dashboard.TeamDeleteCallback;
import obriza.amo.olympics.dashboard.adapters.TeamAdapter;
import obriza.amo.olympics.domainmodels.requestmodel.GetPersonalDataCommon;
import obriza.amo.olympics.domainmodels.responsemodel.GetTeamAccrDetails.LstTeamList;
import obriza.amo.olympics.domainmodels.responsemodel.team.DeleteTeamResponse;
import obriza.amo.olympics.domainmodels.responsemodel.team.GetTeamDataResponse;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamFragment extends BaseFragment implements View.OnClickListener, TeamDeleteCallback {
    private RecyclerView lstTeam;
    LinearLayout linAddTeam, blankLayout;
    /**
     * Null until a successful reply arrives; validate and the add tap depend on it.
     */
    private GetTeamDataResponse dataResponse;
    /**
     * Bundle key under which the reply is handed to AddTeamMemberFragment.
     */
    public static final String MAINTAIN_TEAM = "RESPONSE";

    @Override
    protected String getHeaderName() {
        return "Team";
    }

    @Override
    protected Integer getHeaderColor() {
        return R.color.dashboard_personal_info;
    }

    @Override
    protected String getHeaderIcon() {
        return getString(R.string.my_team);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_team;
    }

    @Override
    protected void initializeViews() {
        lstTeam = findViewById(R.id.lstTeam);
        linAddTeam = findViewById(R.id.linAddTeam);
        blankLayout = findViewById(R.id.layout_blank);
        linAddTeam.setOnClickListener(this);
        Tools.showProgress(getActivity());
        IWebServices services = ApiService.getInstance().call();
        GetPersonalDataCommon common = new GetPersonalDataCommon();
        common.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
        common.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
        services.getTeamAccrDetails(common).enqueue(new Callback<GetTeamDataResponse>() {
            @Override
            public void onResponse(Call<GetTeamDataResponse> call, Response<GetTeamDataResponse> response) {
                // Success needs a response, a body, an HTTP success code and a true status
                // together.
                if (response != null && response.body() != null && response.isSuccessful() && response.body().getStatus()) {
                    dataResponse = response.body();
                    // Visibility follows the full list before the isSelected filter, so a list
                    // where no team is selected shows an empty list rather than the "no team"
                    // message.
                    if (response.body().getLstTeamList() != null && response.body().getLstTeamList().size() > 0) {
                        lstTeam.setVisibility(View.VISIBLE);
                        blankLayout.setVisibility(View.GONE);
                    } else {
                        blankLayout.setVisibility(View.VISIBLE);
                        if (getActivity() != null) {
                            TextView txt = blankLayout.findViewById(R.id.label_blank);
                            txt.setText(getString(R.string.txt_no_team));
                        }
                        lstTeam.setVisibility(View.GONE);
                    }
                    // The adapter needs the activity, which has gone if the user left.
                    if (getActivity() != null) {
                        setUpUi();
                    }
                } else if (getActivity() != null) {
                    Tools.showCustomDialog(getActivity(), response.body() != null && response.body().getErrorMessage() != null
                            ? response.body().getErrorMessage().toString()
                            : getString(R.string.error_masg), false);
                }
                // Hidden after a reply is handled either way; the failure path hides it before the
                // dialog.
                Tools.hideProgress();
            }

            @Override
            public void onFailure(Call<GetTeamDataResponse> call, Throwable t) {
                Tools.hideProgress();
                if (getActivity() != null) {
                    Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                }
            }
        });
    }

    /**
     * Only teams with a non-zero isSelected become rows: teams flagged 1, 0 and 2 give a two-row
     * list. The adapter also receives this fragment so it can report deletions.
     */
    private void setUpUi() {
        // filter the selected team list
        List<LstTeamList> teamList = new ArrayList<>();
        // A response without a team list shows no rows.
        if (dataResponse.getLstTeamList() != null) {
            for (LstTeamList team : dataResponse.getLstTeamList()) {
                if (team.getIsSelected() != 0) {
                    teamList.add(team);
                }
            }
        }
        lstTeam.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list's own size is not expected to change when its items do.
        lstTeam.setHasFixedSize(true);
        TeamAdapter adapter = new TeamAdapter(teamList, getActivity(), this);
        lstTeam.setAdapter(adapter);
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void onSaveButtonClick() {
    }

    @Override
    public void onClick(View view) {
        // Opening the add screen needs a reply with at least one team; before that a dialog is
        // shown instead.
        if (!validate()) {
            Tools.showCustomDialog(getActivity(), "No Team added yet !", false);
            return;
        }
        AddTeamMemberFragment fragment = new AddTeamMemberFragment();
        Bundle bundle = new Bundle();
        // Passes the reply as kept here, including any isSelected changes made by deletedTeam.
        bundle.putSerializable(MAINTAIN_TEAM, dataResponse);
        fragment.setArguments(bundle);
        ((DashBoardActivity) getActivity()).loadFragment(R.id.frmContainer, fragment, AddTeamMemberFragment.class.getName(), false);
    }

    /**
     * True only for a stored reply with a non-empty team list; whether any team is selected is not
     * checked.
     */
    private boolean validate() {
        // dataResponse is still null while the request runs or after it failed.
        if (dataResponse == null || dataResponse.getLstTeamList() == null) {
            return false;
        } else if (dataResponse.getLstTeamList().size() == 0) {
            return false;
        } else
            return true;
    }

    @Override
    public void deletedTeam(DeleteTeamResponse teamResponse) {
        Log.e("Delete CallBack", "" + teamResponse.getTeamId());
        // Ids are compared by int value, since == on two Integer objects would compare references;
        // every matching entry is set unselected, and the rows on screen are not rebuilt here.
        for (int i = 0; i < dataResponse.getLstTeamList().size(); i++) {
            if (teamResponse.getTeamId().intValue() == dataResponse.getLstTeamList().get(i).getTeamId().intValue()) {
                dataResponse.getLstTeamList().get(i).setIsSelected(0);
            }
        }
    }
}
