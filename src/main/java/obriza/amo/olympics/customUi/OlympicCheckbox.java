/*
 * A checkbox with AppCompat behaviour. Each constructor calls the matching AppCompatCheckBox
 * constructor and then init, passing its attributes, or null when the checkbox is created from
 * code.
 */
package obriza.amo.olympics.customUi;

import android.content.Context;
import android.util.AttributeSet;

//region OlympicCheckbox
public class OlympicCheckbox extends android.support.v7.widget.AppCompatCheckBox {

  public OlympicCheckbox(Context context, AttributeSet attrs,
                         int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(attrs);
  }

  public OlympicCheckbox(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs);
  }

  public OlympicCheckbox(Context context) {
    super(context);
    init(null);
  }

  private void init(AttributeSet attrs) {
  }
}
//endregion
