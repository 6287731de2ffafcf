/*
 * Typed view over a PdfObject dictionary that reads and writes consent, mode, scale and preference
 * entries by PdfKey. Getters supply defaults when an entry is absent: mode falls back to S and
 * scale to 1, while consent and preferences write a default array into the store, so a read can
 * change the wrapped object. The dictionary is either passed in or created, and getPdfObject
 * returns it.
 */
package settings;

import consent.Consent;
import consent.ConsentType;

import pdfbase.PdfArray;
import pdfbase.PdfFloat;
import pdfbase.PdfKey;
import pdfbase.PdfNumber;
import pdfbase.PdfObject;

import solvalin.content.LineDashPattern;

import pdfmodel.PdfWrapper;

public class SettingsManager implements PdfWrapper
{
    private final PdfObject store
            ;

    public static final String MODE_STANDARD = "S";
    public static final String MODE_DYNAMIC = "D";

    public SettingsManager()
    {
        store = new PdfObject();
    }

    public SettingsManager(PdfObject store)
    {
        this.store = store;
    }

    @Override
    public PdfObject getPdfObject()
    {
        return store;
    }


    public Consent getConsent()
    {
        // The cast throws ClassCastException if the entry holds something other than an array.
        PdfArray bounds = (PdfArray) store.getObject(PdfKey.CONSENT);

        if (bounds == null)
        {
            // Three default components are stored before building the Consent, so later reads see
            // the same array.
            bounds = new PdfArray();
            bounds.add(PdfNumber.DEFAULT_CONSENT_COMPONENT);
            bounds.add(PdfNumber.DEFAULT_CONSENT_COMPONENT);
            bounds.add(PdfNumber.DEFAULT_CONSENT_COMPONENT);
            store.setObject(bounds, PdfKey.CONSENT);
        }
        return new Consent(bounds.toFloatArray(), ConsentType.DEFAULT);
    }

    public String getMode()
    {
        String mode = store.getString(PdfKey.MODE);
        // A missing mode reads as standard; a stored value is returned without checking it against
        // the two constants.
        return (mode == null) ? MODE_STANDARD : mode;
    }

    public float getScale()
    {
        return store.getFloat(PdfKey.SCALE, 1f);
    }

    public LineDashPattern getPreferences()
    {
        PdfArray prefs = (PdfArray) store.getObject(PdfKey.PREFERENCES);

        if (prefs == null)
        {
            // The default array has one element and is saved back so later reads return it.
            prefs = new PdfArray();
            prefs.add(PdfNumber.DEFAULT_PREFERENCE);
            store.setObject(prefs, PdfKey.PREFERENCES);
        }

        // The pattern reads the dash lengths from the stored array.
        return new LineDashPattern(prefs);
    }

    public void setConsent(Consent consent)
    {
        PdfArray conse = null;
        if (consent != null)
        {
            conse = new PdfArray();
            conse.elements.clear();
            // Each value becomes a PdfFloat in order and the key, if any, goes last, e.g. values
            // 0.5 and 1 with a key give a three-element array.
            for (float value : consent.values)
                conse.add(new PdfFloat(value));
            if (consent.key != null)
                conse.add(consent.key);
        }
        // A null consent passes null to setObject.
        store.setObject(conse, PdfKey.CONSENT);
    }

    public void setMode(String mode)
    {
        store.setString(PdfKey.MODE, mode);
    }

    public void setScale(float scale)
    {
        store.setFloat(PdfKey.SCALE, scale);
    }

    public void setPreferences(PdfArray lastStroke)
    {
        if (lastStroke == null)
            lastStroke = null;
        store.setObject(lastStroke, PdfKey.PREFERENCES);
    }
}
