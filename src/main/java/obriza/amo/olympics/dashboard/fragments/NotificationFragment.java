/*
 * Shows the user's notifications in a list fetched from the web service and opens each one in a
 * dialog. initializeViews starts the fetch. Its callback either hands the items to showList or
 * shows the blank layout with a no-notification message. A failed or false-status answer brings up
 * an error dialog instead. Tapping an item reports its message id through callUpdateNotification,
 * which sets the launcher badge from the returned count, then shows the description with each URL
 * made clickable into BrowserActivity. Closing that dialog with OK fetches the list again, so the
 * adapter is rebuilt from fresh data.
 */
package obriza.amo.olympics.dashboard.fragments;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import obriza.amo.olympics.R;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.base.BaseFragment;
import obriza.amo.olympics.dashboard.BrowserActivity;
import obriza.amo.olympics.dashboard.adapters.NotificationAdapter;
import obriza.amo.olympics.domainmodels.requestmodel.GetPersonalDataCommon;
import obriza.amo.olympics.domainmodels.requestmodel.UpdateNotificationRequestModel;
import obriza.amo.olympics.domainmodels.responsemodel.notification.GetNotificationCount;
import obriza.amo.olympics.domainmodels.responsemodel.notification.GetNotificationList;
import obriza.amo.olympics.domainmodels.responsemodel.notification.LstGridNotification;
import obriza.amo.olympics.services.ApiService;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationFragment extends BaseFragment {

    /**
     * listView and blankLayout are toggled as a pair: after a successful fetch exactly one of them
     * is visible.
     */
    private ListView listView;
    private LinearLayout blankLayout;

    @Override
    protected void initializeViews() {
        // Both views must be bound before callNotificationList runs, since its callback writes to
        // both fields.
        listView=findViewById(R.id.notificationLst);
        blankLayout=findViewById(R.id.layout_blank);
        callNotificationList();
    }
    @Override
    protected Integer getHeaderColor() {
        return R.color.dashboard_personal_info;
    }

    /**
     * Left empty: this screen has nothing to save.
     */
    @Override
    protected void onSaveButtonClick() {

    }
    private void callNotificationList(){
        // The progress shown here is hidden on every path of both callbacks below, success or
        // failure.
        Tools.showProgress(getActivity());
        IWebServices iWebServices = ApiService.getInstance().call();
        GetPersonalDataCommon getPersonalDataCommon = new GetPersonalDataCommon();
        // The user id is read under the key "User Id ", trailing space included;
        // callUpdateNotification reads the same exact key.
        getPersonalDataCommon.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
        iWebServices.getNotificationList(getPersonalDataCommon).enqueue(new Callback<GetNotificationList>() {
            @Override
            public void onResponse(Call<GetNotificationList> call, Response<GetNotificationList> response) {
                // A body with a false status goes to the error dialog below, just like an HTTP
                // error or a missing body.
                if(response.isSuccessful() && response.body()!=null && response.body().getStatus()){
                    // A null list and an empty list both lead to the blank layout.
                    if(response.body().getLstGridNotification()!=null && response.body().getLstGridNotification().size()>0){
                        listView.setVisibility(View.VISIBLE);
                        blankLayout.setVisibility(View.GONE);
                        // The adapter and the texts need the activity, which has gone if the user left.
                        if(getActivity()!=null) {
                            showList(response.body().getLstGridNotification());
                        }
                    }else{
                        listView.setVisibility(View.GONE);
                        blankLayout.setVisibility(View.VISIBLE);
                        if(getActivity()!=null) {
                            ((TextView)blankLayout.findViewById(R.id.label_blank)).setText(getResources().getString(R.string.txt_no_notification));
                            ((TextView)blankLayout.findViewById(R.id.label_blank)).setTextColor(getResources().getColor(R.color.dashboard_personal_info));
                        }
                    }
                    Tools.hideProgress();
                }else {
                    if(getActivity()!=null) {
                        // The server's error message is shown only when the HTTP call succeeded
                        // with a body whose status was false; otherwise the generic error string
                        // is used.
                        Tools.showCustomDialog(getActivity(),(response.isSuccessful() && response.body()!=null?response.body().getErrorMessage()+ "": getActivity().getResources().getString(R.string.error_masg)),false);
                    }
                    Tools.hideProgress();
                }
            }

            @Override
            public void onFailure(Call<GetNotificationList> call, Throwable t) {
                if(getActivity()!=null) {
                    Tools.showCustomDialog(getActivity(),getString(R.string.error_masg),false);
                }
                Tools.hideProgress();
            }
        });
    }
    /**
     * Reports msgId as opened, along with the stored contact and user ids, and sets the app icon
     * badge to the total the server returns. It runs without a progress indicator and does not
     * touch the list; the list refreshes only when the dialog's OK is pressed.
     */
    private void callUpdateNotification(int msgId){

        IWebServices iWebServices = ApiService.getInstance().call();
        UpdateNotificationRequestModel updateNotificationRequestModel = new UpdateNotificationRequestModel();
        updateNotificationRequestModel.setContactID(PreferenceManager.getInstance().getIntValue("contact_id"));
        updateNotificationRequestModel.setUserID(PreferenceManager.getInstance().getIntValue("User Id "));
        updateNotificationRequestModel.setMsgID(msgId);
        iWebServices.getUpdateNotificationCount(updateNotificationRequestModel).enqueue(new Callback<GetNotificationCount>() {
            @Override
            public void onResponse(Call<GetNotificationCount> call, Response<GetNotificationCount> response) {
                Log.e("UNotificationCount","success : "+response );
                // Only a successful answer carries the count; an HTTP error answer has no body.
                if(response.body()!=null && response.body().getStatus()) {
                    // The badge takes the server's total, not a count kept on the device.
                    ShortcutBadger.applyCount(getActivity(), response.body().getTotalNotificationCount());
                }
            }

            @Override
            public void onFailure(Call<GetNotificationCount> call, Throwable t) {
                Log.e("UNotificationCount","success");
            }
        });
    }
    /**
     * Binds the items to a NotificationAdapter and sets what a tap does. The click handler reads
     * the same lstGridNotifications list by position, so that list must stay in the order the
     * adapter shows it.
     */
    private void showList(final List<LstGridNotification> lstGridNotifications) {
        final NotificationAdapter notificationAdapter = new NotificationAdapter(getActivity(), lstGridNotifications);
        listView.setAdapter(notificationAdapter);
        listView.setOnItemClickListener( (parent, view, position, id) -> {
            // The read report is sent before the dialog is built, and nothing waits for its
            // answer.
            callUpdateNotification(lstGridNotifications.get(position).getMsgID());
            String description= lstGridNotifications.get(position).getMsgDescription();
            List<String> urls = Tools.extractUrls(description);
            // Passing the URLs through a HashSet drops duplicates, so each distinct URL gets one
            // span. The set loses the order Tools.extractUrls returned, which does not matter
            // because each span's place comes from a lookup in the text.
            HashSet<String> hashSet = new HashSet<String>(urls);
            urls.clear();
            urls.addAll(hashSet);
            // The description is framed by a "***" line above and below, and span positions are
            // looked up in this framed string, not in the bare description. For example, after the
            // 4-character "***\n" and the 14-character "Description : ", the description's first
            // character sits at index 18.
            String descriptionStr="***\n"+"Description : "+description+"\n***";
            SpannableString spannableString = new SpannableString(descriptionStr);
            if(urls.size()>0)
            {
                // make every link in the description open in the in-app browser
                for(int i=0;i<urls.size();i++){
                    String url=urls.get(i);
                    // Each span captures its own url, so a tap opens BrowserActivity on that link
                    // with the screen's header colour as the toolbar colour. The span covers the
                    // start and end indexes that Tools.startEndPosition gives for the URL within
                    // descriptionStr.
                    spannableString.setSpan(new ClickableSpan() {
                                                @Override
                                                public void onClick(View textView) {
                                                    Intent intent = new Intent(getActivity(), BrowserActivity.class);
                                                    intent.putExtra("url", url);
                                                    intent.putExtra("toolbarColor", getActivity().getResources().getColor(R.color.dashboard_personal_info));
                                                    getActivity().startActivity(intent);
                                                }
                                            },
                            Tools.startEndPosition(descriptionStr, url)[0],
                            Tools.startEndPosition(descriptionStr, url)[1],
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }
            // OK reloads the whole list, which rebuilds the adapter and this click handler; the
            // remaining handler arguments are passed as null.
            Tools.getAlertDialogForNotification(getActivity(), lstGridNotifications.get(position).getMsgTitle(), spannableString, "OK", view1 -> {
                callNotificationList();
            }, null, null, false, false);
        });
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected String getHeaderIcon() {
        return getString(R.string.icon_notification_bell2);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_notification;
    }

    @Override
    protected String getHeaderName() {
        // Unlike the icon, the header title is a literal rather than a string resource.
        return "Notifications";
    }

}
