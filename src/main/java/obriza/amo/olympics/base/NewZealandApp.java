/*
 * Runs application startup: it initialises the Facebook SDK and Stetho, keeps the instance for
 * get(), and registers the Typekit fonts that BaseActivity's wrapped context applies.
 */
package obriza.amo.olympics.base;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.facebook.stetho.Stetho;
import com.tsengvn.typekit.Typekit;

//region NewZealandApp
public class NewZealandApp extends Application {
  public static NewZealandApp instance;

  /**
   * Returns null until onCreate has run.
   */
  public static final NewZealandApp get() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    FacebookSdk.sdkInitialize(this);

    instance = this;
    Stetho.initializeWithDefaults(this);

    // The italic slot holds the icon font, so text styled as italic is drawn with that font.
    Typekit.getInstance().addItalic(Typekit.createFromAsset(this, "font/icomoon.ttf"))
        .addNormal(Typekit.createFromAsset(this, "font/lato_regular.ttf"))
        .addBold(Typekit.createFromAsset(this, "font/lato_bold.ttf"))
        .addCustom1(Typekit.createFromAsset(this, "font/lato_light.ttf"))
        .addCustom2(Typekit.createFromAsset(this, "font/lato_medium.ttf"))
        .addCustom3(Typekit.createFromAsset(this, "font/lato_semibold.ttf"));
  }
}
//endregion
