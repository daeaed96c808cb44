/*
 * Holds a start and end position with a name, and formats all three into one debugging string.
 */
package unnamed;

/**
 * TextRange with name.
 *
 */
public class TextRange {
    public int start;
    public int end;
    public String name;
    
    @Override
    public String toString() {
        String str = "";
        
        str += "start === " + start + ""
             + ", end === " + end + ""
             + ", name === " + name;
        
        return str;
    }
}
