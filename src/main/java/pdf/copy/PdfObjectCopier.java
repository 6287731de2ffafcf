/*
 * Deep-copies PDF object graphs into document. copyObject builds and returns new values; copyInto
 * merges a source into an existing target, following references and wrappers, and fills keys a
 * target dictionary lacks with copyObject. Both share copyMap, which maps each source to its copy,
 * and copySet, which holds every result so an already copied value passed back in is returned
 * unchanged. Streams and dictionaries are registered in copyMap before their entries are copied,
 * so cycles back to them resolve to the copy in progress, and isSelfReference catches direct
 * self-references and logs them.
 */
package pdf.copy;

import android.util.Log;

import pdfmodel.ASN1Encodable;
import pdfmodel.ASN1Sequence;
import pdfmodel.PdfFilteredWriter;
import pdfmodel.PdfKey;
import pdfmodel.PdfObject;
import pdfmodel.PdfReference;
import pdfmodel.PdfStream;
import pdfmodel.PdfStreamWriter;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import pdfdoc.PdfDocument;

import pdfio.StreamUtils;

import pdfwrap.PdfWrapper;

/**
 * Helper class to copy PDF objects keeping references and avoiding having multiple copies of the
 * same object. This also helps avoiding infinite recursion for circular structures.
 */
public final class PdfObjectCopier {
	public final PdfDocument document;
	/**
	 * Kept for the copier's lifetime, so any later call with the same source returns the earlier
	 * copy.
	 */
	public final HashMap copyMap;
	public final HashSet copySet;

	public PdfObjectCopier(PdfDocument document) {
		this.copyMap = new HashMap<>();
		this.copySet = new HashSet<>();
		this.document = document;
	}

	public ASN1Encodable copyObject(Object in) throws IOException {
		if (in == null) {
			return null;
		}

		// A source copied before returns its earlier copy; for example, two references to one
		// dictionary share a single output.
		Object copy = copyMap.get(in);
		if (copy != null) {
			return (ASN1Encodable) copy;
		}

		ASN1Encodable out;

		if (in instanceof ASN1Encodable && copySet.contains(in)) {
			return (ASN1Encodable) in;
		}
		else if (in instanceof List) {
			// Plain Java lists are rebuilt as ASN1Sequence, with each element copied in turn.
			var list = new ASN1Sequence();
			out = list;
			for (Object o : (List) in) {
				list.add(copyObject(o));
			}
		}
		else if (in instanceof PdfWrapper && !(in instanceof ASN1Encodable)) {
			// A wrapper that is not itself encodable copies whatever it unwraps to.
			out = copyObject(((PdfWrapper) in).unwrap());
		}
		else if (in instanceof PdfReference) {
			// References are followed, so the output holds the copied target itself instead of a
			// reference.
			out = copyObject(((PdfReference) in).referenced);
		}
		else if (in instanceof ASN1Sequence) {
			var list = new ASN1Sequence();
			out = list;

			var originalList = (ASN1Sequence) in;
			for (int i = 0; i < originalList.size(); i++) {
				var object = originalList.get(i);
				// An entry that refers back to this sequence becomes the new sequence.
				if (isSelfReference(object, in)) {
					list.add(out);
				}
				else {
					list.add(copyObject(object));
				}
			}
		}
		else if (in instanceof PdfStream) {
			var inStream = (PdfStream) in;
			var outStream = document.writer.newStream();
			out = outStream;

			// copyObject reads through openStream and writes through openWriter, whereas copyInto
			// copies getRawStream into a writer opened with the source FILTER.
			PdfStreamWriter os = outStream.openWriter();
			InputStream is = inStream.openStream();
			StreamUtils.copy(is, os);
			is.close();
			os.close();

			// Registered before entries are copied, so an entry leading back to this stream gets
			// the copy instead of recursing without end.
			copyMap.put(in, out);

			for (Map.Entry<PdfKey, ASN1Encodable> entry : inStream.entries()) {
				ASN1Encodable obj = entry.getValue();
				if (isSelfReference(obj, in)) {
					outStream.put(out, entry.getKey());
				}
				else {
					outStream.put(copyObject(obj), entry.getKey());
				}
			}
		}
		else if (in instanceof PdfObject) {
			var inPdfObject = (PdfObject) in;
			var outPdfObject = new PdfObject();
			out = outPdfObject;

			// Registered before entries are copied for the same reason as streams: cycles resolve
			// to this copy.
			copyMap.put(in, out);

			for (Map.Entry<PdfKey, ASN1Encodable> entry : inPdfObject.entries()) {
				ASN1Encodable obj = entry.getValue();
				if (isSelfReference(obj, in)) {
					outPdfObject.put(outPdfObject, entry.getKey());
				}
				else {
					outPdfObject.put(copyObject(obj), entry.getKey());
				}
			}
		}
		else {
			// Any other value is returned as is.
			out = (ASN1Encodable) in;
		}

		// Recording the result here makes a later call with the same input return it from copyMap.
		copyMap.put(in, out);
		copySet.add(out);
		return out;
	}

