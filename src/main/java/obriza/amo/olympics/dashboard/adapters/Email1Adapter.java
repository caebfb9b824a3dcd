/*
 * Shows a list of email entries in a RecyclerView where each row can be swiped open to reveal edit
 * and delete actions. The adapter holds the same list instance the caller passes in, so a
 * successful delete removes the entry from that shared list before the owning fragment is asked to
 * refresh. Edit hands the row and the whole response model to an AddEmailFragment through a Bundle
 * and loads it into the dashboard container. Delete first asks for confirmation. It then sends a
 * request built from the response model's contact and user ids plus the row's email id, and
 * reports failures in a dialog.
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
import com.google.gson.Gson;

import java.util.List;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.dashboard.DashBoardActivity;
import obriza.amo.olympics.dashboard.fragments.AddEmailFragment;
import obriza.amo.olympics.dashboard.fragments.EmailFragment;
import obriza.amo.olympics.domainmodels.requestmodel.DeleteEmailAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.responsemodel.DeleteEmailAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.GetEmailAccrDetails.GetEmailAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.GetEmailAccrDetails.LstGridEmail;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.AdapterSwipeElementListener;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Email1Adapter extends RecyclerView.Adapter<Email1Adapter.EmailViewHolder> {

    /**
     * Must be a DashBoardActivity: both actions cast it to Activity for dialogs and to
     * DashBoardActivity to load fragments.
     */
    Context mContext;
    List<LstGridEmail> emails;
    /**
     * Source of the contact and user ids sent with every delete, and passed whole to the edit
     * screen.
     */
    GetEmailAccrDetails responseModel;
    LayoutInflater layoutInflater;
    /**
     * One request object reused for every delete; its three ids are overwritten just before each
     * call.
     */
    DeleteEmailAccrDetailsRequestModel deleteRequestModel;
    IWebServices services;
    EmailFragment fragment;
    View view;

    /**
     * Tracks the open or closed state of each row by a string key, so a recycled view shows the
     * state of the entry it now holds.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
    /**
     * Matches the Bundle key under which editOnClick stores the response model.
     */
    public static final String ADD_EMAIL = "responseModel";

    @Override
    public void onBindViewHolder(EmailViewHolder holder, final int position) {

        LstGridEmail lstGridEmail = emails.get(position);
        // The email id is the key, so it must be unique per row; the same key is used later to
        // close the row when a delete is cancelled.
        viewBinderHelper.bind(holder.swipeRevealLayout, lstGridEmail.getEmailId().toString());

        // INVISIBLE rather than GONE keeps the label's space, so rows line up whether or not the
        // entry is primary.
        if (emails.get(position).getIsPrimary()) {
            holder.lblPrimary.setVisibility(View.VISIBLE);
        } else {
            holder.lblPrimary.setVisibility(View.INVISIBLE);
        }

        holder.txtEmailType.setText(emails.get(position).getEmailType());
        holder.txtEmail.setText(emails.get(position).getEmail());
        // Listeners are set on every bind and capture the position of this bind, which the
        // handlers use to index into emails.
        holder.frmDelete.setOnClickListener(view -> holder.deleteOnClick(view, position));
        holder.frmEdit.setOnClickListener(view -> holder.editOnClick(view, position));
    }

    @Override
    public int getItemCount() {
        return emails.size();
    }

    /**
     * Holds the views of one row and implements the swipe-action callbacks, so each action works
     * on the row at the given position.
     */
    class EmailViewHolder extends RecyclerView.ViewHolder implements AdapterSwipeElementListener {
        LinearLayout linSwipe;
        LinearLayout frmEdit;
        LinearLayout frmDelete;
        TextView txtEmailType, txtEmail;
        AppCompatTextView lblPrimary;
        SwipeRevealLayout swipeRevealLayout;

        public EmailViewHolder(View itemView) {
            super(itemView);
            linSwipe = (LinearLayout) itemView.findViewById(R.id.linSwipe);
            frmEdit = (LinearLayout) itemView.findViewById(R.id.frmEdit);
            frmDelete = (LinearLayout) itemView.findViewById(R.id.frmDelete);
            txtEmailType = (TextView) itemView.findViewById(R.id.txtEmailTypeSingleRow);
            txtEmail = (TextView) itemView.findViewById(R.id.txtEmailSingleRow);
            lblPrimary = (AppCompatTextView) itemView.findViewById(R.id.lblPrimary);
            swipeRevealLayout = (SwipeRevealLayout) itemView.findViewById(R.id.swipe);
        }

        @Override
        public void editOnClick(View view, int position) {
            LstGridEmail lstGridEmail = emails.get(position);
            Bundle bundle = new Bundle();
            AddEmailFragment addEmailFragment = new AddEmailFragment();
            // The entry and the response model travel as Serializable values under the keys
            // "edit_email" and "responseModel".
            bundle.putSerializable("edit_email", lstGridEmail);
            bundle.putSerializable("responseModel", Email1Adapter.this.responseModel);
            addEmailFragment.setArguments(bundle);
            ((DashBoardActivity) mContext).loadFragment(R.id.frmContainer, addEmailFragment, AddEmailFragment.class.getName(), false);
        }

        @Override
        public void deleteOnClick(View view, int position) {
            LstGridEmail gridEmail = emails.get(position);
            // Only the Yes handler talks to the server; No just closes the swiped row.
            Tools.getAlertDialog((Activity) mContext, "Delete", "Are you sure you want to delete " + emails.get(position).getEmail() + " ?",
                    mContext.getResources().getString(R.string.txt_yes), view1 -> {
                        services = ApiService.getInstance().call();
                        // The ids are filled at confirm time, so the request carries the entry at
                        // this position and the current response model's ids.
                        deleteRequestModel.setContactID(responseModel.getContactID());
                        deleteRequestModel.setEmailID(emails.get(position).getEmailId());
                        deleteRequestModel.setUserID(responseModel.getUserID());
                        // The progress indicator is hidden in both onResponse and onFailure, so
                        // every completed call clears it.
                        Tools.showProgress(mContext);
                        Log.e("Delete Request Model", new Gson().toJson(deleteRequestModel).toString());
                        services.deleteEmailAccrDetails(deleteRequestModel).enqueue(new Callback<DeleteEmailAccrDetails>() {
                            @Override
                            public void onResponse(Call<DeleteEmailAccrDetails> call, Response<DeleteEmailAccrDetails> response) {

                                Tools.hideProgress();
                                Log.e("Delete Response json", new Gson().toJson(response.body()));
                                // Success means a body was returned and it carries no error
                                // message; anything else falls through to the error dialog.
                                if (response.body() != null && response.body().getErrorMessage() == null) {
                                    // Removes from the list shared with the caller; then the
                                    // owning fragment, not this adapter, is asked to refresh.
                                    emails.remove(position);
                                    fragment.notifyDataSetChanged();

                                } else {
                                    // An empty body (e.g. HTTP error) falls back to the generic error text
                                    String message = response.body() != null
                                            ? response.body().getErrorMessage().toString()
                                            : mContext.getString(R.string.error_masg);
                                    Tools.showCustomDialog((Activity) mContext, message, false);
                                }
                            }

                            @Override
                            public void onFailure(Call<DeleteEmailAccrDetails> call, Throwable t) {
                                Tools.hideProgress();
                                // Network or conversion failures show the generic error text.
                                Tools.showCustomDialog((Activity) mContext, mContext.getString(R.string.error_masg), false);
                            }
                        });
                    }, mContext.getResources().getString(R.string.txt_no), view1 -> {

                // Closes the row by the same email-id key it was bound with, sliding it shut after
                // the user declines.
                viewBinderHelper.closeLayout(gridEmail.getEmailId().toString());
            }, false, true);
        }
    }

    /**
     * Stores the list by reference, so later removals change the caller's list too; the inflater
     * and request object are created once here.
     */
    public Email1Adapter(EmailFragment fragment, Context context, List<LstGridEmail> emails, GetEmailAccrDetails responseModel) {

        this.mContext = context;
        this.emails = emails;
        this.responseModel = responseModel;
        this.fragment = fragment;
        this.layoutInflater = LayoutInflater.from(mContext);
        this.deleteRequestModel = new DeleteEmailAccrDetailsRequestModel();
    }

    @Override
    public EmailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = layoutInflater.inflate(R.layout.email1_single_row, parent, false);
        // Opening one row closes any other open row.
        viewBinderHelper.setOpenOnlyOne(true);

        return new EmailViewHolder(view);
    }
}
