/*
 * Shows a swipeable list of the user's event entries, where each row hides edit and delete actions
 * behind a swipe. onBindViewHolder fills a row from one LstEventGrdList and wires both actions to
 * the holder. Edit opens AddEventFragment with the entry as an argument. Delete asks for
 * confirmation, sends a delete request through Retrofit, and on success removes the entry from the
 * shared list and asks the owning fragment to refresh. Swipe state is kept per event id so
 * recycled rows don't inherit another event's open state.
 */
package obriza.amo.olympics.dashboard.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.ArrayList;
import java.util.List;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.dashboard.DashBoardActivity;
import obriza.amo.olympics.dashboard.fragments.AddEventFragment;
import obriza.amo.olympics.dashboard.fragments.EventFragment;
import obriza.amo.olympics.domainmodels.requestmodel.DeleteEventAccrDetailsRequestModel;
import obriza.amo.olympics.domainmodels.responsemodel.DeleteEventAccrDetails;
import obriza.amo.olympics.domainmodels.responsemodel.GetEventAccrDetails.LstEventGrdList;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.AdapterSwipeElementListener;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.EventViewHolder> {

    /**
     * Holds the open or closed swipe state keyed by event id, so a recycled row shows the state of
     * the event now bound to it.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();

    Context mContext;
    /**
     * Same list object the caller passed in; a successful delete removes from it directly before
     * the fragment is notified.
     */
    List<LstEventGrdList> events;
    LayoutInflater layoutInflater;

    IWebServices services;
    /**
     * One request object shared by every delete; its three fields are overwritten before each
     * call.
     */
    DeleteEventAccrDetailsRequestModel requestModel;
    EventFragment fragment;
    View view;

    public EventAdapter(EventFragment fragment, Context mContext, List<LstEventGrdList> events) {
        this.mContext = mContext;
        this.events = events;
        this.fragment = fragment;
        layoutInflater = LayoutInflater.from(this.mContext);
        requestModel = new DeleteEventAccrDetailsRequestModel();
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.event_list_single_row, parent, false);
        // Runs on every inflate; with true, opening one row's swipe closes any other open row.
        viewBinderHelper.setOpenOnlyOne(true);

        return new EventViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EventViewHolder holder, int position) {

        StringBuilder modalText = new StringBuilder("");
        List<String> modalListArry = new ArrayList<>();
        LstEventGrdList event = events.get(position);

        // The event id string is the key the helper uses to restore this row's swipe position, so
        // getEventId() must not be null here.
        viewBinderHelper.bind(holder.swipeRevealLayout, event.getEventId().toString());

        holder.txtEventTitle.setText(events.get(position).getEvent());
        if (!events.get(position).getEntryFormSubmitted()) {
            holder.txtFormStatus.setVisibility(View.VISIBLE);
            holder.txtFormStatus.setText(" Form pending");
        } else {
            holder.txtFormStatus.setText(" Form submitted");
        }
        // Each label keeps its prefix and gets its value appended only when that value is not
        // empty. For example, size "12" with an empty position gives "Field: 12" and "Position: ".
        if (TextUtils.isEmpty(events.get(position).getSizeOfField()) && TextUtils.isEmpty(events.get(position).getPositionInField())) {
            holder.txtEventField.setText("Field: ");
            holder.txtEventPosition.setText("Position: ");
        } else {
            if (TextUtils.isEmpty(events.get(position).getSizeOfField())) {
                holder.txtEventField.setText("Field: ");
                holder.txtEventPosition.setText("Position: " + events.get(position).getPositionInField());
            } else if (TextUtils.isEmpty(events.get(position).getPositionInField())) {
                holder.txtEventField.setText("Field: " + events.get(position).getSizeOfField());
                holder.txtEventPosition.setText("Position: ");
            } else {
                holder.txtEventField.setText("Field: " + events.get(position).getSizeOfField());
                holder.txtEventPosition.setText("Position: " + events.get(position).getPositionInField());
            }

        }
        // Rows without notes hide the note line, so a recycled row never shows an earlier event's
        // note.
        if (TextUtils.isEmpty(events.get(position).getNotes())) {
            holder.txtAddNote.setVisibility(View.GONE);
        } else {
            holder.txtAddNote.setVisibility(View.VISIBLE);
            holder.txtAddNote.setText("Note: " + events.get(position).getNotes().toString());
        }


        if (events.get(position).getMedal())
            modalListArry.add("Medals");
        if (events.get(position).getOfficial())
            modalListArry.add("Official");
        if (events.get(position).getDiploma())
            modalListArry.add("Diploma");

        // Joins the chosen labels with " ," and ends the last one with " .". For example, Medals
        // and Diploma give "Medals ,Diploma .".
        for (int i = 0; i < modalListArry.size(); i++) {
            modalText.append(modalListArry.get(i));

            if (i == modalListArry.size() - 1) {
                modalText.append(" .");
            } else {
                modalText.append(" ,");
            }

        }

        // The text is empty only when none of the three flags is set, and then the line is hidden.
        if (!TextUtils.isEmpty(modalText)) {
            holder.txtCheckBoxSelected.setVisibility(View.VISIBLE);
            holder.txtCheckBoxSelected.setText(modalText);
        } else {
            holder.txtCheckBoxSelected.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind. Each captures the position as it was at bind time.
        holder.frmDelete.setOnClickListener(view -> holder.deleteOnClick(view, position));
        holder.frmEdit.setOnClickListener(view -> holder.editOnClick(view, position));


    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    /**
     * The row's edit and delete buttons call this holder's two callbacks.
     */
    class EventViewHolder extends RecyclerView.ViewHolder implements AdapterSwipeElementListener {

        LinearLayout linSwipe, frmEdit, frmDelete, linPositionField;
        TextView txtEventTitle, txtEventPosition, txtEventField, txtAddNote, txtCheckBoxSelected, txtFormStatus;
        View divider;
        SwipeRevealLayout swipeRevealLayout;

        public EventViewHolder(View itemView) {
            super(itemView);

            linSwipe = itemView.findViewById(R.id.linSwipe);

            linPositionField = itemView.findViewById(R.id.ll_field_position);

            frmEdit = itemView.findViewById(R.id.frmEdit);
            frmDelete = itemView.findViewById(R.id.frmDelete);


            txtEventTitle = itemView.findViewById(R.id.txtEventTitle);
            txtEventPosition = itemView.findViewById(R.id.txtEventPosition);
            txtEventField = itemView.findViewById(R.id.txtEventField);
            txtAddNote = itemView.findViewById(R.id.edtAddNote);
            txtCheckBoxSelected = itemView.findViewById(R.id.txtCheckboxSelected);

            txtFormStatus = itemView.findViewById(R.id.txtFormStatus);
            divider = itemView.findViewById(R.id.view);

            swipeRevealLayout = (SwipeRevealLayout) itemView.findViewById(R.id.swipe);
        }

        @Override
        public void editOnClick(View view, int position) {

            AddEventFragment addEventFragment = new AddEventFragment();

            Bundle bundle = new Bundle();
            // LstEventGrdList has to be Serializable to go into the bundle. mContext must be a
            // DashBoardActivity for the cast below, which swaps AddEventFragment into
            // frmContainer.
            bundle.putSerializable("edit_event", events.get(position));
            addEventFragment.setArguments(bundle);

            ((DashBoardActivity) mContext).loadFragment(R.id.frmContainer, addEventFragment, AddEventFragment.class.getName(), false);
        }

        @Override
        public void deleteOnClick(View view, int position) {

            // Captured so the "No" callback can close this row's swipe layout by its event id.
            LstEventGrdList event = events.get(position);

            // mContext must be an Activity. The "Yes" callback builds and sends the delete
            // request, and the "No" callback only closes the row.
            Tools.getAlertDialog((Activity) mContext, "Delete", "Are you sure you want to delete " + events.get(position).getEvent() + " ?", mContext.getResources().getString(R.string.txt_yes), dialogInterface -> {

                // Contact and user ids come from stored preferences, and the entry id comes from
                // the row being deleted.
                requestModel.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
                requestModel.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
                requestModel.setEventEntryID(events.get(position).getEventEntryID());
                services = ApiService.getInstance().call();
                // The progress indicator is shown before the call is queued, and each callback
                // hides it first.
                Tools.showProgress(mContext);
                services.deleteEventAccrDetails(requestModel).enqueue(new Callback<DeleteEventAccrDetails>() {
                    @Override
                    public void onResponse(Call<DeleteEventAccrDetails> call, Response<DeleteEventAccrDetails> response) {
                        Tools.hideProgress();
                        // Success needs both a body and a true status. Only then is the entry
                        // removed at the captured position and the fragment told to refresh.
                        if (response.body() != null && response.body().getStatus()) {
                            events.remove(position);
                            fragment.notifyDataSetChanged();
                        } else if (response.body() != null) {
                            // A body with a false status shows the server's own error message.
                            Tools.showCustomDialog((Activity) mContext, response.body().getErrorMessage().toString(), false);
                        } else {
                            // Retrofit leaves the body null for non-2xx responses, and then a
                            // generic error is shown.
                            Tools.showCustomDialog((Activity) mContext, mContext.getString(R.string.error_masg), false);
                        }
                    }

                    @Override
                    public void onFailure(Call<DeleteEventAccrDetails> call, Throwable t) {
                        // Network or conversion failure: hide progress and show the generic error.
                        Tools.hideProgress();
                        Tools.showCustomDialog((Activity) mContext, mContext.getString(R.string.error_masg), false);

                    }
                });

            }, mContext.getResources().getString(R.string.txt_no), dialogInterface -> {
                // Declining closes the revealed actions so the row slides back.
                viewBinderHelper.closeLayout(event.getEventId().toString());
            }, false, true);
        }

    }
}
