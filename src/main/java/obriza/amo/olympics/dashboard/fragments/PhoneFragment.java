/*
 * Lists a person's phone entries under a BaseFragment header and lets the user add one.
 * initializeViews sends the phone-details request. A successful reply is kept in responseModel and
 * shown in a list, or the blank layout shows a no-phone message when the list is null or empty.
 * Tapping the add row opens AddPhoneFragment with that stored reply. As a DataChangeListener,
 * notifyDataSetChanged rebinds the adapter and, when the adapter has no items, runs
 * initializeViews again to refetch.
 */
package obriza.amo.olympics.dashboard.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.base.BaseFragment;
import obriza.amo.olympics.dashboard.DashBoardActivity;
import obriza.amo.olympics.dashboard.adapters.PhoneAdapter;
import obriza.amo.olympics.domainmodels.requestmodel.GetPhoneAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.responsemodel.GetPhoneAccrDetails.GetPhoneAccrDetails;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.DataChangeListener;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneFragment extends BaseFragment implements View.OnClickListener, DataChangeListener {

    private RecyclerView lstPhone;
    private LinearLayout linAddPhone;
    private PhoneAdapter phoneAdapter;
    private LinearLayout blankLayout;
    /**
     * Bundle key under which the stored reply is passed to AddPhoneFragment.
     */
    public static final String ADD_PHONE = "add_phone";
    public static final String EDIT_PHONE = "edit_phone";


    private IWebServices services;
    GetPhoneAccrDetailsRequestModel requestModel;
    /**
     * Starts as an empty model so onClick has something to pass before any reply; replaced by the
     * body on success.
     */
    GetPhoneAccrDetails responseModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        return inflater.inflate(R.layout.fragment_phone, container, false);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_phone;
    }

    @Override
    protected Integer getHeaderColor() {
        return R.color.dashboard_personal_info;
    }

    @Override
    protected void initializeViews() {

        lstPhone = (RecyclerView) findViewById(R.id.lstPhone);
        linAddPhone = (LinearLayout) findViewById(R.id.linAddPhone);
        blankLayout = (LinearLayout) findViewById(R.id.layout_blank);
        // Re-created on every call, so a refetch from notifyDataSetChanged also discards the
        // previous reply.
        responseModel = new GetPhoneAccrDetails();
        requestModel = new GetPhoneAccrDetailsRequestModel();
        requestModel.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
        requestModel.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
        Tools.showProgress(getActivity());
        services = ApiService.getInstance().call();
        // Logs the request as JSON at error level for tracing.
        Log.e("PhoneReq model", new Gson().toJson(requestModel));
        services.getPhoneAccrDetails(requestModel).enqueue(new Callback<GetPhoneAccrDetails>() {
            @Override
            public void onResponse(Call<GetPhoneAccrDetails> call, Response<GetPhoneAccrDetails> response) {
                Tools.hideProgress();
                Log.e("Success", new Gson().toJson(response.body()));
                // Replies that arrive after the fragment has detached are dropped without touching
                // views.
                if (getActivity() != null) {
                    // Success here means a non-null body with no error message; anything else
                    // shows the error dialog.
                    if (response.body() != null && response.body().getErrorMessage() == null) {

                        responseModel = response.body();

                        // A non-empty list is shown with a vertical layout and an adapter that
                        // gets this fragment as listener, the list and the whole reply.
                        if (response.body().getLstGridPhone() != null && response.body().getLstGridPhone().size() > 0) {
                            lstPhone.setVisibility(View.VISIBLE);
                            blankLayout.setVisibility(View.GONE);
                            lstPhone.setLayoutManager(new LinearLayoutManager(getActivity()));
                            lstPhone.setHasFixedSize(true);
                            phoneAdapter = new PhoneAdapter(PhoneFragment.this, getActivity(), response.body().getLstGridPhone(), response.body());
                            lstPhone.setAdapter(phoneAdapter);
                        } else {
                            // A null or empty list shows the blank layout with the no-phone text
                            // and hides the list.
                            blankLayout.setVisibility(View.VISIBLE);
                            if (getActivity() != null) {
                                TextView textView = blankLayout.findViewById(R.id.label_blank);
                                textView.setText(getString(R.string.txt_no_phone));
                            }
                            lstPhone.setVisibility(View.GONE);


                        }


                    } else {
                        // Shows the server's error message when a body exists, otherwise the
                        // generic error string.
                        Tools.showCustomDialog(getActivity(), response.body() != null
                                ? response.body().getErrorMessage().toString()
                                : getString(R.string.error_masg), false);
                    }
                }

            }

            @Override
            public void onFailure(Call<GetPhoneAccrDetails> call, Throwable t) {
                Tools.hideProgress();
                // Logs the failure message and then shows the generic error if still attached.
                Log.e("Fail", " " + t.getMessage());
                if (getActivity() != null) {
                    Tools.showCustomDialog(getActivity(),
                            getString(R.string.error_masg), false);
                }
            }
        });


    }

    @Override
    protected void setListeners() {

        linAddPhone.setOnClickListener(this);
    }

    /**
     * Left empty: this screen has no save action.
     */
    @Override
    protected void onSaveButtonClick() {

    }

    @Override
    protected String getHeaderIcon() {
        return getResources().getString(R.string.phone_icon);
    }

    @Override
    protected String getHeaderName() {

        return getResources().getString(R.string.txt_phone);
    }

    @Override
    public void onClick(View v) {

        AddPhoneFragment addPhoneFragment = new AddPhoneFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(ADD_PHONE, responseModel);
        addPhoneFragment.setArguments(bundle);


        ((DashBoardActivity) getActivity()).loadFragment(R.id.frmContainer, addPhoneFragment,
                AddPhoneFragment.class.getName(), false);
    }

    @Override
    public void notifyDataSetChanged() {
        lstPhone.setAdapter(phoneAdapter);
        if (phoneAdapter.getItemCount() == 0) initializeViews();
    }
}
