/*
 * Lists information topics fetched from the server for the stored user and lets the user narrow
 * them by category and by topic title. initializeViews finds the views and starts one request; its
 * callback keeps the full list in responseInformations and the category list in drpCategories, and
 * fills the category spinner. Choosing a spinner entry only records filterPosn and filterKey. The
 * drawer's search button then runs filterList, which sets filterList and redraws. The title search
 * runs searchList on top of filterList, so it only searches inside the current category result.
 * Every redraw goes through setUpUi, which switches between the list and an empty-state label.
 * Tapping a row opens OtherInfoDetailFragment for that topic.
 */
package obriza.amo.olympics.otherInfo;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSpinner;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andexert.library.RippleView;

import java.util.ArrayList;
import java.util.List;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.base.BaseFragment;
import obriza.amo.olympics.dashboard.DashBoardActivity;
import obriza.amo.olympics.dashboard.adapters.FilterDialogSpinnerAdapter;
import obriza.amo.olympics.domainmodels.requestmodel.GetPersonalDataCommon;
import obriza.amo.olympics.domainmodels.responsemodel.otherInfo.DrpCategory;
import obriza.amo.olympics.domainmodels.responsemodel.otherInfo.GetOtherInfo;
import obriza.amo.olympics.domainmodels.responsemodel.otherInfo.LstGridInformation;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtherinfoFragment extends BaseFragment {
    private ListView otherInfoListView;
    private LinearLayout blankLayout;
    /**
     * Each successful response is appended here; nothing in this class reads it back.
     */
    private List<LstGridInformation> updatedGridInformations;
    /**
     * The full, unfiltered server list; it stays null until a successful response has a non-null
     * list.
     */
    private List<LstGridInformation> responseInformations;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout drawerLayout;
    private RelativeLayout rlSearchOtherInfo;
    private TextView txtSpinnerItemSelected;
    /**
     * The current category result. It is the base that title searches run over and the list that
     * is restored on back.
     */
    private List<LstGridInformation> filterList;
    /**
     * Value of the chosen drpCategories entry, used as the category title in filterList; it is
     * reset to null when position 0 is applied.
     */
    private String filterKey;
    private LinearLayout llSearch;
    private AppCompatEditText edtSearchOtherInfo;
    private AppCompatSpinner spnrSearchOtherInfo;
    private Button searchButtonOtherInfo;
    private Button buttonClearFilter;
    private AppCompatImageView imgSearch;
    private List<DrpCategory> drpCategories;
    private String searchString = null;

    @Override
    protected Integer getHeaderColor() {
        return R.color.dashboard_team_other_information;
    }

    /**
     * Position of the chosen spinner entry; position 0 is treated as "all categories".
     */
    int  filterPosn = 0;

    /**
     * Applies the category chosen in the drawer: it closes the drawer, sets filterList and redraws
     * the list.
     */
    private void filterList() {
        drawerLayout.closeDrawers();
        // With no loaded data, setUpUi gets null and shows the "no result found" label.
        if (responseInformations == null) {
            setUpUi(responseInformations, true);
            return;
        }
        LstGridInformation information = new LstGridInformation();
        // Position 0 keeps the whole list; the code then falls through to redraw
        // responseInformations.
        if (filterPosn == 0) {
            filterKey = null;
            filterList = responseInformations;
        }
        if (filterPosn != 0) {
                // Matching uses LstGridInformation.equals against a probe that has only the
                // category title set, so which fields decide a match depends on that equals.
                information.setCategoryTitle(filterKey);
                filterList = new ArrayList<>();
                for (LstGridInformation gridInformation : responseInformations) {
                    if (gridInformation.equals(information)) {
                        filterList.add(gridInformation);
                    }
                }
                setUpUi(filterList, true);
            // The return stops the fall-through redraw below from replacing the filtered list with
            // the full one.
            return;
        }
        setUpUi(responseInformations, true);
    }

    /**
     * Narrows the current category result by title without changing filterList, so clearing the
     * search can restore the category result.
     */
    private void searchList(String topicTitle) {
        // Before data has loaded, filterList is null, and this shows the "no result found" label.
        if (filterList == null) {
            setUpUi(filterList, true);
            return;
        }
        LstGridInformation information = new LstGridInformation();
        List<LstGridInformation> list = new ArrayList<>();
        // Same probe approach as filterList, with only the topic title set; the title text is
        // passed exactly as typed.
        information.setTopicTitle(topicTitle);
        for (LstGridInformation gridInformation : filterList) {
            if (gridInformation.equals(information)) {
                list.add(gridInformation);
            }
        }
        setUpUi(list, true);
    }

    @Override
    protected void onSaveButtonClick() {
        Log.e("Filter", "filter");
        if (drawerLayout.isDrawerOpen(Gravity.END))
            drawerLayout.closeDrawers();
        else
            drawerLayout.openDrawer(Gravity.END);
    }

    @Override
    protected void initializeViews() {
        otherInfoListView = (ListView) findViewById(R.id.otherInfoList);
        updatedGridInformations = new ArrayList<>();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerOtherInfo);
        spnrSearchOtherInfo = (AppCompatSpinner) findViewById(R.id.spnrSearchOtherInfo);
        searchButtonOtherInfo = (Button) findViewById(R.id.searchButtonOtherInfo);
        edtSearchOtherInfo = (AppCompatEditText) findViewById(R.id.etSearch);
        buttonClearFilter = (Button) findViewById(R.id.clearFilter);
        rlSearchOtherInfo = (RelativeLayout) findViewById(R.id.rl_search_other_info);
        txtSpinnerItemSelected = (TextView) findViewById(R.id.txt_selected_spinner_item);
        imgSearch = (AppCompatImageView) findViewById(R.id.imgSearch);
        llSearch = (LinearLayout) findViewById(R.id.llSearch);
        blankLayout = (LinearLayout) findViewById(R.id.layout_blank);
        // Called from view setup, so the data is requested each time the views are created.
        callWebService();
    }

    /**
     * The user id is the stored one. Progress is hidden first on every path so a dialog never sits
     * behind the spinner.
     */
    private void callWebService() {
        GetPersonalDataCommon params = new GetPersonalDataCommon();
        params.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
        IWebServices iWebServices = ApiService.getInstance().call();
        Tools.showProgress(getActivity());
        iWebServices.getOtherInfo(params).enqueue(new Callback<GetOtherInfo>() {
            @Override
            public void onResponse(Call<GetOtherInfo> call, Response<GetOtherInfo> response) {
                Tools.hideProgress();

                if (response.isSuccessful() && response.body() != null && response.body().getStatus()) {
                    // This runs before the null check, so a null list shows the "no information"
                    // label, while the fields below keep their old values.
                    setUpUi(response.body().getLstGridInformation(), false);
                    if (response.body().getLstGridInformation() != null) {
                        responseInformations = response.body().getLstGridInformation();
                        filterList = responseInformations;
                        // addAll keeps adding to this list on each successful response.
                        updatedGridInformations.addAll(responseInformations);
                        drpCategories = response.body().getDrpCategory();
                        // The spinner adapter and drpCategories come from the same response list,
                        // so spinner positions index drpCategories directly. The adapter needs a live
                        // activity, so it is skipped when the answer arrives after the fragment has left.
                        if (getActivity() != null) {
                            spnrSearchOtherInfo.setAdapter(new FilterDialogSpinnerAdapter(getActivity(), response.body().getDrpCategory()));
                        }
                    }
                } else if (getActivity() != null) {
                    if (response.body() != null) {
                        // The server's own error message is preferred; the generic string is used
                        // when the body is missing.
                        Tools.showCustomDialog(getActivity(), response.body().getErrorMessage().toString(), false);
                    } else {
                        Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetOtherInfo> call, Throwable t) {
                Tools.hideProgress();
                if (getActivity() != null) {
                    Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                }
            }
        });
    }

    /**
     * The isSearched flag only picks the empty-state text: "no result found" after a filter or
     * search, "no information" for the first load or a restore.
     */
    private void setUpUi(List<LstGridInformation> informations, Boolean isSearched) {
        if (informations == null || informations.size() == 0) {
            otherInfoListView.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
            // getString and getResources need an attached fragment, so the label is left unchanged
            // when the view outlives its activity.
            if (getActivity() != null) {
                if (isSearched) {
                    ((TextView) blankLayout.findViewById(R.id.label_blank)).setText(getString(R.string.txt_no_result_found));
                } else {
                    ((TextView) blankLayout.findViewById(R.id.label_blank)).setText(getString(R.string.txt_no_information));
                }
                ((TextView) blankLayout.findViewById(R.id.label_blank)).setTextColor(getResources().getColor(R.color.dashboard_team_other_information));
            }
            return;
        } else {
            otherInfoListView.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);
            if (getActivity() != null) {
                // A new adapter is created on each redraw, so the list shows exactly the list
                // passed in.
                otherInfoListView.setAdapter(new OtherInfoAdapter(getActivity(), informations));
            }
        }
    }

    @Override
    protected void setListeners() {
        // Each override only calls super, so the toggle adds no behavior of its own here.
        mDrawerToggle = new ActionBarDrawerToggle(
                getActivity(),  /* host Activity */
                drawerLayout,         /* DrawerLayout object */
                R.string.drawer_open,  /* "open drawer" description for accessibility*/
                R.string.drawer_close  /* "close drawer" description for accessibility*/
        ) {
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
        rlSearchOtherInfo.setOnClickListener((v) -> {
            // Tapping the row around the spinner opens the spinner's dropdown, so the whole row
            // acts as the spinner.
            spnrSearchOtherInfo.performClick();
        });

        spnrSearchOtherInfo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                filterPosn = position;
                // Spinner positions index drpCategories directly. The filter is not applied until
                // the search button calls filterList.
                filterKey = drpCategories.get(position).getValue();
                txtSpinnerItemSelected.setText(filterKey);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        otherInfoListView.setOnItemClickListener((parent, view, position, id) -> {
            OtherInfoDetailFragment fragment = new OtherInfoDetailFragment();
            Bundle bundle = new Bundle();
            // The row view's tag is cast to LstGridInformation and passed under "Response", the
            // key OtherInfoDetailFragment reads when it sets up its views.
            bundle.putSerializable("Response",(LstGridInformation) view.getTag());
            fragment.setArguments(bundle);
            ((DashBoardActivity) getActivity()).
                    loadFragment(R.id.frmContainer,
                            fragment,
                            OtherInfoDetailFragment.class.getName(),
                            true);
        });


        searchButtonOtherInfo.setOnClickListener((v) -> {
            filterList();
        });
        buttonClearFilter.setOnClickListener((v)-> {
            clearAppliedFilter();
        });

        // The search icon replaces the header title and both action buttons with the search bar;
        // onBackPressed undoes this.
        Tools.setAfterRippleClick((RippleView) findViewById(R.id.actionButton1), v -> {
            llSearch.setVisibility(View.VISIBLE);
            findViewById(R.id.screenName).setVisibility(View.GONE);
            findViewById(R.id.actionButton).setVisibility(View.GONE);
            findViewById(R.id.actionButton1).setVisibility(View.GONE);
        });

        edtSearchOtherInfo.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action runs a search and consumes the event; returning
            // false leaves other actions to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard();
                searchList(edtSearchOtherInfo.getText().toString());
                return true;
            }
            return false;

        });
        imgSearch.setOnClickListener((v) -> {
            hideKeyboard();
                searchList(edtSearchOtherInfo.getText().toString());
        });
    }

    private void clearAppliedFilter() {
        // Going back to position 0 makes the next filterList call keep the whole list.
        spnrSearchOtherInfo.setSelection(0);
        // Only state is reset here; the visible list changes on the next filter, search or back
        // press.
        filterList = responseInformations;
    }

    @Override
    protected String getHeaderIcon() {
        return getString(R.string.icon_information);
    }

    @Override
    protected String getHeaderName() {
        return getString(R.string.txt_information);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_other_info;
    }

    @Override
    protected void onBackPressed() {
        // While the search bar is open, back closes it, clears the text and shows the category
        // result again instead of leaving the screen.
        if (llSearch.getVisibility() == View.VISIBLE) {
            edtSearchOtherInfo.setText("");
            // filterList can still be null if no data has loaded; falling back to
            // responseInformations then still gives null, which shows the "no information" label.
            if (filterList == null)
                filterList = responseInformations;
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
