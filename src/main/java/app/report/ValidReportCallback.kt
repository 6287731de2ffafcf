/*
 * Deletes the saved file of every report in the batch once the Graph API response has no error and
 * its success flag is true; any other response leaves every file in place.
 */
package app.report

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import org.json.JSONException
import reports.ReportFiles

class ValidReportCallback(val validReports: ArrayList<ValidReport>) : GraphRequest.Callback {
    override fun onCompleted(graphResponse: GraphResponse) {
        try {
            if (graphResponse.error == null) {
                val result = graphResponse.jsonObject
                // A null body gives a null flag, which fails the true check, and a missing key
                // throws JSONException, which is caught below.
                val success = result?.getBoolean("success")
                if (success == true) {
                    for (validReport: ValidReport in validReports) {
                        ReportFiles.delete(validReport.fileName)
                    }
                }
            }
        } catch (e: JSONException) {
            // Reports are kept when the response cannot be read
        }
    }
}
