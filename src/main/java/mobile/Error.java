/*
 * An integer code with named int or string extras, listed by getExtraNames; inside package mobile
 * it shadows java.lang.Error.
 */
package mobile;

public interface Error {
    int getCode();
    StringList getExtraNames();
    int getIntExtra(String name);
    String getStringExtra(String name);
    boolean hasIntExtra(String name);
    boolean hasStringExtra(String name);
}