	public void copyInto(PdfWrapper in, PdfWrapper out) throws IOException {
		// Nothing happens for a null source or when source and target are the same object.
		if (in == null || in == out) {
			return;
		}

		Object result = copyMap.get(in); // check if the object was already copied.
		if (result != null) {
			return;
		}

		ASN1Encodable copy = null;

		if (in instanceof ASN1Encodable) {
			if (in instanceof PdfReference) {
				// A reference pair merges target into target, and a reference into a dictionary or
				// sequence merges its target into that container. Any other kind of target is
				// skipped.
				if (out instanceof PdfReference) {
					copyInto(((PdfReference) in).referenced, ((PdfReference) out).referenced);
				}
				else if (out instanceof PdfObject || out instanceof ASN1Sequence) {
					copyInto(((PdfReference) in).referenced, out);
				}
			}
			else if (in instanceof ASN1Sequence) {
				if (out instanceof PdfReference) {
					copyInto(in, ((PdfReference) out).referenced);
				}
				else {
					// out is cast to ASN1Sequence, so any other type throws ClassCastException.
					// New copies are appended after the elements out already holds.
					var list = (ASN1Sequence) in;
					for (int i = 0; i < list.size(); ++i) {
						((ASN1Sequence) out).add(copyObject(list.get(i)));
					}
				}
			}
			else if (in instanceof PdfStream) {
				PdfStream inStream = (PdfStream) in;
				PdfStream outStream = document.writer.newStream();
				copy = outStream;

				PdfFilteredWriter os = outStream.openFilteredWriter(inStream.getItem(PdfKey.FILTER));
				InputStream is = inStream.getRawStream();
				StreamUtils.copy(is, os);
				is.close();
				os.close();

				copyMap.put(in, copy); // Add before copying children to avoid infinite recursion.

				for (Map.Entry<PdfKey, ASN1Encodable> entry : inStream.entries()) {
					ASN1Encodable child = entry.getValue();
					// Unlike copyObject, these entries go straight to copyObject without a
					// self-reference check; copyMap already maps this stream to its copy.
					outStream.put(copyObject(child), entry.getKey());
				}
			}
			else if (in instanceof PdfObject) {
				PdfObject inPdfObject = (PdfObject) in;

				if (out instanceof PdfReference) {
					copyInto(in, ((PdfReference) out).referenced);
				}
				else {
					PdfObject outPdfObject = (PdfObject) out;
					copyMap.put(in, outPdfObject);

					for (Map.Entry<PdfKey, ASN1Encodable> entry : inPdfObject.entries()) {
						PdfKey key = entry.getKey();
						ASN1Encodable value = entry.getValue();
						// Keys present in both dictionaries are merged recursively; keys found
						// only in the source get a fresh copy.
						if (outPdfObject.get(key) != null) {
							copyInto(value, outPdfObject.get(key));
						}
						else {
							outPdfObject.put(copyObject(value), key);
						}
					}
				}
			}
			else {
				copy = (ASN1Encodable) in;
			}
		}
		else {
			// Non-encodable wrappers merge their unwrapped values.
			copyInto(in.unwrap(), out.unwrap());
		}

		copyMap.put(in, copy);
		copySet.add(copy);
	}

	/**
	 * Returns true only for a PdfReference whose target is the object being copied, compared by
	 * identity, and logs its object and generation numbers. Any other value, including a cycle
	 * through other objects, returns false.
	 */
	public static boolean isSelfReference(ASN1Encodable obj, Object myself) {
		if (obj instanceof PdfReference) {
			PdfReference ref = (PdfReference) obj;
			if (ref.referenced == myself) {
				Log.w("PdfBox-Android", myself.getClass().getSimpleName() + " object has a reference to itself: " + ref.objectNumber + " " + ref.generation + " R");
				return true;
			}
		}
		return false;
	}
}
