/*
 * A button with AppCompat behaviour. Each constructor calls the matching AppCompatButton
 * constructor and then init, passing its attributes, or null when the button is created from code.
 */
package obriza.amo.olympics.customUi;

import android.content.Context;
import android.util.AttributeSet;

//region OlympicButton
public class OlympicButton extends android.support.v7.widget.AppCompatButton {

  public OlympicButton(Context context, AttributeSet attrs,
                       int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(attrs);
  }

  public OlympicButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs);
  }

  public OlympicButton(Context context) {
    super(context);
    init(null);
  }

  private void init(AttributeSet attrs) {
  }
}
//endregion
