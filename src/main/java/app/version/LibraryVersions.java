/*
 * Returns the Kotlin runtime's current version as text, or null when that library is absent.
 */
package app.version;

public final class LibraryVersions {

    public static String getVersionString() {

        try{

            return kotlin.KotlinVersion.CURRENT.toString();

        }catch (NoClassDefFoundError ex){

            return null;

        }

    }

}
