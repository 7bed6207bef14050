package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.LineNumberReader;
import java.io.PushbackInputStream;
import java.io.PushbackReader;
import java.io.StringReader;

import org.junit.jupiter.api.Test;

/**
 * The tokenizers as the loaders use them.
 */
class TokenizerTest {

  private static PushbackInputStream bytes(String s) throws Exception {
    return new PushbackInputStream(new ByteArrayInputStream(s.getBytes("ISO-8859-1")),1024);
  }

  @Test
  void rtfTokKeepsBodyTextOneLineAPar() throws Exception {
    RtfTok tok=new RtfTok(bytes(KKTestServer.RTF));
    assertEquals("The router needs a cable\r\nIt's caf\u00e9 blue\r\n\r\n",tok.readArray());
    // The body starts after a \pard that a space ends.
    assertEquals("Body text\r\n\r\n",new RtfTok(bytes("{\\rtf1 head\\pard Body text\\par }")).readArray());
    // A picture group that runs to the end of the stream is skipped.
    assertEquals("Text\r\n",new RtfTok(bytes("{\\rtf1\\pard Text{\\pict 0102")).readArray());
  }

  @Test
  void tradosTokGivesSourceTabTargetASkippingFieldGroups() throws Exception {
    TradosTok tok=new TradosTok(bytes(KKTestServer.TM));
    assertEquals("Click the cable\tKlick das Kabel\r\nHello world\tHallo Welt\r\n\r\n",tok.readArray());
    // A memory that ends inside a unit keeps its one segment, also after a field group left open.
    String preamble=KKTestServer.TM.substring(0,KKTestServer.TM.indexOf("<TrU>"));
    assertEquals("Only caf\u00e9\r\n",new TradosTok(bytes(preamble+"<TrU>\n<Seg L=EN-US>Only caf\\'E9\n")).readArray());
    assertEquals("Click \r\n",new TradosTok(bytes(preamble+"<TrU>\n<Seg L=EN-US>Click {\\fldinst HYPERLINK")).readArray());
  }

  @Test
  void docTok2DropsLinesWithControlCharacters() throws Exception {
    DocTok2 tok=new DocTok2(new LineNumberReader(new StringReader(KKTestServer.DOC+"A\n")));
    StringBuffer all=new StringBuffer();
    String s=null;
    while ((s=tok.readArray())!=null) all.append(s);
    assertEquals("The manual covers the cable.\r\nSecond manual line\r\nA\r\n",all.toString());
  }

  @Test
  void htmTokJoinsCellsWithTabsAndParagraphsWithLines() throws Exception {
    HtmTok tok=new HtmTok(new LineNumberReader(new StringReader(KKTestServer.HTML)),"page.html");
    assertEquals("First para about the cable\r\na\tb\t\r\nLast",tok.returned);
  }

  @Test
  void docTokDropsATokenWithAControlCharacterWhole() throws Exception {
    // The constructor reads past the first line.
    DocTok tok=new DocTok(new PushbackReader(new StringReader("skipped\nab\u0001cd\nclean line\nx\u0000y\n")));
    assertEquals("clean line\n\r\n",tok.readArray());
    assertEquals("x\r\n",tok.readArray());
    assertEquals(null,tok.readArray());
  }

  @Test
  void docTokSkipsToTheParLineAndKeepsALastLineWithoutABreak() throws Exception {
    DocTok tok=new DocTok(new PushbackReader(new StringReader("skipped\nhead\n\\par\nbody\nlast")));
    tok.skipToPar();
    assertEquals("body\n\r\n",tok.readArray());
    assertEquals("last\r\n",tok.readArray());
    assertEquals(null,tok.readArray());
  }
}
