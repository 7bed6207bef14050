/*
 * Checks the default package's text helpers on small buffers by comparing their results with
 * expected strings and positions. One StringhaPulita, built around a new Error, serves each test,
 * so state it keeps, such as vKwords, builds up across calls within a test. The last test also
 * checks the escape decoder of both packages, on strings and on a stream.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/**
 * The default package's text helpers, as their comments describe them.
 */
class StringhaPulitaTest {

  private final StringhaPulita sp=new StringhaPulita(new Error());

  @Test
  void chopEndDropsTrailingTagsOnlyWhenAsked() {
    // With true the trailing tag goes along with the spaces; with false only the trailing space is
    // dropped, and an empty buffer stays empty.
    assertEquals("abc",sp.chopEnd(new StringBuffer("abc <b> "),true).toString());
    assertEquals("abc <b>",sp.chopEnd(new StringBuffer("abc <b> "),false).toString());
    assertEquals("",sp.chopEnd(new StringBuffer(""),true).toString());
  }

  @Test
  void contBracesFindsOverlappingPositions() {
    Vector v=new Vector();
    sp.contBraces("}}}","}}",v);
    // "}}" is found at 0 and again at 1 inside "}}}", so matches may overlap.
    assertEquals(Arrays.asList(new Integer(0),new Integer(1)),v);
  }

  @Test
  void extractKWordsSplitsAfterTheTagAtSemicolons() {
    assertEquals("e",sp.extractKWords(new StringBuffer("K<x>ab;cd;e")));
    assertEquals(Arrays.asList("ab","cd"),sp.vKwords);
    sp.extractKWords(new StringBuffer("a>ab; cd"));
    // The second call appends to the first call's keywords, and the space after ';' is kept.
    assertEquals(Arrays.asList("ab","cd","ab"," cd"),sp.vKwords);
  }

  @Test
  void remLangRemovesEachLangStatement() {
    // The statement and its number go, with or without a space between them, while the space after
    // the number stays.
    assertEquals("x y z",sp.remLang(new StringBuffer("x\\lang 1033 y\\lang1031 z")).toString());
    StringBuffer none=new StringBuffer("plain");
    // StringBuffer does not override equals, so this checks that the very same buffer comes back
    // when there is nothing to remove.
    assertEquals(none,sp.remLang(none));
  }

  @Test
  void trimStringFindsTheFirstTextAfterTheFirstChar() {
    StringBuffer kept=new StringBuffer("xab");
    assertEquals(4,sp.trimString(kept,false));
    assertEquals("<x>ab",kept.toString());
    StringBuffer cleaned=new StringBuffer("x <i> ab");
    assertEquals(9,sp.trimString(cleaned,true));
    assertEquals("        ab",cleaned.toString());
  }

  @Test
  void addEscapeToOutputDecodesHexOfEitherCase() throws Exception {
    addEscapeToOutput esc=new addEscapeToOutput();
    assertEquals('?',esc.translateHexToString(new StringBuffer("3f")));
    assertEquals('?',new unnamed.addEscapeToOutput().translateHexToString(new StringBuffer("3F")));
    BufferedInputStream in=new BufferedInputStream(new ByteArrayInputStream("x3fz".getBytes()));
    in.mark(10);
    // After 'x' is read, isOutput takes the two hex digits and leaves 'z' as the next byte.
    in.read();
    assertEquals('?',esc.isOutput(in));
    assertEquals('z',in.read());
  }
}
