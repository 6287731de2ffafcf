/*
 * Declares what a sorter supplies: a size, key comparison, element moves, and separator and
 * delimiter characters.
 */
package app.sort;

import app.elements.Element;
import app.keys.Key;

public interface Sorter {
    int getSize();

    int compare(Key first, Key second);

    void moveElement(Element source, Element target, int size);

    char getSeparator();

    char getDelimiter();
}
