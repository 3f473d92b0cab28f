/*
 * Holds one String, set by the constructor and read through getValue.
 */
package app.printing;

public class StringHolder {

  private String value;

  public StringHolder(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

}
