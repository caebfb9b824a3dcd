/*
 * Fetches the user's addresses when the views are set up and shows them in a RecyclerView, or
 * shows a blank placeholder with a "no address" label when there are none. The last successful
 * response is kept so that the add-address row can open AddAddressFragment with it. As a
 * DataChangeListener, the fragment rebinds the list on request and reloads from the server once
 * the adapter reports no items.
 */
package obriza.amo.olympics.dashboard.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.base.BaseFragment;
import obriza.amo.olympics.dashboard.DashBoardActivity;
import obriza.amo.olympics.dashboard.adapters.AddressAdapter;
import obriza.amo.olympics.domainmodels.requestmodel.GetAddressDetailsRequestModel;
import obriza.amo.olympics.domainmodels.responsemodel.GetAddressAccrDetails.GetAddressAccrDetails;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.DataChangeListener;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressFragment extends BaseFragment implements Callback<GetAddressAccrDetails>, View.OnClickListener, DataChangeListener {
    private RecyclerView lstAddress;
    private LinearLayout linAddAdress;
    private LinearLayout blankLayout;
    /**
     * Last successful response. It stays null until the first load succeeds, and it is what the
     * add-address screen receives.
     */
    GetAddressAccrDetails responseModel;

    private AddressAdapter addressAdapter;
    private IWebServices service;

    /**
     * Bundle key under which onClick passes the response to AddAddressFragment.
     */
    public static final String ADD_ADDRESS = "add_address";
    public static final String EDIT_ADDRESS = "edit_address";


    @Override
    protected void initializeViews() {
        lstAddress = (RecyclerView) findViewById(R.id.lstAddress);
        linAddAdress = (LinearLayout) findViewById(R.id.linAddAdress);
        blankLayout = (LinearLayout) findViewById(R.id.layout_blank);

        service = ApiService.getInstance().call();

        GetAddressDetailsRequestModel model = new GetAddressDetailsRequestModel();
        // Requests addresses with the team-member flag off and organisation id 0, for the stored
        // user and contact ids.
        model.setMyTeamMember(false);
        model.setOrgID(0);
        model.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
        model.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
        // The call is queued before the progress dialog appears. Retrofit on Android posts
        // callbacks to the main thread, so the hide in onResponse or onFailure still runs after
        // this show.
        service.getAddressAccrDetails(model).enqueue(this);
        Tools.showProgress(getActivity());

    }

    @Override
    protected void setListeners() {
        linAddAdress.setOnClickListener(this);
    }


    @Override
    protected String getHeaderIcon() {
        return getString(R.string.map_icon);
    }

    @Override
    protected String getHeaderName() {
        return "Address";
    }

    @Override
    protected Integer getHeaderColor() {
        return R.color.dashboard_personal_info;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_address;
    }

    @Override
    protected void onSaveButtonClick() {

    }

    @Override
    public void onResponse(Call<GetAddressAccrDetails> call, Response<GetAddressAccrDetails> response) {
        Tools.hideProgress();
        if (getActivity() != null) {
            // There is no isSuccessful check here. An HTTP error leaves the body null and falls
            // through to the generic message.
            if (response.body() != null && response.body().getStatus()) {
                Log.e("Addresses  size", "" + response.body().getLstAddressGrid().size());
                responseModel = response.body();
                // A non-empty list shows the RecyclerView and hides the placeholder. An empty list
                // does the reverse and sets the "no address" label.
                if (response.body().getLstAddressGrid().size() > 0) {
                    lstAddress.setVisibility(View.VISIBLE);
                    blankLayout.setVisibility(View.GONE);
                    lstAddress.setLayoutManager(new LinearLayoutManager(getActivity()));
                    lstAddress.setHasFixedSize(true);
                    // The adapter is given this fragment, the activity, the address list and the
                    // whole response.
                    addressAdapter = new AddressAdapter(this, getActivity(), response.body().getLstAddressGrid(), response.body());
                    lstAddress.setAdapter(addressAdapter);

                } else {
                    blankLayout.setVisibility(View.VISIBLE);
                    if (getActivity() != null)
                        ((TextView) blankLayout.findViewById(R.id.label_blank)).setText(getString(R.string.txt_no_address));
                    lstAddress.setVisibility(View.GONE);
                }
            } else if (response.body() != null) {
                // A body with a false status shows the server's error message.
                Tools.showCustomDialog(getActivity(), response.body().getErrorMessage().toString(), false);
            } else {
                Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
            }
        }
    }


    @Override
    public void onFailure(Call<GetAddressAccrDetails> call, Throwable t) {
        Tools.hideProgress();
        if (getActivity() != null) {
            Tools.showCustomDialog(getActivity(), getString(R.string.error_masg), false);
        }
    }

    @Override
    public void onClick(View view) {
        // Opens the add screen with the last response, which is still null if the list has not
        // loaded yet.
        AddAddressFragment addAddressFragment = new AddAddressFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ADD_ADDRESS, responseModel);
        addAddressFragment.setArguments(bundle);

        ((DashBoardActivity)getActivity()).loadFragment(R.id.frmContainer,addAddressFragment,AddAddressFragment.class.getName(),false);
    }

    @Override
    public void notifyDataSetChanged() {
        // Setting the same adapter again makes the RecyclerView rebind every row.
        lstAddress.setAdapter(addressAdapter);
        // When no items remain, initializeViews runs again. It finds the views again, fetches the
        // list afresh and shows the placeholder if the list is still empty.
        if (addressAdapter.getItemCount() == 0) initializeViews();
    }
}
