/*
 * Wraps one code string, set once by the constructor and read back.
 */
package app.printing;

public class CodeItem {

    private String code;

    // constructor
    public CodeItem(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

}
