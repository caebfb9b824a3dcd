/*
 * Shows email entries in a swipeable list built on the daimajia BaseSwipeAdapter, where dragging a
 * row from the right pulls out edit and delete buttons. The library calls generateView to inflate
 * a row and store its view holder in the tag, then fillValues to bind the entry at a position and
 * attach the action listeners. The list passed in is kept by reference, so a confirmed delete
 * removes the entry from it and refreshes this adapter. Edit opens an AddEmailFragment carrying
 * the entry and the response model. Delete runs a confirmed server request whose outcome is shown
 * in a dialog.
 */
package obriza.amo.olympics.dashboard.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.google.gson.Gson;

import java.util.List;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.dashboard.DashBoardActivity;
import obriza.amo.olympics.dashboard.fragments.AddEmailFragment;
import obriza.amo.olympics.domainmodels.requestmodel.DeleteEmailAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.responsemodel.DeleteEmailAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.GetEmailAccrDetails.GetEmailAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.GetEmailAccrDetails.LstGridEmail;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmailAdapter extends BaseSwipeAdapter {

    /**
     * Must be a DashBoardActivity, because the listeners cast it for dialogs and fragment loading.
     */
    Context mContext;
    List<LstGridEmail> emails;
    GetEmailAccrDetails responseModel;
    LayoutInflater layoutInflater;
    /**
     * A single request object shared by every delete; its ids are reset before each call.
     */
    DeleteEmailAccrDetailsRequestModel deleteRequestModel;
    IWebServices services;
    View view;
    /**
     * Holds the SwipeLayout of the most recently generated row only; it is replaced on every
     * generateView.
     */
    SwipeLayout swipeLayout;

    public EmailAdapter(Context context, List<LstGridEmail> emails, GetEmailAccrDetails responseModel) {

        this.mContext = context;
        this.emails = emails;
        this.responseModel = responseModel;
        this.layoutInflater = LayoutInflater.from(mContext);
        this.deleteRequestModel = new DeleteEmailAccrDetailsRequestModel();
    }

    @Override
    public View generateView(int i, ViewGroup viewGroup) {
        // Each generated row is set up once here; fillValues later reuses it through the tag, so
        // no view lookups are repeated on binding.
        view = layoutInflater.inflate(R.layout.email_single_row, viewGroup, false);
        EmailViewHolder emailViewHolder = new EmailViewHolder();
        emailViewHolder.linSwipe = (LinearLayout) view.findViewById(R.id.linSwipe);
        emailViewHolder.frmEdit = (LinearLayout) view.findViewById(R.id.frmEdit);
        emailViewHolder.frmDelete = (LinearLayout) view.findViewById(R.id.frmDelete);
        swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);
        // PullOut slides the hidden buttons in beside the content instead of revealing them
        // underneath.
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        // Dragging from the right edge exposes linSwipe, the container of the edit and delete
        // buttons.
        swipeLayout.addDrag(SwipeLayout.DragEdge.Right, emailViewHolder.linSwipe);
        emailViewHolder.txtEmailType = (TextView) view.findViewById(R.id.txtEmailTypeSingleRow);
        emailViewHolder.txtEmail = (TextView) view.findViewById(R.id.txtEmailSingleRow);
        emailViewHolder.lblPrimary = (AppCompatTextView) view.findViewById(R.id.lblPrimary);
        view.setTag(emailViewHolder);
        return view;
    }

    @Override
    public void fillValues(int position, View convertView) {

        // The tag is the holder stored by generateView, so convertView must come from that method.
        final EmailViewHolder emailViewHolder = (EmailViewHolder) convertView.getTag();
        // INVISIBLE keeps the label's space so text lines up on primary and non-primary rows.
        if (emails.get(position).getIsPrimary()) {
            emailViewHolder.lblPrimary.setVisibility(View.VISIBLE);
        } else {
            emailViewHolder.lblPrimary.setVisibility(View.INVISIBLE);
        }

        emailViewHolder.txtEmailType.setText(emails.get(position).getEmailType());
        emailViewHolder.txtEmail.setText(emails.get(position).getEmail());
        // Listeners are replaced on each fill and capture this position, which indexes emails when
        // clicked.
        emailViewHolder.frmDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tools.getAlertDialog((Activity) mContext, "Delete", "Are you sure you want to delete " + emails.get(position).getEmail() + " ?",
                        mContext.getResources().getString(R.string.txt_yes),
                        view1 -> {
                            services = ApiService.getInstance().call();
                            // Any open row is closed before the request, so the list is not left
                            // swiped while progress shows.
                            closeAllItems();
                            // Ids come from the response model and the entry at this position at
                            // the moment Yes is pressed.
                            deleteRequestModel.setContactID(responseModel.getContactID());
                            deleteRequestModel.setEmailID(emails.get(position).getEmailId());
                            deleteRequestModel.setUserID(responseModel.getUserID());
                            Tools.showProgress(mContext);
                            Log.e("Delete Request Model", new Gson().toJson(deleteRequestModel).toString());
                            services.deleteEmailAccrDetails(deleteRequestModel).enqueue(new Callback<DeleteEmailAccrDetails>() {
                                @Override
                                public void onResponse(Call<DeleteEmailAccrDetails> call, Response<DeleteEmailAccrDetails> response) {

                                    Tools.hideProgress();
                                    Log.e("Delete Response json", new Gson().toJson(response.body()));
                                    // Success needs both a body and a null error message;
                                    // otherwise the error dialog is shown.
                                    if (response.body() != null && response.body().getErrorMessage() == null) {
                                        // Removes from the caller's list, redraws through this
                                        // adapter and confirms with a success dialog.
                                        emails.remove(position);
                                        EmailAdapter.this.notifyDataSetChanged();
                                        Tools.showCustomDialog((Activity) mContext, mContext.getString(R.string.txt_deleted_successfully), false);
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
                                    // The progress indicator is hidden on both paths so it never
                                    // stays up after the call ends.
                                    Tools.hideProgress();
                                    Tools.showCustomDialog((Activity) mContext, mContext.getString(R.string.error_masg), false);
                                }
                            });
                        },
                        mContext.getResources().getString(R.string.txt_no),
                        view1 -> {
                            // Declining the delete closes every open row.
                            EmailAdapter.this.closeAllItems();
                        }, false, true);
            }
        });

        emailViewHolder.frmEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LstGridEmail lstGridEmail = emails.get(position);
                Bundle bundle = new Bundle();
                AddEmailFragment addEmailFragment = new AddEmailFragment();
                // The entry and the whole response model are passed as Serializable values under
                // "edit_email" and "responseModel".
                bundle.putSerializable("edit_email", lstGridEmail);
                bundle.putSerializable("responseModel", EmailAdapter.this.responseModel);
                addEmailFragment.setArguments(bundle);
                ((DashBoardActivity) mContext).loadFragment(R.id.frmContainer, addEmailFragment, AddEmailFragment.class.getName(), false);
            }
        });
    }

    /**
     * Plain holder filled once in generateView and read back from the row's tag.
     */
    static class EmailViewHolder {
        LinearLayout linSwipe;
        LinearLayout frmEdit;
        LinearLayout frmDelete;
        TextView txtEmailType, txtEmail;
        AppCompatTextView lblPrimary;
    }

    /**
     * The library looks up the SwipeLayout in each row with this id, so it must match the id used
     * in generateView.
     */
    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipe;
    }

    @Override
    public int getCount() {
        return emails.size();
    }

    /**
     * Returns null; rows are read from emails directly by position instead.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
}
