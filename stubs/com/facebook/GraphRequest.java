// Stand-in for the Facebook SDK (not served; needs the network): a Graph API request's completion callback.
package com.facebook;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
