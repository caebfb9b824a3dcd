/*
 * Fetches the contact's event accreditation list and shows it in a RecyclerView, or a blank-state
 * label when the list is empty. initializeViews starts the fetch with an anonymous callback that
 * decides success from the error message being null. The add row opens AddEventFragment with no
 * arguments. The fragment implements DataChangeListener and passes itself to the adapter;
 * notifyDataSetChanged rebinds the list and refetches once it is empty.
 */
package obriza.amo.olympics.dashboard.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.base.BaseFragment;
import obriza.amo.olympics.dashboard.DashBoardActivity;
import obriza.amo.olympics.dashboard.adapters.EventAdapter;
import obriza.amo.olympics.domainmodels.requestmodel.GetEventAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.responsemodel.GetEventAccrDetails.GetEventAccrDetails;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.DataChangeListener;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventFragment extends BaseFragment implements DataChangeListener {
    private RecyclerView lstEvent;
    private LinearLayout linAddEvent, blankLayout;
    private IWebServices services;
    private EventAdapter eventAdapter;
    GetEventAccrDetailsRequestModel requestModel;
    public static final String EDIT_EVENT = "edit_event";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout that getContentViewLayout names and returns it without calling
        // the superclass's onCreateView.
        return inflater.inflate(R.layout.fragment_event, container, false);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_event;
    }


    @Override
    protected void initializeViews() {
        // findViewById is generic here, so no casts are needed.
        lstEvent = findViewById(R.id.lstEvent);
        linAddEvent = findViewById(R.id.linAddEvent);
        blankLayout = findViewById(R.id.layout_blank);
        requestModel = new GetEventAccrDetailsRequestModel();
        // The contact id comes from the "contact_id" preference, the same key the other detail
        // screens use.
        requestModel.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
        Tools.showProgress(getActivity());
        services = ApiService.getInstance().call();

        services.getEventAccrDetails(requestModel).enqueue(new Callback<GetEventAccrDetails>() {
            @Override
            public void onResponse(Call<GetEventAccrDetails> call, Response<GetEventAccrDetails> response) {
                Tools.hideProgress();

                // Success here means a body with a null error message, not a status flag. In the
                // else branch a body's error message is non-null; an HTTP error has no body.
                if (response.body() != null && response.body().getErrorMessage()==null) {
                    // A non-empty list shows the RecyclerView and hides the blank layout; an empty
                    // one does the reverse and sets the no-event label.
                    if (response.body().getLstEventGrdList().size() > 0) {
                        lstEvent.setVisibility(View.VISIBLE);
                        blankLayout.setVisibility(View.GONE);

                        // The adapter needs the activity, which has gone if the user left.
                        if (getActivity() != null) {
                            lstEvent.setLayoutManager(new LinearLayoutManager(getActivity()));
                            lstEvent.setHasFixedSize(true);
                            // The adapter receives the fragment, the activity and the event list;
                            // eventAdapter stays null if the first load returned no events.
                            eventAdapter = new EventAdapter(EventFragment.this, getActivity(), response.body().getLstEventGrdList());
                            lstEvent.setAdapter(eventAdapter);
                        }

                    } else {
                        blankLayout.setVisibility(View.VISIBLE);
                        if (getActivity() != null)
                            ((TextView) blankLayout.findViewById(R.id.label_blank)).setText(getString(R.string.txt_no_event));
                        lstEvent.setVisibility(View.GONE);

                    }
                } else if (getActivity() != null) {
                    // The server's message is shown when a body exists, otherwise the generic
                    // error string.
                    Tools.showCustomDialog(getActivity(), response.body() != null ? response.body().getErrorMessage().toString() : getString(R.string.error_masg), false);
                }
            }

            @Override
            public void onFailure(Call<GetEventAccrDetails> call, Throwable t) {
                Tools.hideProgress();
                // Network failures show the generic error only while the fragment still has its
                // activity.
                if (getActivity() != null) {
                    Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
                }

            }
        });


    }

    @Override
    protected void setListeners() {
        linAddEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the email screen, the add screen is opened without any arguments.
                AddEventFragment addEventFragment = new AddEventFragment();
                ((DashBoardActivity) getActivity()).loadFragment(R.id.frmContainer, addEventFragment, AddEventFragment.class.getName(), false);
            }
        });
    }

    @Override
    protected void onSaveButtonClick() {

    }

    @Override
    protected String getHeaderIcon() {
        return getResources().getString(R.string.event_icon);
    }

    @Override
    protected String getHeaderName() {
        return getResources().getString(R.string.txt_events);
    }

    @Override
    protected Integer getHeaderColor() {
        return R.color.dashboard_personal_info;
    }

    @Override
    public void notifyDataSetChanged() {
        // Setting the same adapter again forces a full rebind; an empty adapter re-runs
        // initializeViews, which refetches and shows the blank layout.
        lstEvent.setAdapter(eventAdapter);
        if (eventAdapter.getItemCount() == 0) initializeViews();
    }
}
