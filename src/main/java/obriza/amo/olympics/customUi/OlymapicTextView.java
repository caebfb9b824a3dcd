/*
 * A text view with AppCompat behaviour. Each constructor calls the matching AppCompatTextView
 * constructor and then init, passing its attributes, or null when the view is created from code.
 */
package obriza.amo.olympics.customUi;

import android.content.Context;
import android.util.AttributeSet;

//region OlymapicTextView
public class OlymapicTextView extends android.support.v7.widget.AppCompatTextView {

  public OlymapicTextView(Context context, AttributeSet attrs,
                          int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(attrs);
  }

  public OlymapicTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs);
  }

  public OlymapicTextView(Context context) {
    super(context);
    init(null);
  }

  private void init(AttributeSet attrs) {
  }
}
//endregion
