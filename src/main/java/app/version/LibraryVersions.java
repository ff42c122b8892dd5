package app.version;

public final class LibraryVersions {

    public static String getVersionString() {

        try{

            // Returns null instead of failing when this class is missing at runtime.
            return g.d_2.q.toString();

        }catch (NoClassDefFoundError ex){

            return null;

        }

    }

}
