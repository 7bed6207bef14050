/*
 * Exercises KKServer over a socket through KKTestServer.Client, with a new connection for each
 * test, against the knowledge base KKTestServer writes. A request is three lines: search text,
 * area or sub-area, and a search-all flag. A reply is read whole. A connection starts at the area
 * list, so search first enters the test area with "d" and then asks within a sub-area. The tests
 * cover each file loader, the slow-find list, database queries and a search over all sub-areas.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * The server's jobs, through a socket as the client talks to it.
 */
class KKServerTest {

  /**
   * One sub-area per file KKTestServer writes into the area, named without its extension and in
   * alphabetical order, followed by the entry that goes back up.
   */
  static final String SUB_AREAS="files\nguide\nmanual\nmemory\nnotes\npage\nreleasenotes\nrooms\nrouter\nstock\n...up one level\n";
  private KKTestServer.Client client=null;

  @BeforeEach
  void connect() throws Exception {
    KKTestServer.start();
    client=new KKTestServer.Client();
  }

  @AfterEach
  void close() throws Exception {
    client.close();
  }

  private String search(String text, String subArea, String searchAll) throws Exception {
    // If entering the area fails, this assertion reports it instead of the search.
    assertEquals(SUB_AREAS,client.ask("d",KKTestServer.AREA,"b"));
    return client.ask(text,subArea,searchAll);
  }

  @Test
  void areaListThenSubAreasThenBackUp() throws Exception {
    assertTrue(client.areas.startsWith("...select an area\n"));
    assertTrue(client.areas.contains("\n"+KKTestServer.AREA+"\n"));
    assertEquals(SUB_AREAS,client.ask("d",KKTestServer.AREA,"b"));
    // Going up answers with the same area list the connection received first.
    assertEquals(client.areas,client.ask("d","...up one level","b"));
  }

  @ParameterizedTest
  @CsvSource(delimiter='|', value={
    "notes  | Check the cable",
    "releasenotes | The release notes name the cable",
    "router | The router needs a cable",
    "manual | The manual covers the cable.",
    "page   | First para about the cable",
    "memory | 'Click the cable\tKlick das Kabel'",
    "guide  | Check the cable."})
  void eachLoaderFindsItsLine(String subArea, String line) throws Exception {
    // The upper-case CABLE still finds each line, and each reply ends with the item count.
    assertEquals(line+"\n\nItems returned: 1",search("CABLE",subArea,"false"));
  }

  @Test
  void slowFindListReadsTheFilesItNames() throws Exception {
    // Each match is tagged with its sub-area and source file, in the order the list names the
    // files, and "no match" is skipped.
    assertEquals("cable one<--files  filename: "+KKTestServer.slowA+"\n\n"
      +"Cable two<--files  filename: "+KKTestServer.slowA+"\n\n"
      +"third cable<--files  filename: "+KKTestServer.slowB+"\n\n"
      +"Items returned: 3",search("cable","files","false"));
    // Asked again without entering the area, so the connection stays in the area after a search. A
    // file without a match still gets its own line, and the count is 0.
    assertEquals("Nothing found in:  files  filename: "+KKTestServer.slowA+"\n\n"
      +"Nothing found in:  files  filename: "+KKTestServer.slowB+"\n\n"
      +"Items returned: 0",client.ask("nowhere","files","false"));
  }

  @Test
  void queryFileBindsTheSearchTextAndAddsUpItsLines() throws Exception {
    // The parts query's row and the count query's row both come back, two items in all.
    assertEquals("toner | 4 | \n\n3 | \n\nItems returned: 2",search("Toner","stock","false"));
    // The quote in o'ring does not break the query.
    assertEquals("o'ring | 3 | \n\n3 | \n\nItems returned: 2",client.ask("o'ring","stock","false"));
    // A line of url and query alone logs in with an empty user name and password.
    assertEquals("room 4 | \n\nItems returned: 1",client.ask("room","rooms","false"));
    // Each query closes its connection, so only the one counting is open.
    assertEquals(1,KKTestServer.sessions());
  }

  @Test
  void emptySearchSkipsAQueryThatNeedsText() throws Exception {
    // With empty text the query holding SEARCHFOR is skipped with a message, while the count query
    // still runs and counts as the one item.
    assertEquals("stock---This query requires a search string\n\n3 | \n\nItems returned: 1",search("","stock","false"));
  }

  @Test
  void searchAllTagsEachMemosLinesWithoutGluing() throws Exception {
    // The order of the lines is not fixed, so they are split and sorted before comparing.
    String [] lines=search("cable","x","true").split("\n\n");
    Arrays.sort(lines);
    // The two Nothing found lines come from the two queries that match no row, and they are not
    // among the eleven items. Memory's source and target stay on one line, separated by a tab.
    assertEquals(Arrays.asList(
      "3 | <--Database",
      "Cable two<--files  filename: "+KKTestServer.slowA,
      "Check the cable.<--guide",
      "Check the cable<--notes",
      "Click the cable\tKlick das Kabel<--memory",
      "First para about the cable<--page",
      "Items returned: 11",
      "Nothing found -- there is no match or you did not enter text to search for<--Database",
      "Nothing found -- there is no match or you did not enter text to search for<--Database",
      "The manual covers the cable.<--manual",
      "The release notes name the cable<--releasenotes",
      "The router needs a cable<--router",
      "cable one<--files  filename: "+KKTestServer.slowA,
      "third cable<--files  filename: "+KKTestServer.slowB),Arrays.asList(lines));
  }
}
