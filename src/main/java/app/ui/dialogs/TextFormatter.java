/*
 * Interface turning a name and a value into one string.
 */
package app.ui.dialogs;

public interface TextFormatter
{
    String format(String name, String value);
}
