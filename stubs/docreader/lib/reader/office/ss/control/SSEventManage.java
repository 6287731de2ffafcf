// Stand-in for the office engine (docreader.lib.reader.office): shows the document's text and
// its pages, sheets or slides read through Apache POI (doc, docx, xls, xlsx, ppt, pptx) or as plain text (txt).
package docreader.lib.reader.office.ss.control;

/**
 * A part of the engine that the stand-in does without; named only as a logging tag.
 */
public class SSEventManage {
}
