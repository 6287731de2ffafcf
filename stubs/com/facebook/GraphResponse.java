// Stand-in for the Facebook SDK (not served; needs the network): a Graph API response, with no error and no body.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    public Object getError() {
        return null;
    }

    public JSONObject getJsonObject() {
        return null;
    }
}
