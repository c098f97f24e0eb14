// Stand-in for the Crosswalk web view's org.xwalk.core.XWalkUIClient (no registry serves Crosswalk): the host only subclasses it.
package org.xwalk.core;

public class XWalkUIClient {

    public XWalkUIClient(XWalkView view) {
    }
}
