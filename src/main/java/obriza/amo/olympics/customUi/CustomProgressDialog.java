/*
 * Shows a loading dialog that replaces ProgressDialog's content with a transparent window holding
 * an image loaded by Glide.
 */
package obriza.amo.olympics.customUi;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import obriza.amo.olympics.R;

//region CustomProgressDialog
public class CustomProgressDialog extends ProgressDialog {

  ImageView imageView;

  Context mContext;

  public CustomProgressDialog(Context context) {
    super(context);
    mContext = context;
  }

  @Override
  public void show() {
    // The content view is set after super.show, so every call to show rebuilds the layout and
    // reloads the image.
    super.show();
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setContentView(R.layout.custom_dialog);
    imageView = (ImageView) findViewById(R.id.imgLoader);

    // Load the loader animation into the imageView.
    Glide.with(mContext)
        .load(R.raw.person_running_loader)
        .into(imageView);
  }

}
//endregion
