package obriza.amo.olympics.customUi;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;

//region CustomSpinner
public class CustomSpinner extends AppCompatSpinner {
  private OnItemSelectedListener listener;

  public CustomSpinner(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void setSelection(int position) {
    super.setSelection(position);

    if (position == getSelectedItemPosition()) {
      listener.onItemSelected(null, null, position, 0);
    }
  }

  @Override
  public void setOnItemSelectedListener(OnItemSelectedListener listener) {
    // The listener is stored here and never passed to the base spinner, so only setSelection calls
    // it, with a null parent and view.
    this.listener = listener;
  }

}
//endregion
