/*
 * Lists the user's next-of-kin records fetched from the server and offers a row for adding a new
 * one. initializeViews both binds the views and sends the fetch, so calling it again reloads the
 * list. The reply either fills the RecyclerView with a NextoFKinAdapter or swaps in a blank layout
 * with a no-records message. Through DataChangeListener, notifyDataSetChanged reattaches the
 * adapter and reruns the fetch when it has become empty. Tapping the add row loads
 * AddNextOfKinFragment into the container.
 */
package obriza.amo.olympics.dashboard.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.base.BaseFragment;
import obriza.amo.olympics.dashboard.DashBoardActivity;
import obriza.amo.olympics.dashboard.adapters.NextoFKinAdapter;
import obriza.amo.olympics.domainmodels.requestmodel.GetPersonalDataCommon;
import obriza.amo.olympics.domainmodels.responsemodel.nextOfKin.GetNextOfKinDetailResponse;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.DataChangeListener;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NextOfKinFragment extends BaseFragment implements View.OnClickListener, DataChangeListener {
    public static final String EDIT_NEXT_OF_KIN = "edit_next_of_kin";
    private RecyclerView nxtKin;
    private NextoFKinAdapter nextoFKinAdapter;
    /**
     * After a successful fetch, exactly one of nxtKin and blankLayout is visible.
     */
    private LinearLayout linAddNxtOfKin, blankLayout;


    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_next_of_kin;
    }


    @Override
    protected Integer getHeaderColor() {
        return R.color.dashboard_personal_info;
    }

    @Override
    protected String getHeaderName() {
        return "Next Of KIN";
    }


    @Override
    protected void initializeViews() {
        nxtKin = findViewById(R.id.lstNextToKin);
        linAddNxtOfKin = findViewById(R.id.linNextOfKin);
        blankLayout = findViewById(R.id.layout_blank);
        // Both callbacks hide the progress before anything else, so it does not stay up after the
        // request ends.
        Tools.showProgress(getActivity());
        GetPersonalDataCommon getPersonalDataCommon = new GetPersonalDataCommon();
        getPersonalDataCommon.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
        getPersonalDataCommon.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
        IWebServices webServices = ApiService.getInstance().call();
        webServices.getNextOfKinDetailResponseCall(getPersonalDataCommon).enqueue(new Callback<GetNextOfKinDetailResponse>() {
            @Override
            public void onResponse(Call<GetNextOfKinDetailResponse> call, Response<GetNextOfKinDetailResponse> response) {
                Tools.hideProgress();
                // The whole reply is ignored if the fragment has been detached, since getString
                // and the views need an attached activity.
                if (getActivity() != null) {
                    if (response.body() != null && response.body().getStatus()) {
                        // An empty list shows the blank layout instead of an empty RecyclerView.
                        if(response.body().getLstKinList().size()>0) {
                            nxtKin.setVisibility(View.VISIBLE);
                            blankLayout.setVisibility(View.GONE);
                            nxtKin.setLayoutManager(new LinearLayoutManager(getActivity()));
                            nxtKin.setHasFixedSize(true);
                            // Passes this fragment to the adapter along with the list and the
                            // activity.
                            nextoFKinAdapter = new NextoFKinAdapter(NextOfKinFragment.this, response.body().getLstKinList(), getActivity());
                            nxtKin.setAdapter(nextoFKinAdapter);
                        }else {
                            blankLayout.setVisibility(View.VISIBLE);
                            if(getActivity()!=null){
                                TextView lbl_blank = blankLayout.findViewById(R.id.label_blank);
                                lbl_blank.setText(getString(R.string.txt_no_next_of_kin));
                            }
                            nxtKin.setVisibility(View.GONE);
                        }
                    } else {
                        Tools.showCustomDialog(getActivity(), response.body() != null
                                ? response.body().getErrorMessage().toString()
                                : getString(R.string.error_masg), false);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetNextOfKinDetailResponse> call, Throwable t) {
                Tools.hideProgress();
                if (getActivity() != null) {
                    Tools.showCustomDialog(getActivity(), getString(R.string.error_masg),false);
                }
            }
        });
    }

    @Override
    protected void setListeners() {
        linAddNxtOfKin.setOnClickListener(this);
    }


    @Override
    protected String getHeaderIcon() {
        return getString(R.string.icon_members);
    }


    @Override
    protected void onSaveButtonClick() {

    }

    /**
     * Every click this listener receives opens the add screen; it is registered only on the add
     * row, and the host activity must be a DashBoardActivity.
     */
    @Override
    public void onClick(View view) {
        ((DashBoardActivity) getActivity())
                .loadFragment(R.id.frmContainer, new AddNextOfKinFragment(), AddNextOfKinFragment.class.getName(), false);
    }


    @Override
    public void notifyDataSetChanged() {
        nxtKin.setAdapter(nextoFKinAdapter);
        if (nextoFKinAdapter.getItemCount() == 0) initializeViews();
    }
}
