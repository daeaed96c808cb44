/*
 * Builds a Tibetan syllable in a StringBuilder from code points typed one by one, returning the
 * whole buffer as text after each. addCodePoint routes them by the sets of TibetanCharTables:
 * marks in nonFinalSet go to appendMarked, which may fuse them with the mark or letter before,
 * ligature bases go to appendConsonant, letters in leadingSet go to appendVowelSign, and the rest
 * is appended as typed. Both letter paths walk the stack backwards and, where the tables allow,
 * swap a trailing halanta for the new letter's subjoined form. setContext seeds the buffer from
 * preceding text; deleteSyllable and clear shrink it.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;

public class TibetanSyllableComposer extends TibetanCharTables
        implements SyllableComposer {
    /**
     * Used only by setContext, which collects code points into it back to front before reversing
     * them.
     */
    private final StringBuilder scratch = new StringBuilder(64);
    /**
     * The syllable being composed; every append method edits only its tail, and getText turns it
     * into a String.
     */
    private final StringBuilder buffer = new StringBuilder(64);

    /**
     * Arrays.binarySearch needs ordinaryChars sorted ascending; a non-negative index means the
     * code point is present.
     */
    @Override
    public boolean isComposable(int codePoint) {
        return Arrays.binarySearch(ordinaryChars, codePoint) >= 0;
    }

    /**
     * Attaches a mark from nonFinalSet to what ends the buffer and fuses some pairs into one code
     * point. Subjoined ra or la with 0x0F80 gives 0x0F76 or 0x0F78. Aa 0x0F71 with 0x0F72, 0x0F74
     * or 0x0F80 gives 0x0F73, 0x0F75 or 0x0F81. Subjoined ra or la, then aa, then 0x0F80 gives
     * 0x0F77 or 0x0F79. If useDotted is true, a mark on an empty buffer, or after a code point
     * outside the consonant and stacker sets, goes after the dotted circle 0x25CC. addCodePoint
     * always passes true.
     */
    private void appendMarked(StringBuilder buffer, int codePoint, boolean useDotted) {
        // Dropping a trailing halanta lets the mark sit on the letter before it: 0x0F40 0x0F84
        // then 0x0F72 gives 0x0F40 0x0F72.
        if (buffer.length() > 0) {
            int last = Character.codePointBefore(buffer, buffer.length());
            // Remove a trailing halanta.
            if (last == 0x0f84)
                buffer.delete(buffer.length() - Character.charCount(last), buffer.length());
        }
        // The buffer can be empty here either from the start or because it held only a halanta.
        if (buffer.length() == 0) {
            if (useDotted)
                buffer.appendCodePoint(0x25cc);
            buffer.appendCodePoint(codePoint);
        } else {
            int last = Character.codePointBefore(buffer, buffer.length());
            if (last == 0x25cc)
                buffer.appendCodePoint(codePoint); // After dotted circle, append vowel as is.
            else if (isConsonantLike(last)) {
                // The fused sign replaces the subjoined letter and keeps the base before it:
                // 0x0F40 0x0FB2 then 0x0F80 gives 0x0F40 0x0F76.
                if (last == 0x0fb2 && codePoint == 0x0f80) {
                    // Combine subjoined ra and reversed i
                    buffer.delete(buffer.length() - Character.charCount(last), buffer.length());
                    // Reached with an empty buffer only if the subjoined letter was the whole
                    // buffer; the fused sign then gets its own dotted circle.
                    if (buffer.length() == 0 && useDotted)
                        buffer.appendCodePoint(0x25cc);
                    buffer.appendCodePoint(0x0f76);
                } else if (last == 0x0fb3 && codePoint == 0x0f80) {
                    // Combine subjoined la and reversed i
                    buffer.delete(buffer.length() - Character.charCount(last), buffer.length());
                    if (buffer.length() == 0 && useDotted)
                        buffer.appendCodePoint(0x25cc);
                    buffer.appendCodePoint(0x0f78);
                } else
                    buffer.appendCodePoint(codePoint);
            } else if (isStackerLike(last)) {
                if (last == 0x0f71 && codePoint == 0x0f72) {
                    // Combine aa and i
                    buffer.delete(buffer.length() - Character.charCount(last), buffer.length());
                    if (buffer.length() == 0 && useDotted)
                        buffer.appendCodePoint(0x25cc);
                    buffer.appendCodePoint(0x0f73);
                } else if (last == 0x0f71 && codePoint == 0x0f74) {
                    // Combine aa and u
                    buffer.delete(buffer.length() - Character.charCount(last), buffer.length());
                    if (buffer.length() == 0 && useDotted)
                        buffer.appendCodePoint(0x25cc);
                    buffer.appendCodePoint(0x0f75);
                } else if (last == 0x0f71 && codePoint == 0x0f80) {
                    // With a code point before aa, that code point decides. Subjoined ra or la is
                    // removed together with aa and fused: 0x0F40 0x0FB2 0x0F71 then 0x0F80 gives
                    // 0x0F40 0x0F77. Otherwise only aa becomes 0x0F81.
                    if (buffer.length()
                            - Character.charCount(0x0f71) > 0) {
                        int c = Character.codePointBefore(buffer,
                                buffer.length() - Character.charCount(last));
                        if (c == 0x0fb2) {
                            buffer.delete(buffer.length() - Character.charCount(0x0fb2)
                                            - Character.charCount(0x0f71),
                                    buffer.length());
                            if (buffer.length() == 0 && useDotted)
                                buffer.appendCodePoint(0x25cc);
                            buffer.appendCodePoint(0x0f77);
                        } else if (c == 0x0fb3) {
                            buffer.delete(buffer.length() - Character.charCount(0x0fb2)
                                            - Character.charCount(0x0f71),
                                    buffer.length());
                            if (buffer.length() == 0 && useDotted)
                                buffer.appendCodePoint(0x25cc);
                            buffer.appendCodePoint(0x0f79);
                        } else if (c == 0x25cc) {
                            buffer.delete(buffer.length() - Character.charCount(last), buffer.length());
                            buffer.appendCodePoint(0x0f81);
                        } else {
                            buffer.delete(buffer.length() - Character.charCount(last), buffer.length());
                            buffer.appendCodePoint(0x0f81);
                        }
                    } else {
                        // Aa alone in the buffer becomes 0x0F81 after a dotted circle.
                        buffer.delete(buffer.length() - Character.charCount(last), buffer.length());
                        if (buffer.length() == 0 && useDotted)
                            buffer.appendCodePoint(0x25cc);
                        buffer.appendCodePoint(0x0f81);
                    }
                } else {
                    // Any other mark after a stacker-like code point replaces it: 0x0F40 0x0F72
                    // then 0x0F74 gives 0x0F40 0x0F74. After a dotted circle, though, the old mark
                    // stays and the new one starts on a fresh circle.
                    if (buffer.length()
                            - Character.charCount(0x0f71) > 0) {
                        int c = Character.codePointBefore(buffer, buffer.length()
                                - Character.charCount(last));
                        if (c == 0x25cc) {
                            if (useDotted)
                                buffer.appendCodePoint(0x25cc);
                            buffer.appendCodePoint(codePoint);
                        } else {
                            buffer.delete(buffer.length() - Character.charCount(last), buffer.length());
                            buffer.appendCodePoint(codePoint);
                        }
                    } else {
                        // The stacker-like code point was alone, so it is replaced and the new
                        // mark goes after a dotted circle.
                        buffer.delete(buffer.length() - Character.charCount(last), buffer.length());
                        if (buffer.length() == 0 && useDotted)
                            buffer.appendCodePoint(0x25cc);
                        buffer.appendCodePoint(codePoint);
                    }
                }
            } else {
                // Not attached to a letter: start on a dotted circle.
                if (useDotted)
                    buffer.appendCodePoint(0x25cc);
                buffer.appendCodePoint(codePoint);
            }
        }
    }

    /**
     * Appends a letter from leadingSet. After a halanta the letter replaces the halanta in its
     * subjoined form when the stack can take it. Otherwise it is appended as is.
     */
    private void appendVowelSign(StringBuilder buffer, int codePoint) {
        // Set when the stack cannot take another subjoined letter; the letter is then appended
        // after the halanta as typed.
        boolean isClosed = false;
        // Empty buffer.
        if (buffer.length() == 0)
            buffer.appendCodePoint(codePoint);
        else {
            int last = Character.codePointBefore(buffer, buffer.length());
            // After halanta
            if (last == 0x0f84) {
                // After the walk, a head with no subjoined letter leaves currentStacker as the
                // head and stackBase as 0. With one subjoined letter, stackBase is the head and
                // currentStacker that letter. With two, upperStacker is set as well. Three stop
                // the loop through stackItems.
                int stackItems = 0;
                int upperStacker = 0;
                int currentStacker = 0;
                int stackBase = 0;
                // Walk the current stack backwards.
                for (final Iterator<Integer> iterator = reverseCodePointIterator(buffer);
                     iterator.hasNext() && stackItems < 3; ) {
                    // The iterator starts at the buffer's end, so the trailing halanta comes first
                    // and is skipped.
                    int c = iterator.next();
                    // Tibetan base letters are OTHER_LETTER in Unicode while subjoined letters are
                    // NON_SPACING_MARK, so reaching a base letter means the head of the stack.
                    int byteType = Character.getType(c);
                    if (isStackerLike(c) || c == 0x0f84 || c == 0x25cc)
                        // Vowel signs, halanta and dotted circles are skipped.
                        continue;
                    // A space before any head letter means the stack has no base, so nothing is
                    // subjoined.
                    if (Character.isSpaceChar(c)) {
                        isClosed = true;
                        break;
                    }
                    if (byteType == Character.OTHER_LETTER) {
                        // Head letter of the stack is reached.
                        if (upperStacker == 0)
                            currentStacker = c;
                        else if (currentStacker == 0) {
                            currentStacker = upperStacker;
                            upperStacker = 0;
                            stackBase = c;
                        } else
                            stackBase = c;
                        break;
                    }
                    // Trace for 0x0F66 0x0F90 0x0F84: 0x0F90 lands in upperStacker here, then at
                    // 0x0F66 it moves to currentStacker and stackBase becomes 0x0F66.
                    stackItems++;
                    if (upperStacker == 0)
                        upperStacker = currentStacker;
                    // Shift previous stack item to current.
                    currentStacker = upperStacker;
                    upperStacker = c;
                }
                // A head with one subjoined letter stays open when compoundTable lists that pair
                // and the new letter's compoundMapTable entry holds the subjoined letter: 0x0F66
                // 0x0F90 0x0F84 then 0x0F62 gives 0x0F66 0x0F90 0x0FB2. The pair 0x0F42 0x0FB2
                // stays open without a table check. A lone head stays open when compoundTable
                // lists the new letter under it, or when the new letter's compoundMapTable entry
                // holds the head.
                if (!isClosed) {
                    if (stackItems >= 3)
                        isClosed = true;
                    else if (stackBase != 0) {
                        if (upperStacker != 0)
                            // Three layers of stacked letters.
                            isClosed = true;
                        else if (hasCompoundFor(stackBase)
                                && compoundTable.get(stackBase).indexOfValue(currentStacker) >= 0) {
                            // Two consonant stack.
                            if (!isCompoundKey(codePoint)
                                    || compoundMapTable.get(codePoint).indexOfKey(currentStacker) < 0)
                                isClosed = true;
                        } else if (stackBase != 0x0f42 || currentStacker != 0x0fb2)
                            isClosed = true;
                    } else if (currentStacker == 0)
                        // Open base
                        isClosed = true;
                    else if ((!hasCompoundFor(currentStacker)
                            || compoundTable.get(currentStacker).indexOfKey(codePoint) < 0)
                            && (!isCompoundKey(codePoint)
                            || compoundMapTable.get(codePoint).indexOfKey(currentStacker) < 0))
                        isClosed = true;
                }
                // Example: 0x0F40 0x0F84 then 0x0F62 gives 0x0F40 0x0FB2. A closed stack, or a
                // letter with no entry in baseToStacked, keeps the halanta and the letter as typed.
                if (isClosed || toSubjoinedForm(codePoint) < 0) {
                    buffer.appendCodePoint(codePoint);
                } else {
                    // The halanta is removed first, so the subjoined letter joins the stack
                    // directly.
                    buffer.delete(buffer.length() - Character.charCount(last), buffer.length());
                    buffer.appendCodePoint(toSubjoinedForm(codePoint));
                }
            } else {
                buffer.appendCodePoint(codePoint);
            }
        }
    }

    /**
     * Handles ligature bases with the same stack walk and rules as appendVowelSign. Every ligature
     * base has a key in baseToStacked, so toSubjoinedForm gives no -1 for what addCodePoint sends
     * here.
     */
    private void appendConsonant(StringBuilder buffer, int codePoint) {
        boolean isClosed = false;
        // Empty buffer
        if (buffer.length() == 0)
            buffer.appendCodePoint(codePoint);
        else {
            // Only a trailing halanta can change what is appended; on every other branch the code
            // point goes in as typed.
            int last = Character.codePointBefore(buffer, buffer.length());
            // After halanta
            if (last == 0x0f84) {
                int stackItems = 0;
                int upperStacker = 0;
                int currentStacker = 0;
                int stackBase = 0;
                // Walk the current stack backwards.
                for (final Iterator<Integer> iterator = reverseCodePointIterator(buffer);
                     iterator.hasNext() && stackItems < 3; ) {
                    int c = iterator.next();
                    int byteType = Character.getType(c);
                    if (isStackerLike(c) || c == 0x0f84 || c == 0x25cc)
                        // Vowel signs, halanta and dotted circles are skipped.
                        continue;
                    if (Character.isSpaceChar(c)) {
                        isClosed = true;
                        break;
                    }
                    if (byteType == Character.OTHER_LETTER) {
                        // Head letter of the stack is reached.
                        if (upperStacker == 0)
                            currentStacker = c;
                        else if (currentStacker == 0) {
                            currentStacker = upperStacker;
                            upperStacker = 0;
                            stackBase = c;
                        } else
                            stackBase = c;
                        break;
                    }
                    stackItems++;
                    if (upperStacker == 0)
                        upperStacker = currentStacker;
                    // Shift previous stack item to current.
                    currentStacker = upperStacker;
                    upperStacker = c;
                }
                if (!isClosed) {
                    if (stackItems >= 3)
                        isClosed = true;
                    else if (stackBase != 0) {
                        if (upperStacker != 0)
                            // Three layers of stacked letters.
                            isClosed = true;
                        else if (hasCompoundFor(stackBase)
                                && compoundTable.get(stackBase).indexOfValue(currentStacker) >= 0) {
                            // Two consonant stack.
                            if (!isCompoundKey(codePoint)
                                    || compoundMapTable.get(codePoint).indexOfKey(currentStacker) < 0)
                                isClosed = true;
                        } else if (stackBase != 0x0f42 || currentStacker != 0x0fb2)
                            isClosed = true;
                    } else if (currentStacker == 0)
                        // Open base.
                        isClosed = true;
                    else if ((!hasCompoundFor(currentStacker)
                            || compoundTable.get(currentStacker).indexOfKey(codePoint) < 0)
                            && (!isCompoundKey(codePoint)
                            || compoundMapTable.get(codePoint).indexOfKey(currentStacker) < 0))
                        isClosed = true;
                }
                // Example: 0x0F40 0x0F84 then 0x0F43 stays as typed, since no stack takes 0x0F43
                // under 0x0F40.
                if (isClosed) {
                    buffer.appendCodePoint(codePoint);
                } else {
                    // Here 0x0F42 0x0FB2 0x0F84 then 0x0F43 gives 0x0F42 0x0FB2 0x0F93. With the
                    // shown tables, that pair is the only stack that lets a ligature base in.
                    buffer.delete(buffer.length() - Character.charCount(last), buffer.length());
                    buffer.appendCodePoint(toSubjoinedForm(codePoint));
                }
            } else if (isStackerLike(last)
                    || isExceptionMark(last)) {
                buffer.appendCodePoint(codePoint);
            } else if (isConsonantLike(codePoint)) {
                buffer.appendCodePoint(codePoint);
            } else {
                buffer.appendCodePoint(codePoint);
            }
        }
    }

    @Override
    public String addCodePoint(int codePoint) {
        // A halanta is stored as typed, never twice in a row. The next mark, or a letter the stack
        // takes, consumes it.
        if (codePoint == 0x0f84) {
            // Halanta is not doubled.
            if (buffer.length() == 0)
                buffer.appendCodePoint(codePoint);
            else if  (Character.codePointBefore(buffer, buffer.length())
                    != codePoint)
                buffer.appendCodePoint(codePoint);
        } else {
            // nonFinalSet, ligatureBases and leadingSet share no code point, so the order of these
            // tests does not change the route; a subjoined letter such as 0x0F90 is in none of
            // them and is appended as typed.
            if (isLeadingMark(codePoint))
                appendMarked(buffer, codePoint, true);
            else if (isLigatureBase(codePoint))
                appendConsonant(buffer, codePoint);
            else if (isFollower(codePoint))
                appendVowelSign(buffer, codePoint);
            else
                buffer.appendCodePoint(codePoint);
        }
        // Returns the whole buffer text after the change, not only the added code point.
        return getText();
    }

    /**
     * Walks back over trailing marks, halantas, exception marks and dotted circles to the nearest
     * OTHER_LETTER and cuts from there. A code point outside ordinaryChars, other than a dotted
     * circle, makes it delete only the last code point. It clears everything and returns an empty
     * string in four cases: an ordinary code point outside those groups, a head letter at offset
     * 0, a walk that reaches the start, or a buffer of one code point.
     */
    @Override
    public String deleteSyllable() {
        int len = codePointLength(buffer);
        // With every code point in ordinaryChars, 0x0F40 0x0F66 0x0F90 steps over 0x0F90, stops at
        // 0x0F66 and leaves 0x0F40. For 0x0F40 0x0F72 the head is at offset 0, so everything goes.
        if (len > 1) {
            int start = 0;
            int b = buffer.length();
            // Iterate backward to the head letter of the syllable.
            for (; b > 0; ) {
                int i = Character.codePointBefore(buffer, b);
                int type = Character.getType(i);
                if (isOrdinaryChar(i) || i == 0x25cc) {
                    if (isConsonantLike(i) || isStackerLike(i)
                            || isExceptionMark(i) || i == 0x0f84
                            || i == 0x25cc) {
                        if (type == Character.OTHER_LETTER) {
                            // Head letter reached: delete from here.
                            start = b - Character.charCount(i);
                            break;
                        } else if (type != Character.NON_SPACING_MARK
                                && i != 0x25cc)
                            b -= Character.charCount(i);
                        else
                            b -= Character.charCount(i);
                    } else {
                        // Clear the whole buffer.
                        start = 0;
                        break;
                    }
                } else {
                    // Foreign character reached: delete only the last
                    // code point.
                    start = -1;
                    break;
                }
            }
            if (start == -1) {
                int last = Character.codePointBefore(buffer, buffer.length());
                buffer.delete(buffer.length() - Character.charCount(last),
                        buffer.length());
                return getText();
            } else if (start == 0) {
                clear();
                return "";
            }
            buffer.delete(start, buffer.length());
            return getText();
        } else if (len == 1)
            clear();
        // An empty buffer is left as it is and also returns an empty string.
        return "";
    }

    @Override
    public void clear() {
        buffer.setLength(0);
    }

    @Override
    public String getText() {
        return buffer.toString();
    }

    @Override
    public void setContext(CharSequence text) {
        // Keeps the trailing run of OTHER_LETTER, NON_SPACING_MARK and dotted-circle code points
        // of text as the new buffer: a space then 0x0F40 0x0F72 leaves 0x0F40 0x0F72. The walk
        // stops at the first other code point.
        scratch.setLength(0);
        for (int b = text.length(); b > 0; ) {
            int c = Character.codePointBefore(text, b);
            int type = Character.getType(c);
            // Collect trailing letters, marks and dotted circles.
            if (c == 0x25cc || type == Character.OTHER_LETTER ||
                    type == Character.NON_SPACING_MARK) {
                b -= Character.charCount(c);
                scratch.appendCodePoint(c);
            } else
                break;
        }
        buffer.setLength(0);
        // The run was gathered back to front; StringBuilder.reverse restores text order and keeps
        // surrogate pairs intact.
        buffer.append(scratch.reverse());
    }

    private static int codePointLength(CharSequence sequence) {
        return Character.codePointCount(sequence, 0, sequence.length());
    }

    /**
     * The iterator fixes its start at the sequence's length when created, so the sequence must not
     * shrink during a walk; the stack walks only read the buffer.
     */
    private static Iterator<Integer> reverseCodePointIterator(
            CharSequence sequence) {
        return new ReverseCodePointIterator(sequence);
    }
}
