// Stand-in for the graph library the code was written against.
package I.I;

/**
 * Maps names to a form that is a valid XML name and back. A character that may not stand at its
 * place in an XML name, and the underscore, are written as an underscore and four hex digits.
 */
public class NameMapping {
    /** The XML name form of the name; names of letters, digits, dots and dashes stay as they are. */
    public static String toExternalName(String name) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            boolean plain = Character.isLetter(c) || i > 0 && (Character.isDigit(c) || c == '.' || c == '-');
            if (plain)
                sb.append(c);
            else
                sb.append('_').append(Integer.toHexString(0x10000 | c).substring(1));
        }
        return sb.toString();
    }

    /**
     * The name that toExternalName turned into the given one. An underscore that is not followed by
     * four hex digits was not written by it and stays as it is.
     */
    public static String toInternalName(String name) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c == '_' && i + 4 < name.length() && name.substring(i + 1, i + 5).matches("[0-9a-fA-F]{4}")) {
                sb.append((char) Integer.parseInt(name.substring(i + 1, i + 5), 16));
                i += 4;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
