/*
 * Lists the contact's email accreditation entries in a RecyclerView, or a blank-state label when
 * there are none, and opens an add screen from the add row. The fragment is itself the Retrofit
 * callback for the fetch started in initializeViews, the click listener for the add row, and a
 * DataChangeListener, and it passes itself to the list adapter. The last fetched response is kept
 * so that the add screen receives it as an argument. notifyDataSetChanged rebinds the list and,
 * once it is empty, repeats the whole fetch through initializeViews.
 */
package obriza.amo.olympics.dashboard.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.base.BaseFragment;
import obriza.amo.olympics.dashboard.DashBoardActivity;
import obriza.amo.olympics.dashboard.adapters.Email1Adapter;
import obriza.amo.olympics.domainmodels.requestmodel.GetEmailAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.responsemodel.GetEmailAccrDetails.GetEmailAccrDetails;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.DataChangeListener;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmailFragment extends BaseFragment implements Callback<GetEmailAccrDetails>, View.OnClickListener, DataChangeListener {
    /**
     * Bundle key under which the fetched response is handed to AddEmailFragment.
     */
    public static final String ADD_EMAIL = "responseModel";
    public static final String EDIT_EMAIL = "edit_email";
    private RecyclerView lstEmail;
    private LinearLayout linAddEmail, blankLayout;
    private IWebServices services;
    GetEmailAccrDetailsRequestModel requestModel;
    GetEmailAccrDetails responseModel;
    private Email1Adapter email1Adapter;


    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_email;
    }

    @Override
    protected void initializeViews() {
        lstEmail = (RecyclerView) findViewById(R.id.lstEmail);
        linAddEmail = (LinearLayout) findViewById(R.id.linAddEmail);
        blankLayout = (LinearLayout) findViewById(R.id.layout_blank);
        requestModel = new GetEmailAccrDetailsRequestModel();
        requestModel.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
        requestModel.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));

        // Placeholder until a successful fetch replaces it, so onClick has a model to pass even
        // before the response arrives.
        responseModel = new GetEmailAccrDetails();

        Tools.showProgress(getActivity());
        services = ApiService.getInstance().call();
        // The fragment is the callback, so the result arrives in onResponse or onFailure below.
        services.getEmailAccrDetails(requestModel).enqueue(this);


    }


    @Override
    protected void setListeners() {

        linAddEmail.setOnClickListener(this);


    }

    @Override
    protected void onSaveButtonClick() {
    }

    @Override
    protected String getHeaderIcon() {
        return getActivity().getResources().getString(R.string.email_icon);
    }

    @Override
    protected String getHeaderName() {
        return getActivity().getResources().getString(R.string.txt_email);
    }

    @Override
    protected Integer getHeaderColor() {
        return R.color.dashboard_personal_info;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResponse(Call<GetEmailAccrDetails> call, Response<GetEmailAccrDetails> response) {
        Tools.hideProgress();
        // A response that arrives after the fragment has left its activity is dropped entirely,
        // including the error dialog.
        if (getActivity() != null) {
            if (response.body() != null && response.body().getStatus()) {
                responseModel = response.body();
                Log.e("ResponseModel", new Gson().toJson(response.body()).toString());
                // A non-empty list shows the RecyclerView and hides the blank layout; an empty one
                // does the reverse and sets the no-email label.
                if (response.body().getLstGridEmail().size() > 0) {
                    lstEmail.setVisibility(View.VISIBLE);
                    blankLayout.setVisibility(View.GONE);
                    lstEmail.setLayoutManager(new LinearLayoutManager(getActivity()));
                    lstEmail.setHasFixedSize(true);
                    // The adapter gets the fragment, the list and the full response model.
                    email1Adapter = new Email1Adapter(this, getActivity(), response.body().getLstGridEmail(), responseModel);
                    lstEmail.setAdapter(email1Adapter);
                } else {
                    blankLayout.setVisibility(View.VISIBLE);
                    if (getActivity() != null)
                        ((TextView) blankLayout.findViewById(R.id.label_blank)).setText(getString(R.string.txt_no_email));
                    lstEmail.setVisibility(View.GONE);
                }
            } else {
                // An HTTP error has no body, so the generic error string is shown; otherwise the
                // server's message is used.
                Tools.showCustomDialog(getActivity(), response.body() != null ? response.body().getErrorMessage().toString() : getString(R.string.error_masg), false);
            }
        }
    }

    @Override
    public void onFailure(Call<GetEmailAccrDetails> call, Throwable t) {
        Tools.hideProgress();
        if (getActivity() != null) {
            Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
        }

    }

    @Override
    public void onClick(View view) {
        // Each click builds a new add screen whose arguments carry the current response model;
        // putSerializable needs that model to be Serializable.
        AddEmailFragment addEmailFragment = new AddEmailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ADD_EMAIL, responseModel);
        addEmailFragment.setArguments(bundle);
        ((DashBoardActivity) getActivity()).loadFragment(R.id.frmContainer, addEmailFragment, AddEmailFragment.class.getName(), false);
    }

    @Override
    public void notifyDataSetChanged() {
        // Setting the same adapter again makes the RecyclerView rebind every row; when the adapter
        // reports no items, initializeViews repeats the fetch, which then shows the blank layout.
        lstEmail.setAdapter(email1Adapter);
        if (email1Adapter.getItemCount() == 0) initializeViews();
    }
}
