/*
 * Reformats JSON text with Jackson's default pretty printer. If parsing fails or the output is
 * empty, the original text is returned.
 */
package app.util;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The Json Utils.
 */
public final class JsonUtil {

    public static String prettyPrintJson(String s) {

        String jsonReuslt = null;

        try {

            ObjectMapper mapper = new ObjectMapper();
            Object json = mapper.readValue(s, Object.class);

            jsonReuslt = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(json);

        } catch (Exception e) {
            e.printStackTrace();
            jsonReuslt = s;
        }

        if (ValidUtil.isEmpty(jsonReuslt)) {
            jsonReuslt = s;
        }

        return jsonReuslt;

    }

}
