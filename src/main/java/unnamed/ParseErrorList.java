/*
 * Holds parse errors in an ArrayList with a cap that callers check through canAddError before
 * adding; add itself does not enforce the cap.
 */
package unnamed;

import java.util.ArrayList;

import org.jsoup.parser.ParseError;

public class ParseErrorList extends ArrayList<ParseError> {
    
    private static final int DEFAULT_CAPACITY = 16;
    private final int maxErrors;
    
    ParseErrorList(int initialCapacity, int maxSize) {
        super(initialCapacity);
        maxErrors = maxSize;
    }
    
    public boolean canAddError() {
        return size() < maxErrors;
    }
    
    int getMaxErrors() {
        return maxErrors;
    }
    
    /**
     * A cap of zero makes canAddError always false.
     */
    public static ParseErrorList createNoErrorTracking() {
        return new ParseErrorList(0, 0);
    }
    
    /**
     * Starts with a capacity of 16, however large maxSize is.
     */
    public static ParseErrorList createWithLimit(int maxSize) {
        return new ParseErrorList(DEFAULT_CAPACITY, maxSize);
    }
}
