/*
 * Lists supported languages, each carrying a fixed list of code strings.
 */
package lang;

import java.util.Arrays;
import java.util.List;

public enum Language {

  BENGALI("beng", "bng2")
  ;

  public final List<String> codes;

  Language(String... codes) {
    // Arrays.asList gives a fixed-size list, so codes cannot be added or removed later.
    this.codes = Arrays.asList(codes);
  }

}
