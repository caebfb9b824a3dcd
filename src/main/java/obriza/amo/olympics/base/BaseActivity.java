/*
 * Base for the app's screens. It wraps the context so Typekit fonts apply, and onCreate calls the
 * subclass hooks in a fixed order: optional custom theme, content layout, translucent status bar,
 * then initializeViews. Starting an activity uses the forward pair of TransitionAnimValues and a
 * back press uses its back pair. The back key is redirected to a backButton view when one exists,
 * and callBackPressed gives fragments the platform's default back behaviour. loadFragment adds or
 * replaces fragments in a container.
 */
package obriza.amo.olympics.base;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.andexert.library.RippleView;
import com.tsengvn.typekit.TypekitContextWrapper;

import obriza.amo.olympics.R;
import obriza.amo.olympics.base.helpers.TransitionAnimValues;

//region BaseActivity
public abstract class BaseActivity extends AppCompatActivity {


  // Methods each activity should implement.
  protected abstract int getContentView();

  protected abstract void initializeViews();

  protected abstract void setListener();

  protected abstract boolean isEntryExitAnimNeeded();

  protected abstract TransitionAnimValues getTransitionAnimations();

  protected abstract boolean isCustomThemeNeeded();

  protected abstract void setCustomTheme();


  // Initiate Type Kit.
  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The theme has to be set before setContentView inflates the layout, or the views are built
    // with the previous theme.
    if (isCustomThemeNeeded()) {
      setCustomTheme();
    }
    setContentView(getContentView());

    setStatusBarTranslucent(true);

    initializeViews();
  }

  // Starts the activity and applies the entry/exit animations when the activity asks for them.
  public void startActivityAnimated(Intent i) {
    // overridePendingTransition only affects the transition of the startActivity call just made,
    // so it has to stay directly after it.
    startActivity(i);


    if (isEntryExitAnimNeeded() == true && getTransitionAnimations() != null)
      overridePendingTransition(getTransitionAnimations().getInAnim(), getTransitionAnimations().getOutAnim());


  }

  protected void setStatusBarTranslucent(boolean makeTranslucent) {
    if (makeTranslucent) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    } else {
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
  }

  @Override
  public void overridePendingTransition(int enterAnim, int exitAnim) {
    if (isEntryExitAnimNeeded() == true) {
      getIntent().addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
      super.overridePendingTransition(enterAnim, exitAnim);
    } else
      super.overridePendingTransition(enterAnim, exitAnim);
  }

  /**
   * Goes straight to the platform back behaviour and skips the backButton redirect in
   * onBackPressed. Fragments use it so that a back press started by the ripple does not re-enter
   * onBackPressed and trigger the ripple again.
   */
  public void callBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onBackPressed() {


    // If the layout has a backButton, the hardware back key acts like tapping it, so the
    // fragment's unsaved-changes check runs. A fragment added over another (a topic over the
    // information list) leaves the one below in the window, so the newest fragment's button goes first.
    Fragment top = getFragmentManager().findFragmentById(R.id.frmContainer);
    View backButton = top != null && top.getView() != null ? top.getView().findViewById(R.id.backButton) : null;
    if (backButton == null) backButton = findViewById(R.id.backButton);
    if (backButton != null) {
      Log.e("onBackPressed : ", "back btn");
      ((RippleView) backButton).animateRipple(0, 0);
    } else {
      Log.e("onBackPressed : ", "super");
      super.onBackPressed();
    }

    // Runs on both paths, so the back animation pair is requested even when only the ripple was
    // triggered.
    if (isEntryExitAnimNeeded() == true && getTransitionAnimations() != null)
      overridePendingTransition(getTransitionAnimations().getBackInAnim(), getTransitionAnimations().getBackOutAnim());

  }

  public void loadFragment(int container, Fragment fragment, String backStackName, Boolean isAdding) {
    Fragment currentFragemnt = getFragmentManager().findFragmentById(container);

    // Does nothing when the container already shows a fragment of the same class. For example,
    // loading a second instance of the fragment class already in the container starts no
    // transaction, while a fragment of another class is added on top or replaces it.
    if (currentFragemnt == null || (currentFragemnt != null && currentFragemnt.getClass() != fragment.getClass())) {
      FragmentTransaction transaction;
      if (isAdding)
        transaction = getFragmentManager().beginTransaction().add(container, fragment);
      else
        transaction = getFragmentManager().beginTransaction().replace(container, fragment);

      // With a null name the transaction is not put on the back stack, so the back key cannot undo
      // it.
      if (backStackName != null)
        transaction.addToBackStack(backStackName);

      transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
      // The new fragment fades in when it enters and fades out when it is popped; the exit and
      // pop-enter slots have no animation.
      transaction.setCustomAnimations(android.R.animator.fade_in,
          0,
          0,
          android.R.animator.fade_out);
      transaction.show(fragment);
      transaction.commit();
    }
  }


}
//endregion
