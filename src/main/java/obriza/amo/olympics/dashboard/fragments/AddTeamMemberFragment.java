/*
 * Shows the team entries passed in under "RESPONSE" as a checklist and sends the edited list back
 * to the server when saved. onCreate pulls the list out of the arguments. The adapter binds one
 * checkbox row per entry and writes each toggle straight into that same list. onSaveButtonClick
 * sends the list with the stored user and contact ids. On success the screen closes through the
 * activity's back handling; otherwise an error dialog is shown.
 */
package obriza.amo.olympics.dashboard.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.base.BaseActivity;
import obriza.amo.olympics.base.BaseFragment;
import obriza.amo.olympics.domainmodels.requestmodel.InsertUpdateTeamMemberRequest;
import obriza.amo.olympics.domainmodels.responsemodel.GetTeamAccrDetails.LstTeamList;
import obriza.amo.olympics.domainmodels.responsemodel.team.GetTeamDataResponse;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddTeamMemberFragment extends BaseFragment {

    ListView lstAddTeam;
    private GetTeamDataResponse dataResponse;
    /**
     * Team entries shown as rows. The adapter writes each checkbox state into these objects, and
     * the save request sends this same list, so the toggles made on screen are what gets
     * submitted.
     */
    private List<LstTeamList> lstTeamListList;


    @Override
    protected void onSaveButtonClick() {
        // Progress is shown before the call and hidden in both callbacks, whether the server
        // answers or the call fails.
        Tools.showProgress(getActivity());
        IWebServices iWebServices = ApiService.getInstance().call();

        InsertUpdateTeamMemberRequest requestModel = new InsertUpdateTeamMemberRequest();
        // User and contact ids come from stored preferences, not from the fragment arguments.
        requestModel.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
        requestModel.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
        requestModel.setLstTeamLists(lstTeamListList);
        // Logs the full request body as JSON at error level.
        Log.e("request ", " request ==> " + new Gson().toJson(requestModel).toString());

        iWebServices.updateTeamDetails(requestModel).enqueue(new Callback<GetTeamDataResponse>() {
            @Override
            public void onResponse(Call<GetTeamDataResponse> call, Response<GetTeamDataResponse> response) {
                Tools.hideProgress();
                // Success needs all three: an HTTP success code, a parsed body and a true status
                // flag. Only then is the screen closed through the activity's back handling.
                if (response.isSuccessful() && response.body() != null && response.body().getStatus()) {
                    if (getActivity() != null) {
                        ((BaseActivity) getActivity()).callBackPressed();
                    }
                } else if (getActivity() != null) {
                    // Nothing is shown if the fragment has already left its activity.
                    if (response.body() != null && response.body().getErrorMessage() != null) {
                        // A message supplied by the server is shown in place of the generic one.
                        Tools.showCustomDialog(getActivity(), response.body().getErrorMessage().toString(), false);
                    } else {
                        Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                    }
                }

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


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments to hold a GetTeamDataResponse under "RESPONSE". A missing bundle
        // or a missing key fails here or on the next line with a NullPointerException.
        dataResponse = (GetTeamDataResponse) getArguments().get("RESPONSE");
        lstTeamListList = dataResponse.getLstTeamList();
    }


    @Override
    protected void setListeners() {

    }

    @Override
    protected void initializeViews() {
        lstAddTeam = findViewById(R.id.lstTeam);
        // The adapter reads lstTeamListList on every getCount and getView call, so the list must
        // already have been set by onCreate.
        lstAddTeam.setAdapter(new AddTeamAdapter(this));
    }


    @Override
    protected String getHeaderIcon() {
        return getString(R.string.games_icon);
    }

    @Override
    protected String getHeaderName() {
        return getResources().getString(R.string.add_new_team);
    }

    @Override
    protected Integer getHeaderColor() {
        return R.color.dashboard_personal_info;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_team_add;
    }


    private class AddTeamAdapter extends BaseAdapter {
        /**
         * The inflater is taken from the host activity when the adapter is built, so the fragment
         * must be attached at that point.
         */
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        /**
         * Held so that checkbox changes can be forwarded to the fragment's onCheckedChanged.
         */
        AddTeamMemberFragment fragment;


        private AddTeamAdapter(AddTeamMemberFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getCount() {
            // The row count follows the live list size.
            return lstTeamListList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            // Reuses a recycled row view when the list passes one in; otherwise inflates a new
            // row.
            if (view == null) {
                view = inflater.inflate(R.layout.row_team_member_add, viewGroup, false);
            }
            final CheckBox team = view.findViewById(R.id.team);
            final TextView textView = view.findViewById(R.id.teamHeader);
            textView.setText(lstTeamListList.get(position).getSportDiscipline());

            // Removes the listener left over from this view's previous binding before setChecked
            // runs below. Otherwise a recycled row would fire the old listener and write this
            // entry's state into the entry at the position the view last showed.
            team.setOnCheckedChangeListener(null);

            // Any nonzero isSelected value counts as checked, for example 1 or 2. Checked rows get
            // dark gray header text and unchecked rows light gray.
            if (lstTeamListList.get(position).getIsSelected() != 0) {
                team.setChecked(true);
                textView.setTextColor( getResources().getColor(R.color.color_dark_gray));
            } else {
                team.setChecked(false);
                textView.setTextColor(getResources().getColor(R.color.color_light_gray));
            }
            team.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    fragment.onCheckedChanged(buttonView, isChecked);
                    // Writes back exactly 1 or 0, which replaces any other nonzero value the
                    // server sent. The header colour is then updated to match.
                    lstTeamListList.get(position).setIsSelected(isChecked ? 1 : 0);
                    if (isChecked) {
                        textView.setTextColor( getResources().getColor(R.color.color_dark_gray));
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.color_light_gray));
                    }


                }
            });

            return view;
        }
    }
}
