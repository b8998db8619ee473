package unnamed;

import java.util.Arrays;
import java.util.Locale;

import org.jsoup.helper.Validate;

/**
* Consumes characters off a string.
*/
public final class CharScanner {
    private final char[] input;
    private final int length;
    private int pos = 0;
    private int markPos = 0;
    
    /** Caches short strings, as a flywheel pattern, to reduce GC load. */
    private final String[] stringCache = new String[512];
    private static final int MAX_CACHE_LEN = 12;
    
    public CharScanner(String in) {
        Validate.notNull(in);
        input = in.toCharArray();
        length = input.length;
    }
    
    /**
     * Reports the current position in the input.
     * @return the position in the original input.
     */
    public int position() {
        return pos;
    }
    
    /**
     * Check if there is nothing more to read
     */
    boolean isAtEnd() {
        return pos >= length;
    }
    
    /**
     * Get the char at the current reading position, or EOF_CHAR if no more
     */
    char peek() {
        return pos >= length ? EOF_CHAR : input[pos];
    }
    
    /**
     * Consume one character and advance the position
     */
    char consume() {
        final char val = pos >= length ? EOF_CHAR : input[pos];
        pos++;
        return val;
    }
    
    /**
     * Unconsume/unread the last consumed character
     */
    void rewind() {
        pos--;
    }
    
    /**
     * advance the position, a single step
     */
    void advance() {
        pos++;
    }
    
    /**
     * Mark the current reading position, so we can later reset the scanner to it
     */
    void mark() {
        markPos = pos;
    }
    
    /**
     * Reset the scanner's reading position to the last marked point
     */
    void resetToMark() {
        pos = markPos;
    }
    
    /**
     * Read the next character as a string
     */
    String consumeAsString() {
        return new String(input, pos++, 1);
    }
    
    /**
     * Searches for the given character from the current position
     * @return the offset of the first match from the current position, or -1 if there is no match.
     */
    int indexOf(char c) {
        int offset = pos;
        
        for(; offset < length; offset++) {
            if(c == input[offset]) {
                return offset - pos;
            }
        }
        return -1;
    }

    
    /**
     * Searches for the given sequence from the current position
     * @return the offset of the start of the match from the current position, or -1 if there is no match.
     */
    int indexOf(CharSequence seq) {
        char startChar = seq.charAt(0);
        for (int offset = pos; offset < length; offset++) {
            // scan to first instance of startchar:
            if (startChar != input[offset])
                while(++offset < length && startChar != input[offset]);
            int i = offset + 1;
            int last = i + seq.length()-1;
            if (offset < length && last <= length) {
                for (int j = 1; i < last && seq.charAt(j) == input[i]; i++, j++);
                if (i == last) // found full sequence
                    return offset - pos;
            }
        }
        return -1;
    }
    
    /**
     * Consume and return contents of the stream, up to but not including the first match of c
     */
    String consumeTo(char c) {
        int offset = indexOf(c);
        if (offset != -1) {
            String consumed = cachedSubstring(pos, offset);
            pos += offset;
            return consumed;
        } else {
            return consumeToEnd();
        }
    }
    
    /**
     * Consume and return contents of the stream, up to but not including the first match of seq
     */
    String consumeTo(String seq) {
        int offset = indexOf(seq);
        if (offset != -1) {
            String consumed = cachedSubstring(pos, offset);
            pos += offset;
            return consumed;
        } else {
            return consumeToEnd();
        }
    }
    
    /**
     * Read characters up to the first match of any in the seq and return.
     */
    String consumeToAny(final char... seq) {
        final int start = pos;
        final int remaining = length;
        final char[] val = input;
        final int seqLen = seq.length;
        
        OUTER: while(pos < remaining) {
            for(int i = 0; i < seqLen; i++) {
                if(val[pos] == seq[i])
                    break OUTER;
            }
            pos++;
        }
        
        return pos > start ? cachedSubstring(start, pos - start) : "";
    }
    
    /**
     * Read characters up to the first match of any in the seq and return.
     * <b>Assumes the seq array is sorted</b> so we can use an inline binarySearch for perf.
     */
    String consumeToAnySorted(final char... seq) {
        final int start = pos;
        final int remaining = length;
        final char[] val = input;
        
        while(pos < remaining) {
            if(Arrays.binarySearch(seq, val[pos]) >= 0)
                break;
            pos++;
        }
        
        return pos > start ? cachedSubstring(start, pos - start) : "";
    }
    
    String consumeData() {
        // &, <, null
        final int start = pos;
        final int remaining = length;
        final char[] val = input;
        
        OUTER: while(pos < remaining) {
            switch(val[pos]) {
                case '&': // &
                case '<': // <
                case '\u0000': // null
                    break OUTER;
                default:
                    pos++;
            }
        }
        return pos > start ? cachedSubstring(start, pos - start) : "";
    }

    String consumeTagName() {
        // '\t', '\n', '\r', '\f', ' ', '/', '>', nullChar
        final int start = pos;
        final int remaining = length;
        final char[] val = input;

        OUTER: while(pos < remaining) {
            switch(val[pos]) {
                case '\t':
                    case '\n':
                    case '\r':
                    case '\f':
                    case ' ':
                    case '/':
                    case '>':
                    case 0: // null
                    break OUTER;
                default:
                    pos++;
            }
        }
        return pos > start ? cachedSubstring(start, pos - start) : "";
    }

    /**
     * Read the rest of the input as a substring
     */
    String consumeToEnd() {
        String data = cachedSubstring(pos, length - pos);
        pos = length;
        return data;
    }
    
