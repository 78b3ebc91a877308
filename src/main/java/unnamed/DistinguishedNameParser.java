/*
 * Looks up one attribute value in the RFC 2253 form of an X.500 principal's name by scanning it
 * left to right. getValue resets the shared cursor and index fields, copies the name into a fresh
 * char array, then alternates readKeyword with a value reader chosen by the value's first
 * character. Each reader leaves the cursor just past its value. Readers unescape in place, writing
 * only at positions up to the cursor, so unread text stays intact. Malformed input raises
 * IllegalStateException.
 */
package unnamed;

import javax.security.auth.x500.X500Principal;

final class DistinguishedNameParser {
    private final String name;
    private final int length;
    /**
     * The cursor is the read position in chars. beginIndex and endIndex bound the token being
     * built, and trailingEnd marks where a run of spaces began in readPlainValue's output.
     */
    private int cursor;
    private int beginIndex;
    private int endIndex;
    private int trailingEnd;
    /**
     * Rebuilt by each getValue call because readers overwrite it. It is null until then, so every
     * reader depends on getValue having run first.
     */
    private char[] chars;

    public DistinguishedNameParser(X500Principal principal) {
        this.name = principal.getName("RFC2253");
        this.length = this.name.length();
    }

    /**
     * Reads an unquoted value up to an unescaped ',', '+' or ';' or the end, copying each
     * character down to endIndex so escapes shrink in place. Trailing spaces are dropped. Example:
     * for "a\,b ,c" it returns "a,b" and leaves the cursor on the second ','.
     */
    private String readPlainValue() {
        this.beginIndex = this.cursor;
        this.endIndex = this.cursor;
        while (this.cursor < this.length) {
            switch (this.chars[this.cursor]) {
                case ' ':
                    // Remembers where the space run starts in the output, so the run can be cut
                    // off if only a separator or the end follows it.
                    this.trailingEnd = this.endIndex;
                    this.endIndex++;
                    this.cursor++;
                    this.chars[this.trailingEnd] = ' ';
                    while (this.cursor < this.length && this.chars[this.cursor] == ' ') {
                        this.chars[this.endIndex++] = ' ';
                        this.cursor++;
                    }
                    // When more text follows, the spaces are kept and copying goes on; this break
                    // leaves only the switch, not the loop.
                    if (this.cursor != this.length) {
                        if (this.chars[this.cursor] != ',' && this.chars[this.cursor] != '+' && this.chars[this.cursor] != ';') {
                            break;
                        }
                        return new String(this.chars, this.beginIndex, this.trailingEnd - this.beginIndex);
                    }
                    return new String(this.chars, this.beginIndex, this.trailingEnd - this.beginIndex);
                case ';':
                case ',':
                case '+':
                    return new String(this.chars, this.beginIndex, this.endIndex - this.beginIndex);
                case '\\':
                    this.chars[this.endIndex++] = readEscapedChar();
                    this.cursor++;
                    break;
                default:
                    this.chars[this.endIndex++] = this.chars[this.cursor++];
                    break;
            }
        }
        return new String(this.chars, this.beginIndex, this.endIndex - this.beginIndex);
    }

    /**
     * Combines the hex digits at position and position + 1, high digit first, into a value from 0
     * to 255; a to f is accepted in either case. For "4f" the result is 4 * 16 + 15 = 79. It
     * throws if the pair runs past the end or either character is not a hex digit.
     */
    private int readHexByte(int position) {
        if (position + 1 >= this.length) {
            throw new IllegalStateException("Malformed DN: " + this.name);
        }
        int i;
        int c = this.chars[position];
        if (c < 48 || c > 57) {
            if (c < 97 || c > 102) {
                if (c < 65 || c > 70) {
                    throw new IllegalStateException("Malformed DN: " + this.name);
                }
                i = c - 55;
            } else {
                i = c - 87;
            }
        } else {
            i = c - 48;
        }
        c = this.chars[position + 1];
        if (c < 48 || c > 57) {
            if (c < 97 || c > 102) {
                if (c < 65 || c > 70) {
                    throw new IllegalStateException("Malformed DN: " + this.name);
                }
                c -= 55;
            } else {
                c -= 87;
            }
        } else {
            c -= 48;
        }
        return (i << 4) + c;
    }

