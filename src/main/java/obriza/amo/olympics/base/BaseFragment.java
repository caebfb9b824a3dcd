/*
 * Base for the app's form screens. After the view is inflated from getContentViewLayout,
 * onViewCreated fills the shared header (title, back button, optional action button and colours),
 * then calls initializeViews and setListeners, and pads the top view by the status bar height. The
 * fragment is itself the text, checkbox and spinner listener, so any field a subclass registers
 * with it sets isNewlyEdited. onBackPressed reads that flag to decide between leaving at once and
 * asking before discarding changes.
 */
package obriza.amo.olympics.base;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andexert.library.RippleView;

import obriza.amo.olympics.R;
import obriza.amo.olympics.utility.Tools;

//region BaseFragment
public abstract class BaseFragment extends Fragment implements TextWatcher, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {


  /**
   * Set in onViewCreated; findViewById and getRootLayoutView depend on it and cannot work before
   * that call.
   */
  private View rootLayoutView;
  /**
   * Becomes true on the first change reported to any listener callback below; this class never
   * clears it.
   */
  protected boolean isNewlyEdited = false;
  Toolbar toolbar;

  protected abstract int getContentViewLayout();

  protected abstract void initializeViews();

  protected abstract void setListeners();

  protected abstract String getHeaderName();

  protected abstract String getHeaderIcon();

  protected abstract Integer getHeaderColor();

  protected abstract void onSaveButtonClick();


  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // accessing the root layout view.
    rootLayoutView = view;

    String headerName = getHeaderName();

    //region This part here is just for setting the screen header with title and its buttons
    ((TextView) rootLayoutView.findViewById(R.id.screenName)).setText(headerName);

    toolbar = (Toolbar) rootLayoutView.findViewById(R.id.toolbar2);

    // The layout must contain backButton as a RippleView. Its click runs this fragment's
    // onBackPressed, which is also what the activity's hardware back key reaches through the
    // ripple.
    Tools.setAfterRippleClick((RippleView) rootLayoutView.findViewById(R.id.backButton), clickedView -> onBackPressed());

    // The action button is optional; when present, a tap hides the keyboard before the subclass
    // saves.
    if (rootLayoutView.findViewById(R.id.actionButton) != null) {
      Tools.setAfterRippleClick((RippleView) rootLayoutView.findViewById(R.id.actionButton), clickedView -> {
        hideKeyboard();
        onSaveButtonClick();
      });
    }

    // Uses findViewById, which relies on rootLayoutView having been assigned above.
    setHeaderColour();

    //endregion

    initializeViews();
    // Runs after initializeViews so the views it wires up already exist.
    setListeners();

    // Pad the top view by the status bar height.
    LinearLayout llLayoutRoot = (LinearLayout) rootLayoutView.findViewById(R.id.topView);
    // topView must be a LinearLayout; the padding keeps the content below the translucent status
    // bar that BaseActivity turns on.
    llLayoutRoot.setPadding(0, getStatusBarHeight(), 0, 0);

  }

  // This method will return the StatusBar Height
  public int getStatusBarHeight() {
    int result = 0;
    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
    // getIdentifier returns 0 when the system has no such dimension, which leaves the height at 0.
    if (resourceId > 0) {
      result = getResources().getDimensionPixelSize(resourceId);
    }
    return result;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Inflated without a parent; the fragment manager attaches the returned view to the container.
    return inflater.inflate(getContentViewLayout(), null);
  }


  protected void onBackPressed() {
    Log.e("isNewlyEdited : ", isNewlyEdited + "");
    // With no recorded edit it leaves at once; otherwise it asks before discarding.
    if (!isNewlyEdited && getActivity() != null) {   //0 - there was no new edit for cur module, so just simply go back. 1 - show the warning popup.
      hideKeyboard();
      ((BaseActivity) getActivity()).callBackPressed();
    } else if (getActivity() != null) {
      Tools.showCustomDialog(getActivity(), "Are you sure you want to discard the changes?", true);
    }
  }

  protected <T extends View> T findViewById(Integer id) {
    // Unchecked cast to the type the caller expects. A wrong type fails with ClassCastException
    // where the result is used.
    return (T) getRootLayoutView().findViewById(id);
  }

  public View getRootLayoutView() {
    return rootLayoutView;
  }

  public BaseActivity getBaseActivity() {
    if (getActivity() != null)
      return (BaseActivity) getActivity();
    else
      return null;
  }

  protected void hideKeyboard() {
    // Force hide the keyboard.
    if (getActivity() != null) {
      View view = getActivity().getCurrentFocus();
      // Without a focused view there is no window token, so nothing is hidden.
      if (view != null) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }
    }
  }

  //isNewlyEdited : set to true if any edit text, cb , spinner changed.
  @Override
  public void afterTextChanged(Editable s) {

  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    Log.e("Edit text change>>", true + "");
    // Also fires for text set from code, so filling a field after setListeners already marks the
    // screen as edited.
    isNewlyEdited = true;
  }

  //region CHECKBOX EVENTS
  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    Log.e("cb onCheckedChanged>>", true + "");
    isNewlyEdited = true;
  }

  //endregion

  //region SPINNER EVENTS
  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    Log.e("Spnner onItemSelected>>", true + "");
    // A CustomSpinner also reports its setSelection calls here, so a selection made from code
    // counts as an edit.
    isNewlyEdited = true;
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {

  }
  //endregion

  //region setHeaderColor
  private void setHeaderColour() {

    Integer colourTo = R.color.statusbar_personal_info;

    // Maps the toolbar colour to a status-area colour. For example, dashboard_my_member gives
    // statusbar_my_team on topView and dashboard_my_member on the toolbar, and any colour not
    // listed falls through to statusbar_team_agreement.
    switch (getHeaderColor()) {
      case R.color.dashboard_personal_info:
        colourTo = R.color.statusbar_personal_info;
        break;
      case R.color.dashboard_my_member:
        colourTo = R.color.statusbar_my_team;
        break;
      case R.color.dashboard_team_other_information:
        colourTo = R.color.dashboard_team_other_information;
        break;
      default:
        colourTo = R.color.statusbar_team_agreement;
    }

    // Skipped when the fragment is detached, because ContextCompat.getColor needs a context.
    if (getActivity() != null) {
      findViewById(R.id.topView).setBackgroundColor(ContextCompat.getColor(getActivity(), colourTo));
      findViewById(R.id.toolbar2).setBackgroundColor(ContextCompat.getColor(getActivity(), getHeaderColor()));
    }
  }
  //endregion
}
//endregion
