/*
 * Reads a multipart/form-data body (the app's Apache HttpClient uploads) for the local replacement server:
 * text parts become string members, file parts a member holding the file's name and size.
 */
package shopserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

class Multipart {

    static JsonObject parse(String contentType, byte[] body) {
        JsonObject parts = new JsonObject();
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4).replaceAll("\r\n$", "");
            String name = head.replaceAll("(?s).*?; name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                JsonObject file = new JsonObject();
                file.addProperty("FileName", head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
                file.addProperty("Size", value.length());
                parts.add(name, file);
            } else {
                parts.addProperty(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return parts;
    }
}
