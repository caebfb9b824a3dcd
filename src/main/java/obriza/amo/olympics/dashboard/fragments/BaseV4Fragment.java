/*
 * Abstract base for support-library fragments with a shared header. Subclasses supply the layout,
 * header text, view setup, listeners and save action. In onViewCreated it sets the title, sends
 * the back ripple to the activity's back handling and the action ripple to onSaveButtonClick. It
 * then runs initializeViews, then setListeners, and finally pads the top view below the status
 * bar. Every subclass layout must contain views with the ids screenName, backButton, actionButton
 * and topView.
 */
package obriza.amo.olympics.dashboard.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andexert.library.RippleView;

import obriza.amo.olympics.R;
import obriza.amo.olympics.base.BaseActivity;
import obriza.amo.olympics.utility.Tools;

public abstract class BaseV4Fragment extends Fragment {
    private View rootLayoutView;

    protected abstract void setListeners();

    protected abstract void initializeViews();

    protected abstract void onSaveButtonClick();

    protected abstract String getHeaderIcon();

    protected abstract String getHeaderName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getContentViewLayout(), null);
    }

    protected abstract int getContentViewLayout();


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored before initializeViews runs, because findViewById reads from it; before this
        // point it is null.
        this.rootLayoutView = view;
        TextView screenName = rootLayoutView.findViewById(R.id.screenName);
        screenName.setText(getHeaderName());
        Toolbar toolbar = rootLayoutView.findViewById(R.id.toolbar2);
        RippleView backButton = rootLayoutView.findViewById(R.id.backButton);
        Tools.setAfterRippleClick(backButton, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        RippleView actionButton = rootLayoutView.findViewById(R.id.actionButton);
        Tools.setAfterRippleClick(actionButton, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSaveButtonClick();
            }
        });

        // Subclass views are looked up before listeners are attached to them.
        initializeViews();
        setListeners();
        LinearLayout topView = rootLayoutView.findViewById(R.id.topView);
        // The top padding equals the status bar height, so the header starts below the bar.
        topView.setPadding(0, getStatusBarHeight(), 0, 0);
    }

    /**
     * Looks up the platform dimension status_bar_height. If it is missing, the id is 0 and the
     * result stays 0. For example, a 24dp bar at 3x density gives 72 pixels.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    protected void onBackPressed() {
        // Needs an attached activity; getActivity returns null once the fragment is detached.
        getActivity().onBackPressed();
    }

    protected View findViewById(Integer id) {
        return getRootLayoutView().findViewById(id);
    }


    public View getRootLayoutView() {
        return rootLayoutView;
    }

    public BaseActivity getBaseActivity() {
        // Casts the host activity and throws ClassCastException if it is not a BaseActivity.
        return (BaseActivity) getActivity();
    }
}
