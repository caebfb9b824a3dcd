/*
 * Shows a message dialog with either Yes/No buttons or a single OK button. Any button dismisses
 * it. Only Yes in yes/no mode also sends the host activity back, bypassing BaseActivity's
 * back-button redirect.
 */
package obriza.amo.olympics.customUi;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import obriza.amo.olympics.R;
import obriza.amo.olympics.base.BaseActivity;

//region CustomDialog
public class CustomDialog extends Dialog implements View.OnClickListener {

  private Activity activity;
  private OlymapicTextView yes, no, ok, txt_dialog;
  private LinearLayout llYesNo;
  private boolean isYesNoType;
  private String message;

  /**
   * Only stores the arguments; they are applied to the views in onCreate, when the dialog is first
   * shown.
   */
  public CustomDialog(Activity activity, String message, boolean isYesNoType) {
    super(activity);
    this.activity = activity;
    this.isYesNoType = isYesNoType;
    this.message = message;

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Has to come before setContentView, because window features cannot be requested after the
    // content is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_custom);
    yes = (OlymapicTextView) findViewById(R.id.btn_yes);
    no = (OlymapicTextView) findViewById(R.id.btn_no);
    ok = (OlymapicTextView) findViewById(R.id.btn_ok);
    llYesNo = (LinearLayout) findViewById(R.id.ll_yes_no);
    txt_dialog = (OlymapicTextView) findViewById(R.id.txt_dialog);
    yes.setOnClickListener(this);
    no.setOnClickListener(this);
    ok.setOnClickListener(this);
    txt_dialog.setText(message);
    if (isYesNoType) {
      llYesNo.setVisibility(View.VISIBLE);
      ok.setVisibility(View.GONE);

    } else {
      llYesNo.setVisibility(View.GONE);
      ok.setVisibility(View.VISIBLE);
    }

  }

  @Override
  public void onClick(View v) {
    if (isYesNoType) {
      switch (v.getId()) {
        case R.id.btn_yes:
          if (activity != null)
            ((BaseActivity) activity).callBackPressed();
          break;
        case R.id.btn_no:
          break;

      }
    }
    dismiss();
  }
}
//endregion
