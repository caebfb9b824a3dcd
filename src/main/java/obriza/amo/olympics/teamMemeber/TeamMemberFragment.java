/*
 * Shows the signed-in user's team members in a list and lets the user narrow it with five spinner
 * filters in a side drawer and a name search box. One web request loads both the members and the
 * spinner choices. teamLists keeps the full answer and filterList the result of the last applied
 * filter, and each search runs over filterList rather than over the rows on screen. Spinner
 * positions are written to preferences when the view is destroyed and read back after the next
 * load unless isFromDashboardPage is set. Every list redraw goes through setUpUi, which switches
 * between the list and a blank message.
 */
package obriza.amo.olympics.teamMemeber;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.andexert.library.RippleView;

import java.util.ArrayList;
import java.util.List;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.base.BaseFragment;
import obriza.amo.olympics.domainmodels.requestmodel.GetPersonalDataCommon;
import obriza.amo.olympics.domainmodels.responsemodel.teamMember.DrpAdminGroup;
import obriza.amo.olympics.domainmodels.responsemodel.teamMember.DrpFunction;
import obriza.amo.olympics.domainmodels.responsemodel.teamMember.DrpSelectionStatu;
import obriza.amo.olympics.domainmodels.responsemodel.teamMember.DrpSportDiscipline;
import obriza.amo.olympics.domainmodels.responsemodel.teamMember.DrpTeam;
import obriza.amo.olympics.domainmodels.responsemodel.teamMember.GetTeamMemberDetail;
import obriza.amo.olympics.domainmodels.responsemodel.teamMember.LstMyTeamList;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens to its own five spinners only to copy each chosen entry into the matching text label.
 */
public class TeamMemberFragment extends BaseFragment implements AdapterView.OnItemSelectedListener {

    private ListView teamListView;
    private Spinner teamSportsSpinner, teamSpinner, selectionStatusSpinner, teamGroupSpinner, functionSpinner;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private LinearLayout llSearch, blankLayout;
    private AppCompatEditText etSearch;
    private AppCompatImageView imgSearch;
    private ImageView imageFilter;
    /**
     * teamLists holds the full server list and filterList the subset from the last applied filter;
     * both may reference the same list object.
     */
    private List<LstMyTeamList> filterList, teamLists;
    /**
     * Each RelativeLayout row wraps one spinner, and the AppCompatTextView in the matching slot
     * shows that spinner's chosen text.
     */
    private RelativeLayout rlTeam, rlFunction, rlSelectionStatus, rlTeamGroup, rlTeamSport;
    private AppCompatTextView txtTeam, txtFunction, txtSelectionStatus, txtTeamGroup, txtTeamSport;

    @Override
    protected String getHeaderIcon() {
        return getString(R.string.my_team);
    }

    @Override
    protected String getHeaderName() {
        return "My Team Members";
    }

    @Override
    protected Integer getHeaderColor() {
        return R.color.dashboard_my_member;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_team_member;
    }

