/*
 * Shows phone numbers in swipeable RecyclerView rows whose hidden actions edit or delete the
 * number. Binding keys each row's swipe state by phone number ID through one ViewBinderHelper and
 * wires both actions to the holder with the position of that bind. Edit opens AddPhoneFragment
 * with the phone and the whole response model as arguments. Delete asks for confirmation, sends a
 * delete request through the API service and, on a reply with no error message, drops the phone
 * from the list and asks the fragment to refresh.
 */
package obriza.amo.olympics.dashboard.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.daimajia.swipe.SwipeLayout;
import com.google.gson.Gson;

import java.util.List;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.dashboard.DashBoardActivity;
import obriza.amo.olympics.dashboard.fragments.AddPhoneFragment;
import obriza.amo.olympics.dashboard.fragments.PhoneFragment;
import obriza.amo.olympics.domainmodels.responsemodel.DeletePhoneAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.DeletePhoneAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.responsemodel.GetPhoneAccrDetails.GetPhoneAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.GetPhoneAccrDetails.LstGridPhone;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.AdapterSwipeElementListener;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneAdapter extends RecyclerView.Adapter<PhoneAdapter.PhoneViewHolder> {

    Context mContext;
    List<LstGridPhone> phones;
    LayoutInflater layoutInflater;
    /**
     * Passed whole to the edit screen together with the chosen phone.
     */
    GetPhoneAccrDetails responseModel;
    PhoneFragment fragment;

    IWebServices services;
    SwipeLayout swipeLayout;
    View view;
    /**
     * One request object serves every delete; each confirmation overwrites its three fields before
     * sending.
     */
    DeletePhoneAccrDetailsRequestModel requestModel;

    public PhoneAdapter(PhoneFragment phoneFragment, Context context, List<LstGridPhone> lstGridPhones, GetPhoneAccrDetails responseModel) {

        this.mContext = context;
        this.phones = lstGridPhones;
        this.responseModel = responseModel;
        this.fragment = phoneFragment;
        layoutInflater = LayoutInflater.from(mContext);

        requestModel = new DeletePhoneAccrDetailsRequestModel();

    }

    @Override
    public PhoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = layoutInflater.inflate(R.layout.phone_single_row, parent, false);

        // Lets only one row stay swiped open at a time; setting it on each row creation repeats
        // the same setting.
        viewBinderHelper.setOpenOnlyOne(true);

        return new PhoneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhoneViewHolder holder, int position) {

        LstGridPhone phone = phones.get(position);

        // Keying by phone number ID makes the open or closed state follow the phone, not the
        // recycled view; the same key closes the row when a delete is declined.
        viewBinderHelper.bind(holder.swipeRevealLayout, "" + phone.getPhoneNumberID());

        // INVISIBLE, unlike GONE, keeps the label's space, so rows line up whether the phone is
        // primary or not.
        if (phones.get(position).isIsPrimary()) {
            holder.lblPrimary.setVisibility(View.VISIBLE);
        } else {
            holder.lblPrimary.setVisibility(View.INVISIBLE);
        }

        holder.txtPhoneType.setText(phones.get(position).getPhoneType());
        holder.txtPhone.setText(phones.get(position).getPhoneNumberWithCode());

        // Both click handlers use the position from this bind.
        holder.frmDelete.setOnClickListener(view -> {

            holder.deleteOnClick(view, position);

        });

        holder.frmEdit.setOnClickListener(view -> {

            holder.editOnClick(view, position);

        });

    }

    @Override
    public int getItemCount() {
        return phones.size();
    }


    class PhoneViewHolder extends RecyclerView.ViewHolder implements AdapterSwipeElementListener {

        SwipeRevealLayout swipeRevealLayout;
        TextView txtPhoneType, txtPhone;
        LinearLayout frmEdit, frmDelete, linSwipe;
        AppCompatTextView lblPrimary;

        public PhoneViewHolder(View itemView) {
            super(itemView);

            linSwipe = (LinearLayout) itemView.findViewById(R.id.linSwipe);

            frmEdit = (LinearLayout) itemView.findViewById(R.id.frmEdit);
            frmDelete = (LinearLayout) itemView.findViewById(R.id.frmDelete);

            swipeRevealLayout = (SwipeRevealLayout) itemView.findViewById(R.id.swipe);
            txtPhoneType = itemView.findViewById(R.id.txtPhoneTypeSingleRow);
            txtPhone = itemView.findViewById(R.id.txtPhoneSingleRow);
            lblPrimary = itemView.findViewById(R.id.lblPrimary);

        }

        @Override
        public void editOnClick(View view, int position) {

            LstGridPhone lstGridPhone = phones.get(position);

            AddPhoneFragment addPhoneFragment = new AddPhoneFragment();

            // The phone goes under "edit_phone" and the full response under "add_phone"; mContext
            // must be a DashBoardActivity for the cast that loads the fragment.
            Bundle bundle = new Bundle();
            bundle.putSerializable("edit_phone", lstGridPhone);
            bundle.putSerializable("add_phone", responseModel);

            addPhoneFragment.setArguments(bundle);

            ((DashBoardActivity) mContext).loadFragment(R.id.frmContainer, addPhoneFragment, AddPhoneFragment.class.getName(), false);

        }

        @Override
        public void deleteOnClick(View view, int position) {

            LstGridPhone lstGridPhone = phones.get(position);
            // The request is built and sent only after the user confirms in the dialog.
            Tools.getAlertDialog(((Activity) mContext), "Delete", "Are you sure you want to delete " + phones.get(position).getPhoneNumber() + " ?",
                    mContext.getResources().getString(R.string.txt_yes), (View view1) -> {

                // The contact and user IDs are read from preferences at the moment of
                // confirmation.
                requestModel.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));

                requestModel.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
                requestModel.setPhoneNumberID(phones.get(position).getPhoneNumberID());

                services = ApiService.getInstance().call();

                // The progress indicator stays up until either callback hides it.
                Tools.showProgress(mContext);

                Log.e("phnReqModel ", new Gson().toJson(requestModel));

                // Retrofit runs the request in the background and delivers the callbacks on the
                // main thread, so they may change the list and show dialogs.
                services.deletePhoneAccrDetails(requestModel).enqueue(new Callback<DeletePhoneAccrDetails>() {
                    @Override
                    public void onResponse(Call<DeletePhoneAccrDetails> call, Response<DeletePhoneAccrDetails> response) {
                        Tools.hideProgress();

                        Log.e("PhnResposeModel ", new Gson().toJson(response.body()));

                        // A body with a null error message counts as success; a body with a
                        // message shows that message, and a missing body shows the generic error
                        // text.
                        if ((response.body() != null) && (response.body().getErrorMessage() == null)) {

                            // Removes by the position captured at bind time, then asks the
                            // fragment to refresh the list.
                            phones.remove(position);
                            fragment.notifyDataSetChanged();

                        } else if (response.body() != null) {
                            Tools.showCustomDialog(((Activity) mContext), response.body().getErrorMessage().toString(), false);

                        } else {
                            Tools.showCustomDialog(((Activity) mContext), mContext.getString(R.string.error_masg), false);
                        }
                    }

                    @Override
                    public void onFailure(Call<DeletePhoneAccrDetails> call, Throwable t) {
                        Tools.hideProgress();

                        Tools.showCustomDialog(((Activity) mContext), mContext.getString(R.string.error_masg), false);
                    }
                });

            }, mContext.getResources().getString(R.string.txt_no), view1 -> {
                // Declining closes the swiped row so its actions hide again.
                viewBinderHelper.closeLayout(lstGridPhone.getPhoneNumberID() + "");

            }, false, true);
        }
    }

    /**
     * Instance field initializers run before the constructor body wherever they sit in the class,
     * so this helper exists before any row is created.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();

}
