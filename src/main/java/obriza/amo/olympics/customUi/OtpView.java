/*
 * An AppCompatEditText variant whose every constructor forces number-only input, with digits
 * masked like a password.
 */
package obriza.amo.olympics.customUi;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;

//region OtpView
public class OtpView extends AppCompatEditText {

  public OtpView(Context context) {
    super(context);
    init();
  }

  public OtpView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public OtpView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    // Runs after super(), so it overrides any android:inputType set in XML.
    setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
  }
}
//endregion