    /**
     * The header's save button acts as a toggle for the filter drawer on the end edge.
     */
    @Override
    protected void onSaveButtonClick() {
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawers();
        } else {
            drawerLayout.openDrawer(Gravity.END);
        }
    }

    @Override
    protected void initializeViews() {
        imageFilter = (ImageView) findViewById(R.id.imgFilter);
        teamListView = (ListView) findViewById(R.id.teamMemberLst);
        drawerLayout = (DrawerLayout) findViewById(R.id.TeamSearchDrawerLayout);
        teamGroupSpinner = (Spinner) findViewById(R.id.teamGroup);
        teamSportsSpinner = (Spinner) findViewById(R.id.teamSports);
        teamSpinner = (Spinner) findViewById(R.id.teamTeam);
        selectionStatusSpinner = (Spinner) findViewById(R.id.teamSelectionStatus);
        functionSpinner = (Spinner) findViewById(R.id.teamFunction);
        // The filter icon is tinted with the same color that getHeaderColor returns and that the
        // blank message uses.
        imageFilter.setColorFilter(getResources().getColor(R.color.dashboard_my_member));
        rlFunction = (RelativeLayout) findViewById(R.id.rl_team_function);
        rlSelectionStatus = (RelativeLayout) findViewById(R.id.rl_team_selection_status);
        rlTeamGroup = (RelativeLayout) findViewById(R.id.rl_team_group);
        rlTeam = (RelativeLayout) findViewById(R.id.rl_team);
        rlTeamSport = (RelativeLayout) findViewById(R.id.rl_team_sports);
        txtFunction = (AppCompatTextView) findViewById(R.id.txt_team_function);
        txtSelectionStatus = (AppCompatTextView) findViewById(R.id.txt_team_selection_status);
        txtTeamGroup = (AppCompatTextView) findViewById(R.id.txt_team_group);
        txtTeam = (AppCompatTextView) findViewById(R.id.txt_team);
        txtTeamSport = (AppCompatTextView) findViewById(R.id.txt_team_sports);
        llSearch = (LinearLayout) findViewById(R.id.llSearch);
        etSearch = (AppCompatEditText) findViewById(R.id.etSearch);
        imgSearch = (AppCompatImageView) findViewById(R.id.imgSearch);
        blankLayout = (LinearLayout) findViewById(R.id.layout_blank);
        // The request starts only after every view is bound, because its response writes to the
        // list, the blank layout and the spinners.
        callWebService();
    }

    @Override
    protected void setListeners() {

        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };
        // Apply runs the filter and closes the drawer; clear only resets the spinners and leaves
        // the shown rows as they are.
        findViewById(R.id.applyButton).setOnClickListener(v -> filterList());

        findViewById(R.id.clearFilter).setOnClickListener(v -> clearAppliedFilter());

        // Each row forwards a tap to its spinner, so tapping anywhere on the row opens the
        // dropdown.
        rlTeamSport.setOnClickListener(v -> {
            teamSportsSpinner.performClick();
        });
        rlTeam.setOnClickListener(v -> {
            teamSpinner.performClick();
        });
        rlTeamGroup.setOnClickListener(v -> {
            teamGroupSpinner.performClick();
        });
        rlSelectionStatus.setOnClickListener(v -> {
            selectionStatusSpinner.performClick();
        });
        rlFunction.setOnClickListener(v -> {
            functionSpinner.performClick();
        });
        // Selecting an entry only updates its label; the list is filtered only when the apply
        // button is pressed.
        functionSpinner.setOnItemSelectedListener(this);
        teamSportsSpinner.setOnItemSelectedListener(this);
        teamSpinner.setOnItemSelectedListener(this);
        selectionStatusSpinner.setOnItemSelectedListener(this);
        teamGroupSpinner.setOnItemSelectedListener(this);
        // The ripple action swaps the header title and both action buttons for the search bar;
        // onBackPressed reverses this swap.
        Tools.setAfterRippleClick((RippleView) findViewById(R.id.actionButton1), v -> {
                    llSearch.setVisibility(View.VISIBLE);
                    findViewById(R.id.screenName).setVisibility(View.GONE);
                    findViewById(R.id.actionButton).setVisibility(View.GONE);
                    findViewById(R.id.actionButton1).setVisibility(View.GONE);
                }
        );
        // Returning true consumes the search action; any other IME action falls through to default
        // handling.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard();
                searchList(etSearch.getText().toString());
                return true;
            }
            return false;
        });
        imgSearch.setOnClickListener(v -> {

            hideKeyboard();
            searchList(etSearch.getText().toString());
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

        switch (adapterView.getId()) {

            case R.id.teamSports:

                txtTeamSport.setText(adapterView.getItemAtPosition(position).toString());
                break;
            case R.id.teamTeam:

                txtTeam.setText(adapterView.getItemAtPosition(position).toString());
                break;
            case R.id.teamSelectionStatus:

                txtSelectionStatus.setText(adapterView.getItemAtPosition(position).toString());
                break;
            case R.id.teamGroup:

                txtTeamGroup.setText(adapterView.getItemAtPosition(position).toString());
                break;

            case R.id.teamFunction:

                txtFunction.setText(adapterView.getItemAtPosition(position).toString());
                break;
        }
    }

    /**
     * Position 0 is the entry that getSpinnerValue reads as no filter. filterList points back at
     * the full list, so a later search covers every member.
     */
    private void clearAppliedFilter() {
        functionSpinner.setSelection(0);
        teamSportsSpinner.setSelection(0);
        selectionStatusSpinner.setSelection(0);
        teamSpinner.setSelection(0);
        teamGroupSpinner.setSelection(0);
        filterList = teamLists;

    }

    /**
     * Builds a probe member from the spinner values and keeps the members of teamLists that equal
     * it. With no data loaded it shows the no-result message instead.
     */
    private void filterList() {
        drawerLayout.closeDrawers();
        if (teamLists == null) {
            setUpUi(teamLists, true);
            return;
        }
        // When every filter is at its first entry, the full list is shown and filterList points
        // back at it, so later searches run over every member.
        if (getSpinnerValue(teamGroupSpinner) == null && getSpinnerValue(teamSportsSpinner) == null
                && getSpinnerValue(selectionStatusSpinner) == null && getSpinnerValue(functionSpinner) == null
                && getSpinnerValue(teamSpinner) == null) {
            filterList = teamLists;
            setUpUi(teamLists, true);
            return;
        }

        // The probe carries only the five chosen filter values, and a value left at the first
        // spinner entry stays null. Which rows match depends entirely on how LstMyTeamList.equals
        // treats these fields and the null ones.
        LstMyTeamList filter = new LstMyTeamList();
        filter.setAdminGroup(getSpinnerValue(teamGroupSpinner));
        filter.setSport(getSpinnerValue(teamSportsSpinner));
        filter.setSelectionStatus(getSpinnerValue(selectionStatusSpinner));
        filter.setFunction(getSpinnerValue(functionSpinner));
        filter.setTeam(getSpinnerValue(teamSpinner));
        // A new list is built on each call, so filtering never changes teamLists.
        filterList = new ArrayList<>();
        for (LstMyTeamList item : teamLists) {
            if (item.equals(filter)) {
                filterList.add(item);
            }
        }
        setUpUi(filterList, true);
    }

    /**
     * Searches inside the last applied filter, because it walks filterList and not teamLists. The
     * result is shown but not stored, so each new search starts from filterList again. The probe
     * carries only the name, so what counts as a match is set by LstMyTeamList.equals.
     */
    private void searchList(String searchValue) {
        if (filterList == null) {
            setUpUi(filterList, true);
            return;
        }
        LstMyTeamList filter = new LstMyTeamList();
        List<LstMyTeamList> lstMyTeamLists = new ArrayList<>();
        filter.setName(searchValue);
        for (LstMyTeamList item : filterList) {
            if (item.equals(filter)) {
                lstMyTeamLists.add(item);
            }
        }
        setUpUi(lstMyTeamLists, true);
    }

    /**
     * Position 0 means no filter. For example, position 0 gives null and position 3 gives the text
     * of the fourth entry. A null spinner also gives null.
     */
    private String getSpinnerValue(Spinner spinner) {
        if (spinner == null) return null;
        if (spinner.getSelectedItemPosition() == 0) return null;
        return spinner.getSelectedItem().toString();
    }

    /**
     * Fetches team data for the stored user id; both callbacks hide the progress indicator shown
     * here.
     */
    private void callWebService() {
        Tools.showProgress(getActivity());
        IWebServices services = ApiService.getInstance().call();
        GetPersonalDataCommon user = new GetPersonalDataCommon();
        // The id is read under the key "User Id ", trailing space included, for both the log and
        // the request.
        Log.e("user id ", " user id " + PreferenceManager.getInstance().getIntValue("User Id "));
        user.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
        services.getTeamMemberDetailCall(user).enqueue(new Callback<GetTeamMemberDetail>() {
            @Override
            public void onResponse(Call<GetTeamMemberDetail> call, Response<GetTeamMemberDetail> response) {

                Tools.hideProgress();
                if (response.isSuccessful() && response.body() != null && response.body().getStatus()) {
                    // Both fields take the same list, so until a filter is applied, searches cover
                    // every member.
                    filterList = teamLists = response.body().getLstMyTeamList();
                    // The false flag makes an empty first answer show the no-record message rather
                    // than the no-result one.
                    setUpUi(response.body().getLstMyTeamList(), false);
                    // The spinner adapters need a live activity, so they and the saved filters are
                    // skipped when the answer arrives after the fragment has left.
                    if (getActivity() != null) {
                        setSpinners(response.body());
                        // Restore saved filters unless opened from the dashboard
                        if (getArguments() != null && !getArguments().getBoolean("isFromDashboardPage")) {
                            checkForSavedState();
                        }
                    }
                } else if (getActivity() != null) {
                    if (response.body() != null && response.body().getErrorMessage() != null) {
                        Tools.showCustomDialog(getActivity(), response.body().getErrorMessage().toString(), false);
                    } else {
                        Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetTeamMemberDetail> call, Throwable t) {
                Tools.hideProgress();
                // Appending an empty string turns a null message into the text null before it
                // reaches Log.
                Log.e("Error", t.getLocalizedMessage() + "");
                if (getActivity() != null) {
                    Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                }
            }
        });
    }

    /**
     * All five positions are set before filterList runs, so the filter reads the restored choices
     * and redraws the list with them.
     */
    private void checkForSavedState() {
        teamSpinner.setSelection(PreferenceManager.getInstance().getIntValue("team"));
        teamGroupSpinner.setSelection(PreferenceManager.getInstance().getIntValue("team_group"));
        teamSportsSpinner.setSelection(PreferenceManager.getInstance().getIntValue("team_sport"));
        selectionStatusSpinner.setSelection(PreferenceManager.getInstance().getIntValue("selection_status"));
        functionSpinner.setSelection(PreferenceManager.getInstance().getIntValue("function"));
        filterList();
    }

    /**
     * The closed spinner uses a single-line list item and the open dropdown a one-line dropdown
     * item. The list's order fixes the positions that are saved and restored.
     */
    private void setSpinner(Spinner spinner, List<String> spinnerList) {

        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, spinnerList);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spinner.setAdapter(arrayAdapter);
    }

    /**
     * Copies each server dropdown's values in order, so position 0 of every spinner is the
     * server's first entry, the one that getSpinnerValue treats as no filter.
     */
    private void setSpinners(GetTeamMemberDetail getTeamMemberDetail) {
        List<String> groupList = new ArrayList<>();
        for (DrpAdminGroup drpAdminGroup : getTeamMemberDetail.getDrpAdminGroup()) {
            groupList.add(drpAdminGroup.getValue());
        }
        setSpinner(teamGroupSpinner, groupList);

        List<String> sportDiscipline = new ArrayList<>();
        for (DrpSportDiscipline drpSportDiscipline : getTeamMemberDetail.getDrpSportDiscipline()) {
            sportDiscipline.add(drpSportDiscipline.getValue());
        }
        setSpinner(teamSportsSpinner, sportDiscipline);

        List<String> team = new ArrayList<>();
        for (DrpTeam drpTeam : getTeamMemberDetail.getDrpTeam()) {
            team.add(drpTeam.getValue());
        }
        setSpinner(teamSpinner, team);

        List<String> selectionStatus = new ArrayList<>();
        for (DrpSelectionStatu drpSelectionStatus : getTeamMemberDetail.getDrpSelectionStatus()) {
            selectionStatus.add(drpSelectionStatus.getValue());
        }
        setSpinner(selectionStatusSpinner, selectionStatus);
        List<String> functionList = new ArrayList<>();
        for (DrpFunction function : getTeamMemberDetail.getDrpFunction()) {
            functionList.add(function.getValue());
        }
        setSpinner(functionSpinner, functionList);
    }

    /**
     * Shows the blank layout for a null or empty list and the list otherwise. isSearchedList picks
     * the message: no result after filtering or searching, no record after the first load or after
     * back. Text and adapter updates need an attached activity and are skipped without one.
     */
    private void setUpUi(List<LstMyTeamList> lstMyTeamLists, Boolean isSearchedList) {
        if (lstMyTeamLists == null || lstMyTeamLists.size() == 0) {
            teamListView.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
            if (getActivity() != null) {
                if (isSearchedList) {
                    ((TextView) blankLayout.findViewById(R.id.label_blank)).setText(getResources().getString(R.string.txt_no_result_found));
                } else {
                    ((TextView) blankLayout.findViewById(R.id.label_blank)).setText(getResources().getString(R.string.txt_no_record_found));
                }
                ((TextView) blankLayout.findViewById(R.id.label_blank)).setTextColor(getResources().getColor(R.color.dashboard_my_member));
            }
        } else {
            teamListView.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);
            if (getActivity() != null) {
                // A new adapter is set on each call, so the shown rows always match the list
                // passed in.
                teamListView.setAdapter(new TeamMemberAdapter(getActivity(), lstMyTeamLists));
            }
        }
    }

    /**
     * Saves the selected spinner positions while closing the fragment.
     */
    private void saveFiltersValue() {
        // Each position is saved under the same key that checkForSavedState reads back.
        PreferenceManager.getInstance().saveIntegerValue("team", teamSpinner.getSelectedItemPosition());
        PreferenceManager.getInstance().saveIntegerValue("team_group", teamGroupSpinner.getSelectedItemPosition());
        PreferenceManager.getInstance().saveIntegerValue("team_sport", teamSportsSpinner.getSelectedItemPosition());
        PreferenceManager.getInstance().saveIntegerValue("selection_status", selectionStatusSpinner.getSelectedItemPosition());
        PreferenceManager.getInstance().saveIntegerValue("function", functionSpinner.getSelectedItemPosition());
    }

    /**
     * After saving the filters, sets isFromDashboardPage to false in the arguments, so the next
     * load in this fragment restores the saved filters. The bundle is locked while it is written.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        saveFiltersValue();
        if (getArguments() != null) {
            synchronized (getArguments()) {
                getArguments().putBoolean("isFromDashboardPage", false);
            }
        }
    }

    /**
     * While the search bar is open, back clears the text, shows filterList again (or the full list
     * if filterList is null) and restores the header. Otherwise the base class handles back.
     */
    @Override
    protected void onBackPressed() {
        if (llSearch.getVisibility() == View.VISIBLE) {
            etSearch.setText("");
            if (filterList == null)
                filterList = teamLists;
            setUpUi(filterList, false);
            llSearch.setVisibility(View.GONE);
            findViewById(R.id.actionButton1).setVisibility(View.VISIBLE);
            findViewById(R.id.actionButton).setVisibility(View.VISIBLE);
            findViewById(R.id.screenName).setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }

    }
}
