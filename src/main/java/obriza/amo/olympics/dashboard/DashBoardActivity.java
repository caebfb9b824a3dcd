/*
 * Hosts the dashboard by loading a DashBoardFragment into frmContainer when views are initialized.
 * It registers no listeners, opts out of custom theming and of entry/exit animations, and returns
 * null for transition values.
 */
package obriza.amo.olympics.dashboard;

import obriza.amo.olympics.R;
import obriza.amo.olympics.base.BaseActivity;
import obriza.amo.olympics.base.helpers.TransitionAnimValues;
import obriza.amo.olympics.dashboard.fragments.DashBoardFragment;

public class DashBoardActivity extends BaseActivity {


    @Override
    protected void initializeViews() {
        loadFragment(R.id.frmContainer, new DashBoardFragment(), null, false);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_dash_board;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setCustomTheme() {

    }

    @Override
    protected boolean isCustomThemeNeeded() {
        return false;
    }

    @Override
    protected TransitionAnimValues getTransitionAnimations() {
        return null;
    }

    @Override
    protected boolean isEntryExitAnimNeeded() {
        return false;
    }
}