    /**
     * Called with the cursor on a backslash. One of the listed punctuation characters is returned
     * as itself; anything else must begin a hex escape for readUtf8Char. Either way the cursor
     * ends on the last character consumed, and the caller steps past it.
     */
    private char readEscapedChar() {
        this.cursor++;
        if (this.cursor == this.length) {
            throw new IllegalStateException("Unexpected end of DN: " + this.name);
        }
        switch (this.chars[this.cursor]) {
            case ' ':
            case '\"':
            case '#':
            case '%':
            case '*':
            case '+':
            case ',':
            case ';':
            case '<':
            case '=':
            case '>':
            case '\\':
            case '_':
                return this.chars[this.cursor];
            default:
                return readUtf8Char();
        }
    }

    /**
     * Decodes UTF-8 written as hex escapes and leaves the cursor on the last digit read. A lead
     * byte below 128 stands alone. Leads from 192 to 223, 224 to 239 and 240 to 247 need one, two
     * or three more "\XX" bytes, each with top bits 10. Any other lead, a missing backslash or a
     * bad continuation gives '?'. Example: \C3\A9 gives ((195 & 31) << 6) + (169 & 63) = 192 + 41
     * = 233.
     */
    private char readUtf8Char() {
        int nextPosition;
        int b0 = readHexByte(this.cursor);
        this.cursor++;
        if (b0 < 128) {
            return (char) b0;
        } else if (b0 < 192 || b0 > 247) {
            return '?';
        } else {
            int mask;
            int count;
            if (b0 <= 223) {
                mask = 31;
                count = 1;
            } else if (b0 <= 239) {
                mask = 15;
                count = 2;
            } else {
                mask = 7;
                count = 3;
            }
            b0 &= mask;
            for (int i = 0; i < count; i++) {
                this.cursor++;
                if (this.cursor == this.length || this.chars[this.cursor] != '\\') {
                    return '?';
                }
                this.cursor++;
                nextPosition = readHexByte(this.cursor);
                this.cursor++;
                if ((nextPosition & 192) != 128) {
                    return '?';
                }
                b0 = (b0 << 6) + (nextPosition & 63);
            }
            return (char) b0;
        }
    }

    /**
     * Reads a '#' value up to a separator, a space or the end, lowercasing A to F in place. It
     * returns the raw text with its '#', not the decoded bytes, and skips trailing spaces so the
     * cursor lands on what follows.
     */
    private String readHexString() {
        if (this.cursor + 4 >= this.length) {
            throw new IllegalStateException("Unexpected end of DN: " + this.name);
        }
        this.beginIndex = this.cursor;
        this.cursor++;
        while (true) {
            if (this.cursor == this.length || this.chars[this.cursor] == '+' || this.chars[this.cursor] == ',' || this.chars[this.cursor] == ';') {
                this.endIndex = this.cursor;
                break;
            }
            if (this.chars[this.cursor] == ' ') {
                this.endIndex = this.cursor;
                this.cursor++;
                while (this.cursor < this.length && this.chars[this.cursor] == ' ') {
                    this.cursor++;
                }
                break;
            }
            if (this.chars[this.cursor] >= 'A' && this.chars[this.cursor] <= 'F') {
                this.chars[this.cursor] = (char) (this.chars[this.cursor] + 32);
            }
            this.cursor++;
        }
        int length = this.endIndex - this.beginIndex;
        // The span counts the '#', so it must be odd and at least 5: the '#' plus an even number
        // of digits, at least four. "#0a1b" passes; "#0a1" throws.
        if (length < 5 || (length & 1) == 0) {
            throw new IllegalStateException("Unexpected end of DN: " + this.name);
        }
        // decoded only so that malformed hex digits are rejected
        byte[] encoded = new byte[(length / 2)];
        int p = this.beginIndex + 1;
        for (int i = 0; i < encoded.length; i++) {
            encoded[i] = (byte) readHexByte(p);
            p += 2;
        }
        return new String(this.chars, this.beginIndex, length);
    }

