/*
 * Shows the sport choices carried in the fragment's arguments as a list of checkboxes and saves
 * the ticked ones to the server. onCreate pulls the list out of the arguments. The adapter draws
 * each entry and writes every checkbox change straight into that same list. onSaveButtonClick
 * later reads the isSelected flags from the list to build the request. The list is the only record
 * of the user's choices, so nothing reaches the server until save is pressed, and a successful
 * save returns to the previous screen.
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

import java.util.List;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.base.BaseActivity;
import obriza.amo.olympics.base.BaseFragment;
import obriza.amo.olympics.domainmodels.requestmodel.UpdateMaintainSportModel;
import obriza.amo.olympics.domainmodels.responsemodel.sports.GetSportsDataResponse;
import obriza.amo.olympics.domainmodels.responsemodel.sports.LstSportChkBox;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MaintainSportFragment extends BaseFragment {
    /**
     * Response handed in by the caller; only its sport list is used.
     */
    private GetSportsDataResponse response;
    /**
     * Shared by the adapter, which sets isSelected on every check change, and the save handler,
     * which reads those flags.
     */
    private List<LstSportChkBox> sportChkBoxes;

    @Override
    protected void onSaveButtonClick() {

        UpdateMaintainSportModel model = new UpdateMaintainSportModel();

        // Selected sport keys joined with "|"
        String strSportDiscipline = "";
        // Builds a pipe-separated key string in list order: with keys 3 and 7 selected and 5 not,
        // the loop gives "3|7", and with nothing selected the string stays empty. A separator is
        // added only once the string already holds a key, so there is no leading or trailing pipe.
        for (LstSportChkBox sports : sportChkBoxes) {
            if (sports.getIsSelected()) {
                if (!strSportDiscipline.equalsIgnoreCase(""))
                    strSportDiscipline += "|";

                strSportDiscipline += sports.getStrKey();
            }
        }

        model.setSportDisciplineId(strSportDiscipline);
        model.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
        model.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
        Tools.showProgress(getActivity());
        IWebServices webService = ApiService.getInstance().call();
        webService.updateSportsDataResponseCall(model).enqueue(new Callback<GetSportsDataResponse>() {
            @Override
            public void onResponse(Call<GetSportsDataResponse> call, Response<GetSportsDataResponse> response) {
                Tools.hideProgress();
                // Success needs an HTTP success, a body and a true status; anything else shows the
                // error dialog, using the server's message when one is present. The getActivity
                // checks skip UI work if the fragment was detached before the reply arrived.
                if (response.isSuccessful() && response.body() != null && response.body().getStatus()) {
                    if (getActivity() != null)
                        ((BaseActivity) getActivity()).callBackPressed();
                } else if (getActivity() != null) {
                    Tools.showCustomDialog(getActivity(), response.body() != null && response.body().getErrorMessage() != null
                            ? response.body().getErrorMessage().toString()
                            : getString(R.string.error_masg), false);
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments holding a GetSportsDataResponse under "responseModel"; without them
        // this line throws before any view is built.
        response = (GetSportsDataResponse) getArguments().get("responseModel");
        sportChkBoxes = response.getLstSportChkBox();

    }

    @Override
    protected void initializeViews() {
        ListView gridView = findViewById(R.id.gridView);
        gridView.setAdapter(new MaintainAdapter(this));
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected String getHeaderIcon() {
        return getString(R.string.sport_icon);
    }

    @Override
    protected String getHeaderName() {
        return getResources().getString(R.string.add_new_sport);
    }

    @Override
    protected Integer getHeaderColor() {
        return R.color.dashboard_personal_info;
    }

    private class MaintainAdapter extends BaseAdapter {
        LayoutInflater inflater;
        MaintainSportFragment frag;

        /**
         * Keeps the fragment so check changes can also be passed on to its onCheckedChanged.
         */
        private MaintainAdapter(MaintainSportFragment frag) {
            this.frag = frag;
            inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            return sportChkBoxes.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than the sport entry, so code that needs the
            // entry must index sportChkBoxes.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = inflater.inflate(R.layout.row_maintain_sport, viewGroup, false);
            }
            CheckBox checkBox = view.findViewById(R.id.maintain_checkbox);
            TextView textView = view.findViewById(R.id.txt_sport);
            textView.setText(sportChkBoxes.get(position).getStrVal());
            // Rows whose entry reports it cannot be deleted are shown but cannot be toggled.
            checkBox.setEnabled(sportChkBoxes.get(position).getCanDelete());
            // Clears the listener left over from a recycled row first, so the setChecked calls
            // below do not fire it and write this row's state into another row's entry.
            checkBox.setOnCheckedChangeListener(null);
            if (sportChkBoxes.get(position).getIsSelected()) {
                checkBox.setChecked(true);
                textView.setTextColor(getResources().getColor(R.color.color_dark_gray));
            } else {
                checkBox.setChecked(false);
                textView.setTextColor(getResources().getColor(R.color.color_light_gray));
            }

            checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    frag.onCheckedChanged(compoundButton, isChecked);
                    // Uses the position captured for this binding, so the update lands on the
                    // entry this view currently shows.
                    sportChkBoxes.get(position).setIsSelected(isChecked);
                    if (isChecked) {
                        textView.setTextColor(getResources().getColor(R.color.color_dark_gray));
                    } else
                        textView.setTextColor(getResources().getColor(R.color.color_light_gray));
                }
            });
            Log.e(" value ", " value " + sportChkBoxes.get(position).getIsSelected() + "   " + sportChkBoxes.get(position).getStrKey());
            return view;
        }
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_maintain_sport;
    }

}
