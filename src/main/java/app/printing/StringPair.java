package app.printing;

/**
 * Holds two strings set once at construction. There are no setters.
 */
public class StringPair {
    private String first;
    private String second;

    public StringPair(String st1, String st2){
        first = st1;
        second = st2;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
