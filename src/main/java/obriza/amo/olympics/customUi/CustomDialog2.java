/*
 * Shows a configurable dialog with an optional title, a message that may contain links, and either
 * Yes/No buttons or one OK button with labels the caller supplies. Button clicks go to the
 * caller's listeners, and then the dialog dismisses itself. The two constructors differ only in
 * the message: HTML text or a ready-made SpannableString.
 */
package obriza.amo.olympics.customUi;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import obriza.amo.olympics.R;

//region CustomDialog2
public class CustomDialog2 extends Dialog implements View.OnClickListener {

  private Activity activity;
  private OlymapicTextView yes, no, ok, txt_dialog, txt_dialog_title;
  private LinearLayout llYesNo;
  private boolean isYesNoType;
  /**
   * message is used only when notificationMessage is null or empty.
   */
  private String message, title;
  private SpannableString notificationMessage;
  private String positiveBtnString;
  private String negativeBtnString;
  private View.OnClickListener onPositiveClick;
  private View.OnClickListener onNegativeClick;
  /**
   * Passed to setCancelable in onCreate; false stops the back key and outside taps from closing
   * the dialog.
   */
  private boolean isCancelable;

  //region Constructors
  public CustomDialog2(Activity activity, String title, String message, String positiveBtnString, View.OnClickListener onPositiveClickListener, String negativeBtnString, View.OnClickListener onNegativeClickListener, boolean isCancelable, Boolean isYesNoType) {
    super(activity);
    this.activity = activity;
    this.isYesNoType = isYesNoType;
    this.title = title;
    this.message = message;
    this.positiveBtnString = positiveBtnString;
    this.negativeBtnString = negativeBtnString;
    this.onPositiveClick = onPositiveClickListener;
    this.onNegativeClick = onNegativeClickListener;
    this.isCancelable = isCancelable;
  }

  /**
   * Takes a prebuilt SpannableString, which is shown as it is.
   */
  public CustomDialog2(Activity activity, String title, SpannableString notificationMessage, String positiveBtnString, View.OnClickListener onPositiveClickListener, String negativeBtnString, View.OnClickListener onNegativeClickListener, boolean isCancelable, Boolean isYesNoType) {
    super(activity);
    this.activity = activity;
    this.isYesNoType = isYesNoType;
    this.title = title;
    this.notificationMessage = notificationMessage;
    this.positiveBtnString = positiveBtnString;
    this.negativeBtnString = negativeBtnString;
    this.onPositiveClick = onPositiveClickListener;
    this.onNegativeClick = onNegativeClickListener;
    this.isCancelable = isCancelable;
  }
  //endregion

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_custom2);
    yes = (OlymapicTextView) findViewById(R.id.btn_yes);
    no = (OlymapicTextView) findViewById(R.id.btn_no);
    ok = (OlymapicTextView) findViewById(R.id.btn_ok);
    llYesNo = (LinearLayout) findViewById(R.id.ll_yes_no);
    txt_dialog = (OlymapicTextView) findViewById(R.id.txt_dialog);
    txt_dialog_title = (OlymapicTextView) findViewById(R.id.txt_dialog_title);
    yes.setOnClickListener(this);
    no.setOnClickListener(this);
    ok.setOnClickListener(this);
    setCancelable(isCancelable);

    // A null title hides the title view, while an empty string keeps the view visible but blank.
    if (title != null) {
      txt_dialog_title.setVisibility(View.VISIBLE);
      txt_dialog_title.setText(title);
    } else {
      txt_dialog_title.setVisibility(View.GONE);
    }

    // TextUtils.isEmpty is true for null, so a dialog built with the first constructor always
    // takes the HTML branch.
    if (!TextUtils.isEmpty(notificationMessage))
      txt_dialog.setText(notificationMessage);
    else
      txt_dialog.setText(Html.fromHtml(message));

    // Needed so that links in the text respond to taps.
    txt_dialog.setMovementMethod(LinkMovementMethod.getInstance());

    // Yes/no mode uses both labels. OK mode uses only positiveBtnString for its single button and
    // ignores negativeBtnString.
    if (isYesNoType) {
      llYesNo.setVisibility(View.VISIBLE);
      ok.setVisibility(View.GONE);
      yes.setText(positiveBtnString);
      no.setText(negativeBtnString);
    } else {
      llYesNo.setVisibility(View.GONE);
      ok.setVisibility(View.VISIBLE);
      ok.setText(positiveBtnString);
    }

  }

  @Override
  public void onClick(View v) {
    if (isYesNoType) {
      switch (v.getId()) {
        case R.id.btn_yes:
          if (onPositiveClick != null)
            onPositiveClick.onClick(v);
          break;
        case R.id.btn_no:
          if (onNegativeClick != null)
            onNegativeClick.onClick(v);
          break;
      }
    } else {
      // The OK button reports to the positive listener.
      if (onPositiveClick != null)
        onPositiveClick.onClick(v);
    }

    // Runs after the listener, so the dialog is still showing while the listener runs; the dialog
    // also closes when the listener is null.
    dismiss();
  }
}
//endregion
