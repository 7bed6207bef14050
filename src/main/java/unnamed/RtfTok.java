/*
 * Turns an RTF byte stream into plain text. The constructor skips input up to the first \par or
 * \pard token. readArray then pulls tokens from getToken, copies plain-text tokens, swaps control
 * words for whatever RTFConstants.toText gives, and ends a line at each token starting with \par
 * or \cell. getToken keeps the brace counts that skipHeader reads to drop whole groups opened by a
 * word in ignoreGroups. It also sets isKword for the token it returns, so readArray checks that
 * flag before the next call.
 */
package unnamed;

import java.io.IOException;
import java.io.PushbackInputStream;
import java.util.Vector;

// RTF tokenizer
public class RtfTok {

    /**
     * Control words whose whole enclosing group is dropped by skipHeader, matched against the
     * trimmed token.
     */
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
    /**
     * Counted only when a brace starts a token, so escaped \{ and \} are not counted; open minus
     * close is the current group depth.
     */
    private int numOpenBraces = 0;
    private int numCloseBraces = 0;
    public boolean isKword = false;

    /**
     * The stream must accept two bytes of pushback, because getToken unreads a backslash together
     * with the byte after it.
     */
    public RtfTok(PushbackInputStream in) {
        this.in = in;
        initIgnoreGroups();
        skipToPar();
    }

    /**
     * Reads the two hex digits after "\'" and returns the char they encode, e.g. "\'e9" gives char
     * 233; on an IOException it prints a message and converts whatever digits it got.
     */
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
     * A token is a single brace, a single space, an escaped \\ \{ or \} as its bare char, a
     * control word with its delimiting space, or a run of text that may hold decoded hex chars.
     * Bytes that end a token are pushed back for the next call.
     */
    public StringBuffer getToken() {
        StringBuffer  sb;
        sb = new StringBuffer();
        int c, cPush;
        isKword = false;
        try {
            while ((c = in.read()) != -1) {
                // Line breaks are dropped wherever they occur, so a word split across lines comes
                // back as one token.
                if (c == CR || c == NL) {  // no CR or LF
                    continue;
                }
                if (sb.length() == 0) {  // at beginning of token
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
                        cPush = in.read();
                        if (cPush == BACKSLASH || cPush == CLOSEBRACE || cPush == OPENBRACE) {
                            sb.append((char) cPush);   // \\ \{ \}
                            return sb;
                        } else if (cPush == 39) {   // get Hex number for 8-bit char
                            sb.append(get8BitChar());

                        } else {
                            // Only the backslash and first letter are stored here; the loop
                            // appends the rest, and with isKword set a space ends the token and is
                            // kept, e.g. "\b ".
                            sb.append((char) c);  // control word
                            sb.append((char) cPush);
                            isKword = true;
                        }
                    } else {
                        sb.append((char) c);
                    }
                } else {   // inside the loop after the first round
                    if (c == OPENBRACE || c == CLOSEBRACE) {
                        in.unread(c);
                        return sb;
                    } else if (c == SPACE && isKword == true) {
                        sb.append((char) c); // single space
                        return sb;
                    } else if (c == BACKSLASH) {
                        cPush = in.read();
                        if (cPush == 39) {
                            sb.append(get8BitChar());

                        } else {
                            // The next call rereads the whole escape from these two pushed-back
                            // bytes.
                            byte[] buf = new byte[2];
                            buf[0] = (byte) c;
                            buf[1] = (byte) cPush;
                            in.unread(buf);
                            return sb;
                        }
                    } else if (c == SPACE && isKword == false) {
                        // The space comes back as its own one-char token, so spaces between words
                        // survive in readArray.
                        in.unread(c);
                        return sb;
                    } else {
                        sb.append((char) c);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println(" tokenizer failed");
            return null;
        }
        // The loop exits only at end of stream, where null is returned even if characters were
        // gathered.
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
     * Reads all remaining tokens in one call and returns the whole text, or null if no token is
     * left. A token starting with "\par" (which also matches "\pard") or "\cell" ends a line and
     * is itself dropped. One-char "{" and "}" tokens, escaped ones included, are dropped.
     */
    public String readArray() {
        StringBuffer sb = null;
        StringBuffer nb = null;
        String ms = null;
        RTFConstants rc = new RTFConstants();
        while ((nb = getToken()) != null) {
            if (sb == null) {
                sb = new StringBuffer();
            }
            String str = new String(nb);
            while (!(str.startsWith("\\par") || str.startsWith("\\cell") || (str == null))) {
                if (isKword) {
                    // skipHeader has consumed the group and its closing brace, so the next token
                    // goes back to the loop test without being appended.
                    if (skipHeader(str)) {
                        // A skipped group that runs to the end of the stream leaves no token.
                        if ((nb = getToken()) == null) {
                            break;
                        }
                        str = new String(nb);
                        continue;
                    }
                    if (rc.toText(str) != null) {
                        sb = sb.append(rc.toText(str));
                    }
                }
                if (!isKword && !str.equals("}") && !str.equals("{")) {
                    sb = sb.append(nb);
                }
                nb = getToken();
                if (nb == null) {
                    break;
                }
                str = new String(nb);
            }
            sb = sb.append("\r\n");
        }
        if (sb != null) {
            ms = new String(sb);
        }
        return ms;
    }

    // skip the header which follows some words like "\\pict"
    // take the String which was in progress, 
    // check if it is a word which has a header to skip
    // if yes, call getToken() until right CLOSEBRACE count is achieved
    public boolean skipHeader(String pr) {
        String str = pr.trim();
        // The group's opening brace is already counted, so with 3 opens and 1 close the depth is 2
        // and outerDepth is 1.
        long outerDepth = numOpenBraces - numCloseBraces - 1;
        boolean skip = false;

        if (ignoreGroups.contains(str)) {
            skip = true;
            do {  // skip the header
                // Depth is checked before each read, so tokens are consumed until a "}" brings the
                // depth down to outerDepth; in the example, counts of 3 and 2 stop the loop.
                if (numOpenBraces - numCloseBraces > outerDepth) {
                } else {
                    break;
                }
            } while (getToken() != null);
        }
        return skip;
    }  // skipHeader();

    /**
     * If neither token occurs, the whole stream is consumed and readArray returns null.
     */
    public void skipToPar() {
        StringBuffer nb = null;
        String str;
        // SET RIGHT START POINT IN FILE
        while ((nb = getToken()) != null) {
            // A control word keeps the space that ends it, so "\par " is trimmed before the compare.
            str = new String(nb).trim();
            if (str.equals("\\par") || str.equals("\\pard")) {  // a little weird condition!
                break;
            }
        }
        return;
    } // end skipToPar

    /**
     * Two hex digits of either case become one char: "e9" gives 14 * 16 + 9 = 233.
     */
    public char[] translateHexToString(StringBuffer hex) {
        char[] charXY = new char[1];
        String str = "0123456789abcdef";
        charXY[ 0] = (char) ((str.indexOf(Character.toLowerCase(hex.charAt(0)))) * 16 + str.indexOf(Character.toLowerCase(hex.charAt(1))));
        return charXY;
    }
}
