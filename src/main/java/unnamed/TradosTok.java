package unnamed;

import java.io.IOException;
import java.io.PushbackInputStream;
import java.util.Vector;

// Tokenizer for Trados translation memory text

public class TradosTok {

    public Vector ignoreGroups = new Vector();
    private PushbackInputStream in;
    public boolean isDatabase = false;
    public boolean slowFind = false;
    public Vector data = new Vector();
    private static final int BACKSLASH = (byte) '\\';
    private static final int OPENBRACE = (byte) '{';
    private static final int CLOSEBRACE = (byte) '}';
    private static final int CR = (byte) '\r';
    private static final int NL = (byte) '\n';
    private static final int SPACE = (byte) ' ';
    private int numOpenBraces = 0;
    private int numCloseBraces = 0;
    public boolean isKword = false;
    /**
     * Set when a token was ended by CR or LF.
     */
    private boolean isEOL = false;

    /**
     * Positions the stream past the "</RTF" marker before readArray is called.
     */
    public TradosTok(PushbackInputStream in) {
        this.in = in;
        initIgnoreGroups();
        skipToPar();
    }

    public String get8BitChar() {
        int c;
        StringBuffer hex = new StringBuffer();
        try {
            c = in.read();  // first hex digit
            hex.append((char) c);
            c = in.read();  // second hex digit
            hex.append((char) c);
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println(" tokenizer failed");

        }
        return (new String(this.translateHexToString(hex)));
    }

