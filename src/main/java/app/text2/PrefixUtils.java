package app.text2;

abstract public class PrefixUtils {

    /**
     * Returns the part of {@code second} that follows the prefix it shares with {@code first},
     * or an empty string if both are equal.
     */
    public static String remainderAfterCommonPrefix(String first, String second)
    {
        if (first == null)
            return second;

        if (second == null)
            return first;

        int index = commonPrefixIndex(first, second);
        if (index == -1)
            return "";

        // For "abcd" and "abxy" the index is 2, giving "xy"; a second that prefixes first gives
        // "".
        return second.substring(index);
    }

    /**
     * Returns the index of the first differing character, or -1 if the sequences are equal.
     */
    public static int commonPrefixIndex(CharSequence first, CharSequence second)
    {
        // The same reference, including both null, counts as equal.
        if (first == second)
            return -1;

        int i = 0;
        if ( first != null && second != null ) {
            for (; i < first.length() && i < second.length() && first.charAt(i) == second.charAt(i); i++)
                ;

            if (i >= second.length() && i >= first.length())
                return -1;
        }
        // 0 when either argument is null.
        return i;
    }
}