    /**
     * Read letters up to the first non-letter and return.
     */
    String consumeLetterSequence() {
        int start = pos;
        while(pos < length) {
            char c = input[pos];
            if((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z'))
                pos++;
            else
                break;
        }
        
        return cachedSubstring(start, pos - start);
    }
    
    /**
     * Read letters, then digits, and return.
     */
    String consumeLetterThenDigitSequence() {
        int start = pos;
        while (pos < length) {
            char c = input[pos];
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z'))
                pos++;
            else
                break;
        }
        while (!isAtEnd()) {
            char c = input[pos];
            if (c >= '0' && c <= '9')
                pos++;
            else
                break;
        }
        
        return cachedSubstring(start, pos - start);
    }
    
    /**
     * Read hex (which is a superset of digits) up to the first non-hex and return.
     */
    String consumeHexSequence() {
        int start = pos;
        while(pos < length) {
            char c = input[pos];
            if((c >= '0' && c <= '9') || (c >= 'A' && c <= 'F') || (c >= 'a' && c <= 'f'))
                pos++;
            else
                break;
        }
        
        return cachedSubstring(start, pos - start);
    }
    
    /**
     * Read digits up to the first non-digit and return.
     */
    String consumeDigitSequence() {
        int start = pos;
        while(pos < length) {
            char c = input[pos];
            if(c >= '0' && c <= '9')
                pos++;
            else
                break;
        }
        
        return cachedSubstring(start, pos - start);
    }
    
    /**
     * Checks if the next character matches
     */
    boolean matchesChar(final char c) {
        return !isAtEnd() && input[pos] == c;
    }
    
    /**
     * Checks if the next characters matches
     */
    boolean matches(String seq) {
        boolean match = false;
        int scanLen = seq.length();
        
        if(scanLen <= length - pos) {
            for(int offset = 0; offset < scanLen; offset++)
                if(seq.charAt(offset) != input[pos + offset])
                    return match;
            
            match = true;
        }
        
        return match;
    }
    
    /**
     * Checks if the next characters matches, case insensitive
     */
    boolean matchesIgnoreCase(String seq) {
        boolean match = false;
        
        int scanLen = seq.length();
        
        if(scanLen <= length - pos) {
            for(int offset = 0; offset < scanLen; offset++) {
                char upScan = Character.toUpperCase(seq.charAt(offset));
                char upTarget = Character.toUpperCase(input[pos + offset]);
                
                if(upScan != upTarget)
                    return match;
            }
            match = true;
        }
        
        return match;
    }
    
    /**
     * Checks if the next character matches any of the sequence
     */
    boolean matchesAny(final char... seq) {
        if(isAtEnd())
            return false;
        
        final char c = input[pos];
        for(final char seek : seq) {
            if(seek == c)
                return true;
        }
        return false;
    }
    
    /**
     * Checks if the next character matches any of the sequence. <b>Assumes the sequence is sorted</b>,
     * so as to use an inline binary search for performance.
     */
    boolean matchesAnySorted(final char[] seq) {
        // assume sorted array
        return !isAtEnd() && Arrays.binarySearch(seq, input[pos]) >= 0;
    }
    
    /**
     * Checks if the next char is a letter (a-z A-Z)
     */
    boolean matchesLetter() {
        if(isAtEnd())
            return false;
        
        char c = input[pos];
        return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
    }
    
    /**
     * Checks if the next char is a digit
     */
    boolean matchesDigit() {
        if(isAtEnd())
            return false;
        
        char c = input[pos];
        return (c >= '0' && c <= '9');
    }
    
    boolean matchConsume(String seq) {
        if(matches(seq)) {
            pos += seq.length();
            return true;
        } else
            return false;
    }
    
    boolean matchConsumeIgnoreCase(String seq) {
        if(matchesIgnoreCase(seq)) {
            pos += seq.length();
            return true;
        } else
            return false;
    }
    
    /**
     * Checks if the sequence occurs in the rest of the input, in all lower or all upper case
     */
    boolean containsIgnoreCase(String seq) {
        String loScan = seq.toLowerCase(Locale.ENGLISH);
        String hiScan = seq.toUpperCase(Locale.ENGLISH);
        return (indexOf(loScan) > -1) || (indexOf(hiScan) > -1);
    }
    
    @Override
    public String toString() {
        return new String(input, pos, length - pos);
    }
    
    /**
     * Caches short strings, as a flywheel pattern, to reduce GC load.
     */
    private String cachedSubstring(final int start, final int count) {
        final char[] val = input;
        final String[] cache = stringCache;
        String string;
        
        if(count > MAX_CACHE_LEN) { // don't cache strings that are too big to reduce mem overhead
            string = new String(val, start, count);
        } else {
            int hash = 0;
            int p = start;
            for(int i = 0; i < count; i++) {
                hash = 31 * hash + val[p++];
            }
            
            final int index = hash & (cache.length - 1);
            string = cache[index];
            
            if(string == null) { // nothing at hash
                string = new String(val, start, count);
                cache[index] = string;
            } else if(!rangeEquals(start, count, string)) { // a different string in the hash slot
                string = new String(val, start, count);
            }
        }
        
        return string;
    }
    
    /**
     * Check if the value of the provided range equals the string.
     */
    boolean rangeEquals(final int start, int count, final String cached) {
        if(count == cached.length()) {
            char[] one = input;
            int i = start;
            int j = 0;
            while(count-- != 0) {
                if(one[i++] != cached.charAt(j++))
                    return false;
            }
            return true;
        }
        return false;
    }
    
    static final char EOF_CHAR = (char)-1; 
}
