/*
 * An edit field with AppCompat behaviour. Each constructor calls the matching AppCompatEditText
 * constructor and then init, passing its attributes, or null when the field is created from code.
 */
package obriza.amo.olympics.customUi;

import android.content.Context;
import android.util.AttributeSet;

//region OlympicEdittext
public class OlympicEdittext extends android.support.v7.widget.AppCompatEditText {

  public OlympicEdittext(Context context, AttributeSet attrs,
                         int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(attrs);
  }

  public OlympicEdittext(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs);
  }

  public OlympicEdittext(Context context) {
    super(context);
    init(null);
  }

  private void init(AttributeSet attrs) {
  }
}
//endregion