    /**
     * Works like RtfTok.getToken, except that CR or LF ends the token (possibly an empty one)
     * instead of being skipped. Returns null at end of stream, dropping any partial token.
     */
    public StringBuffer getToken() {
        StringBuffer  sb;
        sb = new StringBuffer();
        int c;
        isKword = false;
        isEOL = false;
        try {
            while ((c = in.read()) != -1) {

                // reads each character
                // three cases:
                // 1) beginning of token when StringBuffer is empty
                // 2) inside after first character in StringBuffer
                // 3) EOL

                if (c == CR || c == NL) {
                    // The line break itself is consumed. A break at token start yields an empty
                    // buffer, which readArray appends as nothing.
                    isEOL = true;  // no CR or LF
                    return sb;
                } else if (sb.length() == 0) {  // beginning of token
                    if (c == OPENBRACE) {
                        numOpenBraces++;
                        sb.append((char) c);
                        return sb;
                    } else if (c == CLOSEBRACE) {
                        numCloseBraces++;
                        sb.append((char) c);
                        return sb;
                    } else if (c == SPACE) {
                        sb.append((char) c); // single space
                        return sb;
                    } else if (c == BACKSLASH) {

                        // SOME RTF SPECIFIC STUFF HERE
                        c = in.read();
                        // An escaped backslash or brace comes back as a literal character and is
                        // not counted as a brace.
                        if (c == BACKSLASH || c == CLOSEBRACE || c == OPENBRACE) {
                            // \} etc.
                            sb.append((char) c);
                            return sb;
                        } else if (c == 39) {   // '' 8 bit char
                            // get Hex number for 8-bit char
                            sb.append(get8BitChar());

                        } else {
                            sb.append((char) BACKSLASH);  // control word
                            sb.append((char) c);
                            isKword = true;
                        }
                    } else {
                        sb.append((char) c);
                    }

                } else {   // inside the loop after the first round
                    // Pushed back so the brace comes out alone on the next call and is counted
                    // there.
                    if (c == OPENBRACE || c == CLOSEBRACE) {
                        in.unread(c);
                        return sb;
                    } else if (c == SPACE && isKword == true) {
                        sb.append((char) c); // single space 
                        return sb;
                    } else if (c == BACKSLASH) {  // check for hex escape
                        c = in.read();

                        if (c != 39) {
                            // Both bytes go back so the next call starts with the backslash; the
                            // stream needs two bytes of pushback.
                            byte[] buf = new byte[2];
                            buf[0] = (byte) BACKSLASH;
                            buf[1] = (byte) c;
                            in.unread(buf);
                            return sb;
                        } else {  // get Hex number for 8-bit char
                            sb.append(get8BitChar());
                        }
                    } else if (c == SPACE && isKword == false) { // returning the token here, space signals end of word
                        in.unread(c);
                        return sb;
                    } else {
                        sb.append((char) c);
                    }
                }  // end of if-else blocks
                // This only matches when "</TrU>" begins the token. It is checked after every
                // character, so it is returned even when more text follows without a space.
                if (sb.toString().equals("</TrU>")) {
                    return sb;
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println(" tokenizer failed");
            return null;
        }
        if (c == -1) {
            return null;
        } else {
            return sb;
        }
    }

    private Vector initIgnoreGroups() {
        ignoreGroups.add("\\nonshppict");
        ignoreGroups.add("\\pict");
        ignoreGroups.add("\\shppict");
        ignoreGroups.add("\\pntxta");
        ignoreGroups.add("\\datafield");
        ignoreGroups.add("\\fldinst");
        ignoreGroups.trimToSize();
        return ignoreGroups;
    }

    /**
     * Returns tab-separated unit lines ("source\ttarget\r\n") in batches. The buffer is returned
     * once it passes 100000 chars, so one call covers many units. Returns null at end of the
     * memory.
     */
    public String readArray() {
        StringBuffer sb = null;
        StringBuffer nb = null;
        RTFConstants rc = new RTFConstants();
        StringBuffer tmsb = null;

        while ((nb = getToken()) != null) {  // getToken()

            if (sb == null) {
                sb = new StringBuffer();  // contains the processed text here
                tmsb = new StringBuffer();
            }

            String str = new String(nb); // StringBuffer nb contains characters read

            // Gathers one translation unit up to its "</TrU>" token. Plain text and spaces are
            // kept, braces dropped, and control words replaced by RTFConstants text.
            while (!(str.equals("</TrU>"))) {
                if (isKword) { // control word first char == '\\'
                    if (skipHeader(str)) {  // get the next token if header
                        // A skipped group that runs to the end of the stream leaves no token.
                        if ((nb = getToken()) == null) {
                            break;
                        }
                        str = new String(nb);
                        continue;
                    }
                    if (rc.toText(str) != null) {  // text for the control word, if any
                        sb = sb.append(rc.toText(str));
                    }
                }  // if isKword code block
                if (!isKword && !str.equals("}") && !str.equals("{")) {
                    sb = sb.append(nb);
                }
                nb = getToken();  // read next token
                // If the stream ends inside a unit, the partial unit is still added below.
                if (nb == null) {
                    break;
                }
                str = new String(nb); // convert to String compare, build sb
            }  // while not end of txt
            sb = removeStartAndMiddle(sb).append("\r\n");
            tmsb.append(sb);
            // sb is cleared for the next unit; tmsb has already copied its text.
            sb.setLength(0);
            if (tmsb.length() > 100000) {
                // return the collected text once it exceeds 100000 chars
                return new String(tmsb);
            }

        }  // while getToken not NULL
        if (tmsb != null) {
            return new String(tmsb);
        }
        return null;  // reached end of TM
    } // readArray()

    /**
     * Turns "...<Seg L=EN-US>Hello<Seg L=DE-DE>Hallo" into "Hello\tHallo". Text before the first
     * language tag is dropped and the second tag becomes a tab. Without any "<Seg L=" the buffer
     * is returned unchanged, and with only one the text after it is returned.
     */
    private StringBuffer removeStartAndMiddle(StringBuffer sb) {
        String outx = new String(sb);
        String tmp = null;

        int toTrim = outx.indexOf("<Seg L=");
        if (toTrim == -1) {
            return sb;
        }
        // toTrim + 6 is the "=" of "<Seg L=", so the next ">" closes the language tag.
        int endOfLang = outx.indexOf(">", toTrim + 6);
        outx = outx.substring(endOfLang + 1); // skip LangId

        toTrim = outx.indexOf("<Seg L=");
        // A unit with a single segment, as when the memory ends inside it, keeps that segment.
        if (toTrim == -1) {
            return new StringBuffer(outx);
        }
        endOfLang = outx.indexOf(">", toTrim + 6);
        tmp = outx.substring(endOfLang + 1); // skip LangId

        String out = outx.substring(0, toTrim);
        out = out + "\t" + tmp;
        sb = new StringBuffer(out);

        return sb;
    }

    // skip the header which follows some words like "\\pict"
    // take the String which was in progress, 
    // check if it is a word which has a header to skip
    // if yes, call getToken() until right CLOSEBRACE count is achieved
    public boolean skipHeader(String pr) {
        String str = pr.trim();
        long outerDepth = numOpenBraces - numCloseBraces - 1;
        boolean skip = false;

        if (ignoreGroups.contains(str)) {
            skip = true;
            do {  // skip the header
                if (numOpenBraces - numCloseBraces > outerDepth) {
                } else {
                    break;
                }
            } while (getToken() != null);
        }
        return skip;
    }  // skipHeader();

    public void skipToPar() {
        StringBuffer nb = null;
        String str;

        // SET RIGHT START POINT IN FILE: skip up to the "</RTF" token, then two more tokens
        while ((nb = getToken()) != null) {
            str = new String(nb);
            if (str.startsWith("</RTF")) {  // a little weird condition!
                break;
            }
        }
        // If the marker never appears, these two calls return null at end of stream.
        nb = getToken();
        nb = getToken();
        return;
    } // end skipToPar

    /**
     * "e9" or "E9" gives 14 * 16 + 9 = 233; the digits are lowercased before the lookup.
     */
    public char[] translateHexToString(StringBuffer hex) {
        char[] charXY = new char[1];
        String str = "0123456789abcdef";
        charXY[ 0] = (char) ((str.indexOf(Character.toLowerCase(hex.charAt(0)))) * 16 + str.indexOf(Character.toLowerCase(hex.charAt(1))));
        return charXY;
    }
}
