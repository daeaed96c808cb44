/*
 * Steps through a CharSequence from its end to its start one code point at a time, so a surrogate
 * pair comes back as one value; index starts at the length and drops by one or two per step until
 * hasNext turns false at 0.
 */
package unnamed;

import java.util.Iterator;

final class ReverseCodePointIterator implements Iterator {
    final CharSequence sequence;
    int index;

    ReverseCodePointIterator(CharSequence sequence) {
        this.sequence = sequence;
        this.index = this.sequence.length();
    }

    @Override
    public Object next() {
        return previousCodePoint();
    }

    @Override
    public boolean hasNext() {
        return index > 0;
    }

    public Integer previousCodePoint() {
        int codePoint = Character.codePointBefore(sequence, index);
        index -= Character.charCount(codePoint);
        return codePoint;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
