package obriza.amo.olympics.customUi;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;

//region CustomSpinner
public class CustomSpinner extends AppCompatSpinner {
  private OnItemSelectedListener listener;
  // A selection made before the listener is set (a server answer can come first) is reported when
  // the listener is set.
  private Integer pendingPosition;

  public CustomSpinner(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void setSelection(int position) {
    super.setSelection(position);

    if (position == getSelectedItemPosition()) {
      if (listener != null)
        listener.onItemSelected(null, null, position, 0);
      else
        pendingPosition = position;
    }
  }

  @Override
  public void setOnItemSelectedListener(OnItemSelectedListener listener) {
    // The listener is stored here and never passed to the base spinner, so only setSelection (and,
    // for an earlier selection, this method) calls it, with a null parent and view.
    this.listener = listener;
    if (listener != null && pendingPosition != null) {
      listener.onItemSelected(null, null, pendingPosition, 0);
      pendingPosition = null;
    }
  }

}
//endregion