    /**
     * Skips leading spaces and takes text up to '=' or a space, allowing spaces before '='. It
     * then skips the '=' and any spaces after it, so the cursor rests on the value's first
     * character. It returns null only when nothing but spaces remains; a type with no '=' throws.
     */
    private String readKeyword() {
        while (this.cursor < this.length && this.chars[this.cursor] == ' ') {
            this.cursor++;
        }
        if (this.cursor == this.length) {
            return null;
        }
        this.beginIndex = this.cursor;
        this.cursor++;
        while (this.cursor < this.length && this.chars[this.cursor] != '=' && this.chars[this.cursor] != ' ') {
            this.cursor++;
        }
        if (this.cursor >= this.length) {
            throw new IllegalStateException("Unexpected end of DN: " + this.name);
        }
        this.endIndex = this.cursor;
        if (this.chars[this.cursor] == ' ') {
            while (this.cursor < this.length && this.chars[this.cursor] != '=' && this.chars[this.cursor] == ' ') {
                this.cursor++;
            }
            if (this.chars[this.cursor] != '=' || this.cursor == this.length) {
                throw new IllegalStateException("Unexpected end of DN: " + this.name);
            }
        }
        this.cursor++;
        while (this.cursor < this.length && this.chars[this.cursor] == ' ') {
            this.cursor++;
        }
        if (this.endIndex - this.beginIndex > 4 && this.chars[this.beginIndex + 3] == '.' && ((this.chars[this.beginIndex] == 'O' || this.chars[this.beginIndex] == 'o') && ((this.chars[this.beginIndex + 1] == 'I' || this.chars[this.beginIndex + 1] == 'i') && (this.chars[this.beginIndex + 2] == 'D' || this.chars[this.beginIndex + 2] == 'd')))) {
            this.beginIndex += 4;
        }
        return new String(this.chars, this.beginIndex, this.endIndex - this.beginIndex);
    }

    /**
     * Starts on the opening quote and copies up to the closing quote, unescaping in place, so
     * separators inside the quotes stay as text. It then skips spaces after the quote. A missing
     * closing quote throws.
     */
    private String readQuotedString() {
        this.cursor++;
        this.beginIndex = this.cursor;
        this.endIndex = this.cursor;
        while (this.cursor != this.length) {
            if (this.chars[this.cursor] == '\"') {
                this.cursor++;
                while (this.cursor < this.length && this.chars[this.cursor] == ' ') {
                    this.cursor++;
                }
                return new String(this.chars, this.beginIndex, this.endIndex - this.beginIndex);
            }
            if (this.chars[this.cursor] == '\\') {
                this.chars[this.endIndex] = readEscapedChar();
            } else {
                this.chars[this.endIndex] = this.chars[this.cursor];
            }
            this.cursor++;
            this.endIndex++;
        }
        throw new IllegalStateException("Unexpected end of DN: " + this.name);
    }

    /**
     * Returns the value of the first attribute whose type equals cannonicalAttrName ignoring case,
     * or null if the name is blank or nothing matches. Because state is reset here, the same
     * instance can answer repeated calls.
     */
    public String getValue(String cannonicalAttrName) {
        this.trailingEnd = 0;
        this.endIndex = 0;
        this.beginIndex = 0;
        this.cursor = 0;
        this.chars = this.name.toCharArray();
        String attrName = readKeyword();
        if (attrName == null) {
            return null;
        }
        while (true) {
            if (this.cursor == this.length) {
                return null;
            }
            String attrValue;
            // The value's first character picks its reader; a separator right after '=' means an
            // empty value.
            switch (this.chars[this.cursor]) {
                case '\"':
                    attrValue = readQuotedString();
                    break;
                case '#':
                    attrValue = readHexString();
                    break;
                case '+':
                case ',':
                case ';':
                    attrValue = "";
                    break;
                default:
                    attrValue = readPlainValue();
                    break;
            }
            if (cannonicalAttrName.equalsIgnoreCase(attrName)) {
                return attrValue;
            }
            if (this.cursor >= this.length) {
                return null;
            }
            // ',', ';' and '+' are treated alike, so members of a multi-valued RDN are searched as
            // separate attributes.
            if (this.chars[this.cursor] != ',' && this.chars[this.cursor] != ';' && this.chars[this.cursor] != '+') {
                throw new IllegalStateException("Malformed DN: " + this.name);
            }
            this.cursor++;
            attrName = readKeyword();
            if (attrName == null) {
                throw new IllegalStateException("Malformed DN: " + this.name);
            }
        }
    }
}
