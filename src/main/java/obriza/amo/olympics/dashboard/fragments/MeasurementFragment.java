/*
 * Loads the user's measurement list from the server, lets it be edited in a RecyclerView, and
 * posts the edited list back with today's date. initializeViews starts the fetch. On success,
 * setUpUi builds the MeasurementAdapter, and the size-chart image URL is stored; the ruler icon
 * and its text open that image in a full-screen popup. The adapter reports edits through
 * setNewlyEdited, and onSaveButtonClick sends the adapter's updated list. A back press closes an
 * open popup before the screen itself is left.
 */
package obriza.amo.olympics.dashboard.fragments;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.base.BaseActivity;
import obriza.amo.olympics.base.BaseFragment;
import obriza.amo.olympics.dashboard.adapters.MeasurementAdapter;
import obriza.amo.olympics.domainmodels.requestmodel.GetMeasurementAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.requestmodel.InsertUpdateMeasurementAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.responsemodel.GetMeasurementAccrDetails.GetMeasurementAccrDetails;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MeasurementFragment extends BaseFragment implements MeasurementAdapter.EditListener {
    private RecyclerView rvMeasurementItems;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Null until the fetch succeeds; the save handler checks for this.
     */
    private MeasurementAdapter adapter;
    private AppCompatImageView imgRuler;
    private AppCompatTextView txtCheckSize;
    /**
     * Set only on a successful fetch; the popup loads whatever this holds at the time it is
     * opened.
     */
    private String sizeChartUrl;
    /**
     * Kept so onBackPressed can tell whether the size chart is showing.
     */
    private PopupWindow mPopupWindow;
    private LinearLayout mLinearLayout;

    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_measurement;
    }

    @Override
    protected void onSaveButtonClick() {
        InsertUpdateMeasurementAccrDetailsRequestModel model = new InsertUpdateMeasurementAccrDetailsRequestModel();

        IWebServices iWebServices = ApiService.getInstance().call();
        model.setUserID((PreferenceManager.getInstance().getIntValue("User Id ")));
        model.setContactID((PreferenceManager.getInstance().getIntValue("contact_id")));
        // Save always marks the data as personal, whereas the fetch derives this flag from the
        // isMyTeamMember argument.
        model.setIsPersonalDetail(true);
        // If the fetch has not succeeded there is no adapter, and the request carries a null list
        // instead of throwing.
        if (adapter != null && adapter.getUpdatedList() != null)
            model.setLstMeasurement(adapter.getUpdatedList());
        else
            model.setLstMeasurement(null);
        model.setDateMeasured(getCurrentDate());

        Tools.showProgress(this.getActivity());
        iWebServices.insertUpdateMeasurement(model).enqueue(new Callback<GetMeasurementAccrDetails>() {
            @Override
            public void onResponse(Call<GetMeasurementAccrDetails> call, Response<GetMeasurementAccrDetails> response) {
                Tools.hideProgress();

                // On success the screen is popped and a confirmation dialog is shown on the
                // activity. Otherwise the server's message is shown, or a generic one when there
                // is no body.
                if (response.body() != null && response.body().getStatus()) {
                    if (getActivity() != null) {
                        ((BaseActivity) getActivity()).callBackPressed();
                        Tools.showCustomDialog(getActivity(), getString(R.string.txt_successfully_updated),false);
                    }
                } else {
                    Tools.showCustomDialog(getActivity(), response.body() != null
                            ? response.body().getErrorMessage().toString()
                            : getString(R.string.error_masg), false);
                }
            }

            @Override
            public void onFailure(Call<GetMeasurementAccrDetails> call, Throwable t) {
                Tools.hideProgress();
                Tools.showCustomDialog(getActivity(), getString(R.string.error_masg),false);
            }
        });
    }

    @Override
    protected void initializeViews() {
        rvMeasurementItems = findViewById(R.id.rvMeasurementItems);
        imgRuler = findViewById(R.id.imgRuler);
        txtCheckSize = findViewById(R.id.txtCheckSize);
        mLinearLayout = findViewById(R.id.ll_root);

        callWebServices();
    }

    private void callWebServices() {
        Tools.showProgress(this.getActivity());
        IWebServices iWebServices = ApiService.getInstance().call();

        GetMeasurementAccrDetailsRequestModel model = new GetMeasurementAccrDetailsRequestModel();
        // Requires an isMyTeamMember argument: a team-member view sends isPersonalDetail false,
        // and the user's own view sends true.
        model.setIsPersonalDetail(!getArguments().getBoolean("isMyTeamMember"));
        model.setUserID((PreferenceManager.getInstance().getIntValue("User Id ")));
        model.setContactID((PreferenceManager.getInstance().getIntValue("contact_id")));
        Log.e("Request", new Gson().toJson(model));

        iWebServices.getMeasurementAccrDetails(model).enqueue(new Callback<GetMeasurementAccrDetails>() {
            @Override
            public void onResponse(Call<GetMeasurementAccrDetails> call, Response<GetMeasurementAccrDetails> response) {
                Tools.hideProgress();
                Log.e("Response", new Gson().toJson(response.body()));

                // Only an HTTP success with a body and a true status builds the list; the chart
                // URL is stored in the same step.
                if (response.isSuccessful() && response.body() != null && response.body().getStatus()) {
                    setUpUi(response.body());
                    sizeChartUrl = response.body().getMeasurementImageUrl();
                } else {
                    Tools.showCustomDialog(getActivity(), response.body() != null
                            ? response.body().getErrorMessage().toString()
                            : getString(R.string.error_masg), false);
                }
            }

            @Override
            public void onFailure(Call<GetMeasurementAccrDetails> call, Throwable t) {
                Tools.hideProgress();
                Tools.showCustomDialog(getActivity(), getString(R.string.error_masg),false);
            }
        });
    }

    private void setUpUi(GetMeasurementAccrDetails response) {
        // The chart entry points are made visible only when the response carries an image URL.
        if (TextUtils.isEmpty(response.getMeasurementImageUrl())) {
            txtCheckSize.setVisibility(View.GONE);
            imgRuler.setVisibility(View.GONE);
        } else {
            txtCheckSize.setVisibility(View.VISIBLE);
            imgRuler.setVisibility(View.VISIBLE);

        }
        adapter = new MeasurementAdapter(this, response.getLstMeasurement());
        // The divider orientation is read from this manager, so the manager must exist before the
        // decoration is created.
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvMeasurementItems.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvMeasurementItems.getContext(), linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(rvMeasurementItems.getContext(), R.drawable.custom_divider));
        rvMeasurementItems.addItemDecoration(dividerItemDecoration);
        rvMeasurementItems.setLayoutManager(linearLayoutManager);

    }

    @Override
    protected void setListeners() {
        imgRuler.setOnClickListener(view -> showSizeChartPopUp());
        txtCheckSize.setOnClickListener(view -> showSizeChartPopUp());
    }

    @Override
    protected String getHeaderIcon() {
        return getString(R.string.measurement_icon);
    }

    @Override
    protected String getHeaderName() {
        return getResources().getString(R.string.txt_measurement);
    }

    @Override
    protected Integer getHeaderColor() {
        return R.color.dashboard_personal_info;
    }


    /**
     * Formats the present moment in the device's default time zone as zero-padded
     * day/month/four-digit year, so the fifth of March becomes "05/03/" followed by the year.
     */
    private String getCurrentDate() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date date = cal.getTime();
        return sdf.format(date);
    }

    /**
     * Inflates a new full-screen popup on each call and anchors it to the root layout. Glide loads
     * the chart into it asynchronously, so the popup can appear before the image does.
     */
    private void showSizeChartPopUp() {
        LayoutInflater inflater = (LayoutInflater)
                getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.pop_up_size_chart, null);
        mPopupWindow = new PopupWindow(
                popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );

        mPopupWindow.showAtLocation(mLinearLayout, Gravity.CENTER, 0, 0);
        final ImageView imgSizeChart = popupView.findViewById(R.id.img_size_chart);
        Glide.with(getActivity()).load(sizeChartUrl).into(imgSizeChart);

    }

    @Override
    protected void onBackPressed() {
        // A visible popup takes the back press; the base handling runs only when no popup is
        // showing.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setNewlyEdited(Boolean isNewlyEdited) {
        this.isNewlyEdited = isNewlyEdited;
    }

}
