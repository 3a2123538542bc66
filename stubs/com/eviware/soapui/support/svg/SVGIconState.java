// Stand-in for the host's SVG icon states.
package com.eviware.soapui.support.svg;

public enum SVGIconState {
    DEFAULT,
    HOVERED
}
