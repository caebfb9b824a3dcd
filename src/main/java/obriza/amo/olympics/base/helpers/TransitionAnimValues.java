/*
 * Holds four animation resource ids. BaseActivity uses the enter/exit pair when it starts an
 * activity and the back pair on a back press. Any value left unset stays 0.
 */
package obriza.amo.olympics.base.helpers;

public class TransitionAnimValues {

  private int inAnim, outAnim, backInAnim, backOutAnim;

  public int getInAnim() {
    return inAnim;
  }

  public void setInAnim(int inAnim) {
    this.inAnim = inAnim;
  }

  public int getOutAnim() {
    return outAnim;
  }

  public void setOutAnim(int outAnim) {
    this.outAnim = outAnim;
  }

  public int getBackInAnim() {
    return backInAnim;
  }

  public void setBackInAnim(int backInAnim) {
    this.backInAnim = backInAnim;
  }

  public int getBackOutAnim() {
    return backOutAnim;
  }

  public void setBackOutAnim(int backOutAnim) {
    this.backOutAnim = backOutAnim;
  }


  public static class Builder {
    /**
     * Each Builder wraps a single instance, so build returns the same object every time and later
     * setter calls change what was already built.
     */
    private TransitionAnimValues vals = new TransitionAnimValues();

    public Builder setInAnimation(int inAnim) {
      vals.setInAnim(inAnim);
      return this;
    }

    public Builder setOutAnimation(int outAnim) {
      vals.setOutAnim(outAnim);
      return this;
    }

    public Builder setBackInAnimation(int backInAnim) {
      vals.setBackInAnim(backInAnim);
      return this;
    }

    public Builder setBackOutAnimation(int backOutAnim) {
      vals.setBackOutAnim(backOutAnim);
      return this;
    }

    public TransitionAnimValues build() {
      return vals;
    }
  }

}
