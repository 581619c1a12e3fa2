package app.config.constants;

@SuppressWarnings("all")
public class StringConstants {

    public static String decodedValue = decode("");

    // Decodes an obfuscated string literal with a repeating XOR key.
    private static String decode(String value) {
        int i = 0;
        char[] result = value.toCharArray();
        for (char key[] = { 53, 60, 112, 52, 58 }; i < result.length; i++) {
            result[i] ^= key[i % key.length];
        }
        return (new String(result)).intern();
    }
}
