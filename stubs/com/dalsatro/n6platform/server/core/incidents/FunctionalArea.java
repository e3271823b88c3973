// Stand-in for the n6platform host: the area of the host that jobs and checks belong to.
package com.dalsatro.n6platform.server.core.incidents;

public class FunctionalArea {
    protected FunctionalArea(String id, String image, String name) {
    }
}
